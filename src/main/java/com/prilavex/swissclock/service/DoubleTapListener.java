/*
 * Speaks the current time on a double tap when the isspeak preference, true by default, is on; the
 * time is formatted as 12- or 24-hour text according to is12hr and handed to the application
 * instance's speakTimeIs.
 */
package com.prilavex.swissclock.service;

import android.content.SharedPreferences;
import android.view.GestureDetector;
import android.view.MotionEvent;

import app.clock.core.prefs.Prefs;

import com.prilavex.swissclock.AppSwissClocks;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class DoubleTapListener implements GestureDetector.OnDoubleTapListener {

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        SharedPreferences preferences = Prefs.preferences;
        // Prefs must be built before any tap arrives, or a double tap throws here.
        if (preferences == null) {
            throw new RuntimeException("Prefs class not correctly instantiated. Please call Builder.setContext().build() in the Application class onCreate.");
        }
        // Called for the down, move and up events of the second tap; its down alone speaks.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && preferences.getBoolean("isspeak", true)) {
            SharedPreferences formatPreferences = Prefs.preferences;
            if (formatPreferences == null) {
                throw new RuntimeException("Prefs class not correctly instantiated. Please call Builder.setContext().build() in the Application class onCreate.");
            }
            // For 3:07 in the afternoon the 12-hour pattern gives 03:07 PM and the 24-hour one
            // 15:07; Locale.US keeps the AM/PM text in English.
            SimpleDateFormat dateFormat = formatPreferences.getBoolean("is12hr", true)
                    // 12 hour
                    ? new SimpleDateFormat("hh:mm a", Locale.US)
                    // 24 hour
                    : new SimpleDateFormat("HH:mm", Locale.US);

            Calendar c = Calendar.getInstance();
            String timeIs = dateFormat.format(c.getTime());

            AppSwissClocks.Companion.getInstance().speakTimeIs(timeIs);
        }

        // False is returned in every case, including after speaking.
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }
}
