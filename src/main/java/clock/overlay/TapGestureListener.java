/*
 * Owns a GestureDetector built on the given context, with this object as both its gesture listener
 * and its double tap listener. Touch events passed to handleTouch come back through these
 * callbacks. Only onDoubleTapEvent acts, and every callback returns false.
 */
package clock.overlay;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import app.coroutines.TapTarget;

import callback.TapListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Feeds touch events to a gesture detector and reports each double tap to the tap listener once.
 * Every other gesture is ignored.
 */
public final class TapGestureListener implements GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener {

    public final TapListener listener;
    public final GestureDetector gestureHelper;

    /**
     * The TapTarget is stored as a TapListener without a null check, so a null listener fails only
     * at the first double tap.
     */
    public TapGestureListener(Context context, TapTarget listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.listener = listener;
        gestureHelper = new GestureDetector(context, this);
        // The double tap callbacks, including onDoubleTapEvent, are only delivered once a double
        // tap listener is set.
        gestureHelper.setOnDoubleTapListener(this);
    }

    public final void handleTouch(MotionEvent event) {

        Intrinsics.checkNotNullParameter(event, "event");
        // The detector's result is discarded, so callers cannot tell whether the event formed a
        // gesture.
        gestureHelper.onTouchEvent(event);
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "e");
        // Called for the down, move and up events of the second tap; its down alone is the tap.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The second tap also produces move and up events; reacting to the down alone keeps a
            // single tap from calling onTap more than once.
            this.listener.onTap();
        }
        // Returning false leaves the event unconsumed, so the detector's other handling continues
        // as usual.
        return false;
    }


    @Override
    public final boolean onDown(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "e");
        return false;
    }


    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only e2 is checked, so a null first event is accepted; onScroll does the same.
        Intrinsics.checkNotNullParameter(e2, "e2");
        return false;
    }


    @Override
    public final void onLongPress(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "e");
    }


    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Intrinsics.checkNotNullParameter(e2, "e2");
        return false;
    }


    @Override
    public final void onShowPress(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "e");
    }


    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "e");
        return false;
    }


    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "e");
        return false;
    }


    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "e");
        return false;
    }
}
