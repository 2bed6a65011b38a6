package com.prilavex.swissclock.activity

import android.content.SharedPreferences
import android.view.GestureDetector
import android.view.MotionEvent

import com.prilavex.swissclock.AppSwissClocks
import com.prilavex.swissclock.prefs.Prefs

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Double tap speaks the current time when the "isspeak" preference is on, which it is by default.
 */
class TimeSpeakListener : GestureDetector.OnDoubleTapListener {

    // Preferences held by Prefs, failing when they were never set up
    private fun requirePrefs(): SharedPreferences =
            Prefs.sharedPreferences
                    ?: throw RuntimeException("Prefs class not correctly instantiated. Please call Builder.setContext().build() in the Application class onCreate.")

    override fun onDoubleTap(e: MotionEvent): Boolean {
        // do nothing
        return false
    }

    /**
     * Handles the double tap in the event callback; onDoubleTapEvent fires for each event inside
     * the gesture, so only the down of the second tap speaks.
     */
    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        if (e.actionMasked == MotionEvent.ACTION_DOWN && requirePrefs().getBoolean(
                        "isspeak",
                        true
                )
        ) {
            val is12hr = requirePrefs().getBoolean(
                    "is12hr",
                    true
            )
            // Locale.US keeps digits and the AM/PM marker the same whatever the device language,
            // for example "07:05 PM" or "19:05".
            val dbtTimeFormat = when {
                is12hr -> SimpleDateFormat("hh:mm a", Locale.US)
                else -> SimpleDateFormat("HH:mm", Locale.US)
            }

            val calendar = Calendar.getInstance()
            val time = dbtTimeFormat.format(calendar.time)
            AppSwissClocks.getInstance().speak(time)
        }
        // Returning false leaves the event unconsumed.
        return false
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        // do nothing
        return false
    }
}
