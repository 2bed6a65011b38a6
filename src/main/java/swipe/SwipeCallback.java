package swipe;

import android.view.View;

/**
 * Told of a swipe by SwipeTouchListener. Direction codes: 1 left, 2 right, 3 down, 4 up.
 */
public interface SwipeCallback {
    void onSwipe(View view, int direction);
}
