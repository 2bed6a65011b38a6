package callbacks;

import android.app.Activity;

/**
 * Handed to AppOpenAdManager.showAdIfAvailable by the splash screen: once the app-open ad is over
 * (or none can be shown) the app goes on from this activity to the next screen.
 */
public final class AdShowCallback {
    public final Activity activity;

    /**
     * The splash activity stays referenced for as long as this callback is kept.
     */
    public AdShowCallback(Activity activity) {
        this.activity = activity;
    }
}
