/*
 * Ignores every single-touch gesture: each Boolean callback returns false and the long-press and
 * show-press callbacks do nothing. ScreenActivity uses it where an OnGestureListener is required
 * and supplies its real handling through a separate double-tap listener.
 */
package com.prilavex.swissclock.activity

import android.view.GestureDetector
import android.view.MotionEvent

class IdleGestureListener : GestureDetector.OnGestureListener {

    /**
     * Returning false here reports the down event as not consumed.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return false
    }

    override fun onFling(
            e1: MotionEvent,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
    ): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent) {
    }

    override fun onScroll(
            e1: MotionEvent,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
    ): Boolean {
        return false
    }

    override fun onShowPress(e: MotionEvent) {
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }
}
