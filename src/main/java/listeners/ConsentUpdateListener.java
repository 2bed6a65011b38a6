package listeners;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import app.ads.ConsentFormDismissListener;
import app.ads.ConsentGatheringCompleteListener;

/**
 * On a successful consent info update, shows the consent form if one is required; the completion
 * listener is told when the form closes (at once when no form is needed).
 */
public final class ConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    /**
     * Needed because loadAndShowConsentFormIfRequired shows the form over an activity.
     */
    public final Activity activity;
    public final ConsentGatheringCompleteListener completionListener;

    public ConsentUpdateListener(Activity activity, ConsentGatheringCompleteListener completionListener) {
        this.activity = activity;
        this.completionListener = completionListener;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        // This class never calls completionListener itself; ConsentFormDismissListener passes the
        // form's outcome on to it.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this.activity, new ConsentFormDismissListener(this.completionListener));
    }
}
