package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/** Keeps a loaded app-open ad in the manager; its load time starts the four-hour window. */
public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenAdManager manager;

    public AppOpenLoadCallback(AppOpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdLoaded(AppOpenAd ad) {
        this.manager.appOpenAd = ad;
        // Load time in milliseconds since the epoch; the four-hour window is measured from it.
        this.manager.loadTime = new Date().getTime();
    }

    /**
     * A failed load leaves the manager's earlier ad and load time as they were, and nothing
     * retries here.
     */
    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
