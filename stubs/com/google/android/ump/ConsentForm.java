// Stand-in for Google's User Messaging Platform (user-messaging-platform), not served here: a
// consent form. The stand-in never needs one; only the dismissal listener is used.
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        /** formError is null when the form closed (or was not needed) without error. */
        void onConsentFormDismissed(FormError formError);
    }
}
