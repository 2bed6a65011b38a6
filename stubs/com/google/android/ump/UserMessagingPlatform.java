// Stand-in for Google's User Messaging Platform (com.google.android.ump:user-messaging-platform),
// not served here. No consent form is ever required: a consent info update always succeeds and
// from then on ads may be requested (kept in the app's shared preferences, as the real SDK keeps
// its consent state); loadAndShowConsentFormIfRequired completes at once with no error.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new StandInConsentInformation(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }

    private static final class StandInConsentInformation implements ConsentInformation {
        private static final String UPDATED_KEY = "consentInfoUpdated";
        private final SharedPreferences preferences;

        StandInConsentInformation(Context context) {
            this.preferences = context.getSharedPreferences("ump_stand_in", Context.MODE_PRIVATE);
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener successListener,
                                             OnConsentInfoUpdateFailureListener failureListener) {
            new Handler(Looper.getMainLooper()).post(() -> {
                preferences.edit().putBoolean(UPDATED_KEY, true).apply();
                successListener.onConsentInfoUpdateSuccess();
            });
        }

        @Override
        public boolean canRequestAds() {
            // True after any update here; the real SDK also needs consent obtained or not
            // required.
            return preferences.getBoolean(UPDATED_KEY, false);
        }
    }
}
