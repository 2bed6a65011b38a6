/*
 * Draws a draggable watch face from the shared repository's settings and renderer. Each onDraw
 * allocates a square bitmap as wide as the view's shorter side and asks ClockUtils for the dial
 * size. It maps the two position settings to a center, draws the face into the bitmap, centers the
 * bitmap on the canvas and draws the second hand on top. Once imageCreated is set and a bitmap
 * exists, onTouchEvent inverts that mapping, stores both positions as preferences, reloads the
 * settings and redraws. A touch can use bmClock only after onDraw has run at least once.
 */
package com.prilavex.swissclock.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import util.TrigUtil;

import app.clock.WatchFaceRenderer3;

import prefs.PreferenceAccessor;

import repository.CommonRepository;

import kotlin.jvm.internal.Intrinsics;

import utils.ClockUtils;

public final class ViewClock extends View {

    /**
     * Replaced with a new bitmap on every onDraw; getBmClock throws if it is read before the first
     * draw.
     */
    public Bitmap bmClock;
    /**
     * False by default, so touches go to the default View handling until setImageCreated(true) is
     * called.
     */
    public boolean imageCreated;
    public CommonRepository commonRepository;
    /**
     * Guards the one-time repository lookup in the constructor.
     */
    public boolean initialized;

    public final CommonRepository getCommonRepository() {
        CommonRepository commonRepository = this.commonRepository;
        if (commonRepository != null) {
            return commonRepository;
        }
        Intrinsics.throwUninitializedPropertyAccessException("commonRepository");
        throw null;
    }

    public ViewClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!this.initialized) {
            this.initialized = true;
            this.commonRepository = (CommonRepository) TrigUtil.generatedComponent(context).commonRepository.get();
        }
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The bitmap's side is the smaller view dimension, so the bitmap is always square.
        if (width > height) {
            width = height;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(clockSize, … Bitmap.Config.ARGB_8888)");
        setBmClock(bitmap);
        int dialSize = ClockUtils.getDialSize(width, getCommonRepository().settings);
        // Maps clockPositionX from -100..100 to a center x: with width 1000 and dialSize 600, a
        // value of 100 gives 400*100/200 + 500 = 700, and -100 gives 300, keeping the face inside
        // the view.
        float centerX = (((float) (getWidth() - dialSize)) * getCommonRepository().settings.clockPositionX) / ((float) 200) + ((float) (getWidth() / 2));
        // Same mapping as centerX, using the height and clockPositionY.
        float centerY = (((float) (getHeight() - dialSize)) * getCommonRepository().settings.clockPositionY) / ((float) 200) + ((float) (getHeight() / 2));
        WatchFaceRenderer3 watchFaceRenderer = getCommonRepository().thirdClock;
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // The face is drawn into the bitmap first, since drawCenteredBitmap takes that bitmap
        // together with the canvas.
        watchFaceRenderer.drawFace(context, getBmClock(), dialSize);
        getCommonRepository().bitmapDrawer.drawCenteredBitmap(canvas, getBmClock(), centerX, centerY);
        // Drawn directly on the canvas after the face bitmap, so the second hand lies over it.
        getCommonRepository().thirdClock.drawSecondHand(canvas, dialSize, centerX, centerY);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "motionEvent");
        if (!this.imageCreated) {
            return super.onTouchEvent(motionEvent);
        }
        // Before the first draw, bmClock is null; the touch is then consumed with no change.
        if (this.bmClock != null) {
            // Taking the smaller side again reproduces onDraw's clockSize, so getDialSize returns
            // the same dial size that was drawn.
            int width = getBmClock().getWidth();
            int height = getBmClock().getHeight();
            if (width > height) {
                width = height;
            }
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            // On ACTION_DOWN and ACTION_MOVE the position follows the finger
            // while it is pressed and moving.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                // Touch position as an offset from the center, clamped to -100..100
                int dialSize = ClockUtils.getDialSize(width, getCommonRepository().settings);
                int marginX = (getWidth() - dialSize) / 2;
                float maxPosition = 100f;
                // Inverse of the mapping in onDraw: with width 1000 and dialSize 600, marginX is
                // 200, and a touch at x 700 gives 100*200/200 = 100. If dialSize equals the view
                // width, marginX is 0 and the float division yields infinity or NaN. The clamps
                // below turn infinity into the limits, but NaN fails both comparisons and is
                // stored as is.
                float positionX = (maxPosition * ((float) (x - (getWidth() / 2)))) / ((float) marginX);
                // Written as a negated comparison, this test is also true for NaN. A NaN position,
                // from a zero margin with the touch exactly at the center, becomes 100.
                if (!(maxPosition > positionX)) {
                    positionX = maxPosition;
                }
                float minPosition = -100f;
                if (!(minPosition < positionX)) {
                    positionX = minPosition;
                }
                // Vertical margin and position follow the same formula and clamps as the
                // horizontal ones.
                int marginY = (getHeight() - dialSize) / 2;
                float positionY = (maxPosition * ((float) (y - (getHeight() / 2)))) / ((float) marginY);
                if (!(maxPosition > positionY)) {
                    positionY = maxPosition;
                }
                if (!(minPosition < positionY)) {
                    positionY = minPosition;
                }
                // Each coordinate goes through its own editor; apply() commits to memory at once
                // and writes to disk in the background.
                PreferenceAccessor preferenceAccessor = getCommonRepository().preferenceAccessor;
                SharedPreferences.Editor editor = preferenceAccessor.preferences.edit();
                editor.putFloat(preferenceAccessor.clockPositionXKey, positionX);
                editor.apply();
                PreferenceAccessor preferenceAccessor2 = getCommonRepository().preferenceAccessor;
                SharedPreferences.Editor editor2 = preferenceAccessor2.preferences.edit();
                editor2.putFloat(preferenceAccessor2.clockPositionYKey, positionY);
                editor2.apply();
                invalidate();
                // Holding the repository's monitor keeps reload from interleaving with other code
                // that synchronizes on the same repository.
                synchronized (getCommonRepository()) {
                    getCommonRepository().settings.reload();
                }
            }
            // Also runs for ACTION_UP and other actions, so the view redraws after every handled
            // event.
            invalidate();
        }
        // Returning true also for ACTION_DOWN keeps the following MOVE events of the gesture
        // coming to this view.
        return true;
    }

    /**
     * Replaces the repository that the constructor fetched; null is rejected.
     */
    public final void setCommonRepository(CommonRepository commonRepository) {
        Intrinsics.checkNotNullParameter(commonRepository, "<set-?>");
        this.commonRepository = commonRepository;
    }

    public final Bitmap getBmClock() {
        Bitmap bitmap = this.bmClock;
        if (bitmap != null) {
            return bitmap;
        }
        Intrinsics.throwUninitializedPropertyAccessException("bmClock");
        throw null;
    }

    public final void setBmClock(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "<set-?>");
        this.bmClock = bitmap;
    }

    /**
     * Setting this to true enables dragging; false hands touches back to View.
     */
    public final void setImageCreated(boolean imageCreated) {
        this.imageCreated = imageCreated;
    }
}
