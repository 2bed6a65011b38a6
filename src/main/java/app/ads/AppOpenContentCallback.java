package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.prilavex.swissclock.ui.SplashActivity;

import callbacks.AdShowCallback;

/**
 * The events of a shown app-open ad: while it shows, no second one may; once it is gone (closed
 * or failed to show) the splash screen goes on to the next screen and a new ad is loaded.
 */
public final class AppOpenContentCallback extends FullScreenContentCallback {
    public final AdShowCallback callback;
    public final AppOpenAdManager manager;

    public AppOpenContentCallback(AdShowCallback callback, AppOpenAdManager manager) {
        this.callback = callback;
        this.manager = manager;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // A static flag, so there is one value for the whole process, not one per manager.
        AppOpenAdManager.isShowingAd = true;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        adGone();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        adGone();
    }

    public final void adGone() {
        // A shown ad is used up, so it is dropped before the next load.
        this.manager.appOpenAd = null;
        AppOpenAdManager.isShowingAd = false;
        // Without a callback there is no splash activity to move on, but a new ad is still loaded.
        if (this.callback != null) {
            SplashActivity.openNextScreen(this.callback.activity);
        }
        this.manager.loadAd();
    }
}
