/*
 * Turns a consent-form dismissal into one onComplete call on the listener given at construction.
 */
package app.ads;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import kotlin.jvm.internal.Intrinsics;

public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final ConsentGatheringCompleteListener completionListener;

    public ConsentFormDismissListener(ConsentGatheringCompleteListener completionListener) {
        this.completionListener = completionListener;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        ConsentGatheringCompleteListener onConsentGatheringCompleteListener = this.completionListener;
        // The form error is ignored, so dismissal with or without an error completes the same way;
        // a null listener makes this check throw before onComplete.
        Intrinsics.checkNotNullParameter(onConsentGatheringCompleteListener, "$onConsentGatheringCompleteListener");
        onConsentGatheringCompleteListener.onComplete();
    }
}
