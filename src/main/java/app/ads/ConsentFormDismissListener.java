package app.ads;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import checks.Checks;

/**
 * Forwards a consent form dismissal to the completion listener, whatever FormError it receives.
 */
public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final ConsentGatheringCompleteListener completionListener;

    public ConsentFormDismissListener(ConsentGatheringCompleteListener completionListener) {
        this.completionListener = completionListener;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        ConsentGatheringCompleteListener onConsentGatheringCompleteListener = this.completionListener;
        Checks.checkNotNullParameter(onConsentGatheringCompleteListener, "$onConsentGatheringCompleteListener");
        onConsentGatheringCompleteListener.onComplete();
    }
}
