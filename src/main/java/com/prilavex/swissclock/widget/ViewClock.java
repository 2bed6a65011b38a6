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

/**
 * Custom view that draws the clock face into a square bitmap and lets the user drag the clock's
 * position, stored as percentages in -100..100 on each axis.
 */
public final class ViewClock extends View {

    public Bitmap bmClock;
    public boolean imageCreated;
    public CommonRepository commonRepository;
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
            // The repository is fetched once from the app component; the initialized flag keeps
            // this from running twice on the same instance.
            this.commonRepository = (CommonRepository) TrigUtil.generatedComponent(context).commonRepository.get();
        }
        // Software layer: the face is drawn through a bitmap and the canvas passed to the
        // renderers, so hardware acceleration is turned off for this view.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The bitmap is a square sized by the shorter side, e.g. 1080x720 gives a 720x720 bitmap.
        if (width > height) {
            width = height;
        }
        // A new bitmap is allocated on every draw, so a size change needs no separate handling in
        // onSizeChanged.
        Bitmap createBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(clockSize, … Bitmap.Config.ARGB_8888)");
        setBmClock(createBitmap);
        int fitSize = ClockUtils.getDialSize(width, getCommonRepository().settings);
        // Maps clockPositionX from -100..100 to a center x: with width 1000 and fitSize 600, a
        // value of 100 gives 400*100/200 + 500 = 700, and -100 gives 300, keeping the face inside
        // the view.
        float width2 = (((float) (getWidth() - fitSize)) * getCommonRepository().settings.clockPositionX) / ((float) 200) + ((float) (getWidth() / 2));
        float height2 = (((float) (getHeight() - fitSize)) * getCommonRepository().settings.clockPositionY) / ((float) 200) + ((float) (getHeight() / 2));
        WatchFaceRenderer3 watchFaceRenderer = getCommonRepository().thirdClock;
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // The face is drawn into the bitmap first, since drawCenteredBitmap takes that bitmap
        // together with the canvas.
        watchFaceRenderer.drawFace(context, getBmClock(), fitSize);
        getCommonRepository().bitmapDrawer.drawCenteredBitmap(canvas, getBmClock(), width2, height2);
        getCommonRepository().thirdClock.drawSecondHand(canvas, fitSize, width2, height2);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "motionEvent");
        // Until setImageCreated(true) is called, touches fall through to the default View handling
        // and the position is left unchanged.
        if (!this.imageCreated) {
            return super.onTouchEvent(motionEvent);
        }
        if (this.bmClock != null) {
            int width = getBmClock().getWidth();
            int height = getBmClock().getHeight();
            if (width > height) {
                width = height;
            }
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE, so the position follows the finger
            // while it is pressed and moving.
            if (motionEvent.getAction() == 0 || motionEvent.getAction() == 2) {
                // Touch position as an offset from the center, clamped to -100..100
                int fitSize = ClockUtils.getDialSize(width, getCommonRepository().settings);
                int width2 = (getWidth() - fitSize) / 2;
                float f = (float) 100;
                // Inverse of the mapping in onDraw: with width 1000 and fitSize 600, width2 is
                // 200, and a touch at x 700 gives 100*200/200 = 100. If fitSize equals the view
                // width, width2 is 0 and the float division yields infinity or NaN. The clamps
                // below turn infinity into the limits, but NaN fails both comparisons and is
                // stored as is.
                float width3 = (f * ((float) (x - (getWidth() / 2)))) / ((float) width2);
                if (!(f > width3)) {
                    width3 = f;
                }
                float f2 = (float) -100;
                if (!(f2 < width3)) {
                    width3 = f2;
                }
                int height2 = (getHeight() - fitSize) / 2;
                float height3 = (f * ((float) (y - (getHeight() / 2)))) / ((float) height2);
                if (!(f > height3)) {
                    height3 = f;
                }
                if (!(f2 < height3)) {
                    height3 = f2;
                }
                PreferenceAccessor preferenceAccessor = getCommonRepository().preferenceAccessor;
                // X and Y are written through two separate editors, each applied asynchronously.
                SharedPreferences.Editor editor = preferenceAccessor.preferences.edit();
                editor.putFloat(preferenceAccessor.clockPositionXKey, width3);
                editor.apply();
                PreferenceAccessor preferenceAccessor2 = getCommonRepository().preferenceAccessor;
                SharedPreferences.Editor editor2 = preferenceAccessor2.preferences.edit();
                editor2.putFloat(preferenceAccessor2.clockPositionYKey, height3);
                editor2.apply();
                invalidate();
                // Saving is synchronized on the shared repository so this save does not interleave
                // with other code that locks on the same object.
                synchronized (getCommonRepository()) {
                    getCommonRepository().settings.reload();
                }
            }
            // Redraws on every event while an image exists, including actions other than down and
            // move.
            invalidate();
        }
        return true;
    }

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

    public final void setImageCreated(boolean imageCreated) {
        this.imageCreated = imageCreated;
    }
}
