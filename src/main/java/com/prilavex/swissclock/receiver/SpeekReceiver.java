/*
 * A broadcast receiver that ignores the Intent and asks the application to speak the time, but
 * only while the "speektimeperiodically" preference is true. When Prefs has no SharedPreferences
 * it throws instead.
 */
package com.prilavex.swissclock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.prilavex.swissclock.AppSwissClocks;
import com.prilavex.swissclock.utils.Prefs;

public final class SpeekReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The default of false means an unset preference keeps the receiver silent.
        String key = "speektimeperiodically";
        boolean enabled = false;
        SharedPreferences sharedPreferences = Prefs.sharedPreferences;
        // A null Prefs.sharedPreferences means Prefs was never built, so the receiver throws
        // instead of silently doing nothing.
        if (sharedPreferences != null) {
            if (sharedPreferences.getBoolean(key, false)) {
                enabled = true;
            }
            if (enabled) {
                AppSwissClocks.Companion.getInstance().speakTime();
            }
        } else {
            throw new RuntimeException("Prefs class not correctly instantiated. Please call Builder.setContext().build() in the Application class onCreate.");
        }
    }
}
