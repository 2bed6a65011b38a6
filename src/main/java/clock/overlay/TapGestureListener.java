package clock.overlay;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import app.coroutines.TapTarget;

import gesture.GestureDetectorHolder;

import callback.TapListener;

import runtime.Checks;

/**
 * Feeds touch events to a gesture detector and reports each double-tap event to the tap listener.
 * Every other gesture is ignored.
 */
public final class TapGestureListener implements GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener {

    public final TapListener listener;
    public final GestureDetectorHolder gestureHelper;

    public TapGestureListener(Context mContext, TapTarget listener) {
        Checks.checkNotNullParameter(mContext, "mContext");
        this.listener = listener;
        gestureHelper = new GestureDetectorHolder(mContext, this);
        // The detector is also registered as the double-tap listener. Without this,
        // onDoubleTapEvent would never be called.
        GestureDetector detector = (GestureDetector) gestureHelper.detector;
        detector.setOnDoubleTapListener(this);
    }

    public final void handleTouch(MotionEvent event) {

        Checks.checkNotNullParameter(event, "event");
        GestureDetector detector = (GestureDetector) gestureHelper.detector;
        detector.onTouchEvent(event);
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent event) {
        Checks.checkNotNullParameter(event, "e");
        this.listener.onTap();
        // Returning false from these callbacks marks the events as not consumed by this listener.
        return false;
    }


    @Override
    public final boolean onDown(MotionEvent event) {
        Checks.checkNotNullParameter(event, "e");
        return false;
    }


    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only e2 is checked for null, since e1 may be null for these callbacks.
        Checks.checkNotNullParameter(e2, "e2");
        return false;
    }


    @Override
    public final void onLongPress(MotionEvent event) {
        Checks.checkNotNullParameter(event, "e");
    }


    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Checks.checkNotNullParameter(e2, "e2");
        return false;
    }


    @Override
    public final void onShowPress(MotionEvent event) {
        Checks.checkNotNullParameter(event, "e");
    }


    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        Checks.checkNotNullParameter(event, "e");
        return false;
    }


    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        Checks.checkNotNullParameter(event, "e");
        return false;
    }


    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        Checks.checkNotNullParameter(event, "e");
        return false;
    }
}
