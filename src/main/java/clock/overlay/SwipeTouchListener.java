/*
 * Turns touches on a layout into swipe callbacks with a direction code. The constructor registers
 * the object as the layout's touch listener. A down event records the start point, and the up
 * event compares the travel on each axis against a 100 px threshold before calling the callback.
 * Every event goes to the gesture detector first when one was given. The callback field starts
 * null and is set from outside; while it is null, swipes are still measured but not reported.
 */
package clock.overlay;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import swipe.SwipeCallback;

import kotlin.jvm.internal.Intrinsics;

public final class SwipeTouchListener implements View.OnTouchListener {

    public final View view;
    public final GestureDetector gestureHelper;
    /**
     * Set only on a down event, so an up without a prior down measures from the previous down, or
     * from 0,0.
     */
    public float downX;
    public float downY;
    public float upX;

    /**
     * Null until assigned by other code; each call site checks it, so an unset callback is skipped
     * silently.
     */
    public SwipeCallback swipeListener;

    public final int swipeThreshold;


    public SwipeTouchListener(ConstraintLayout layout, GestureDetector gestureHelper) {
        this.view = layout;
        this.gestureHelper = gestureHelper;
        this.swipeThreshold = 100;
        // Registering here means construction alone takes over the layout's touch handling and
        // replaces any earlier listener.
        layout.setOnTouchListener(this);
    }


    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        float dy;
        float dx;

        Intrinsics.checkNotNullParameter(view, "v");
        Intrinsics.checkNotNullParameter(event, "event");
        GestureDetector detector = gestureHelper;
        if (detector != null) {
            detector.onTouchEvent(event);
        }
        boolean handled = true;
        // getAction is not masked, so moves, cancels and multi-pointer actions all fall to the
        // default and return false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = event.getX();
                this.downY = event.getY();
                return true;
            // Action 1 is ACTION_UP. The longer axis decides the direction, and a tie counts as
            // vertical. For example, a 150 px right, 40 px up drag gives dx = -150, a horizontal
            // swipe with code 2.
            case MotionEvent.ACTION_UP:
                this.upX = event.getX();
                float upY = event.getY();
                dx = this.downX - upX;
                dy = this.downY - upY;
                if (Math.abs(dx) > Math.abs(dy)) {
                    // The test is strictly greater, so a travel of exactly 100 px is not a swipe
                    // and the up event returns false.
                    if (Math.abs(dx) > this.swipeThreshold) {
                        if (dx < 0.0f) {
                            SwipeCallback listener = this.swipeListener;
                            if (listener != null) {
                                listener.onSwipe(this.view, 2);
                            }
                        } else if (dx > 0.0f) {
                            SwipeCallback listener = this.swipeListener;
                            if (listener != null) {
                                listener.onSwipe(this.view, 1);
                            }
                        }
                    } else {
                        handled = false;
                    }
                } else if (Math.abs(dy) > this.swipeThreshold) {
                    if (dy < 0.0f) {
                        SwipeCallback listener = this.swipeListener;
                        if (listener != null) {
                            listener.onSwipe(this.view, 3);
                        }
                    } else if (dy > 0.0f) {
                        SwipeCallback listener = this.swipeListener;
                        if (listener != null) {
                            listener.onSwipe(this.view, 4);
                        }
                    }
                } else {
                    handled = false;
                }
                // True whenever the travel passed the threshold, even if no callback was set.
                return handled;
            default:
                return false;
        }
    }
}
