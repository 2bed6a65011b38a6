package ads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import adconfig.AdConfig;
import app.ads.ConsentManager;
import listener.DialogActionListener;
import prefs.PreferenceAccessor;

/**
 * The main screen's ads: a banner and an interstitial shown in front of an action. A premium user
 * gets neither, and nothing is requested before consent allows ads. After the interstitial closes
 * (or when none can be shown) actionListener runs the action the ad was shown in front of.
 */
public final class AdProvider {
    public final Context context;
    public final AdConfig adConfig;
    public final ConsentManager consentManager;
    public final PreferenceAccessor preferenceAccessor;
    /**
     * When null, runAction does nothing and the action behind the ad is dropped.
     */
    public DialogActionListener actionListener;
    /**
     * At most one ready ad is held. showAd clears it before showing, so the same ad is never shown
     * twice.
     */
    public InterstitialAd interstitialAd;
    /**
     * Set while a load is in flight, so loadInterstitial does not start a second one.
     */
    public boolean isLoadingInterstitial;

    public AdProvider(Context context, AdConfig adConfig, ConsentManager consentManager) {
        this.context = context;
        this.adConfig = adConfig;
        this.consentManager = consentManager;
        // The app's preferences file (LazyProvider case 2), which holds the purchase flag.
        this.preferenceAccessor = new PreferenceAccessor(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE));
    }

    /** Ads are requested only for a free user who has been through the consent step. */
    public final boolean canRequestAds() {
        return !this.preferenceAccessor.isPurchased() && this.consentManager.consentInformation.canRequestAds();
    }

    /** Puts a full-width banner into the container. */
    public final void loadBanner(FrameLayout container) {
        if (!canRequestAds()) {
            return;
        }
        Context viewContext = container.getContext();
        DisplayMetrics metrics = viewContext.getResources().getDisplayMetrics();
        // Screen width in dp, truncated. 1080 px at density 2.625 gives 411.
        int widthDp = (int) (metrics.widthPixels / metrics.density);
        AdView adView = new AdView(viewContext);
        adView.setAdUnitId(this.adConfig.bannerAdId);
        // The SDK picks the banner height for this width and the current orientation.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(viewContext, widthDp));
        // Removes an earlier banner, so repeated calls leave one AdView in the container.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** Loads an interstitial unless one is held or loading. */
    public final void loadInterstitial(Activity activity) {
        if (!canRequestAds() || this.interstitialAd != null || this.isLoadingInterstitial) {
            return;
        }
        // Set before the load starts, so a call during the load returns at once. Both callbacks
        // clear it.
        this.isLoadingInterstitial = true;
        InterstitialAd.load(activity, this.adConfig.interstitialAdId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                AdProvider.this.interstitialAd = ad;
                AdProvider.this.isLoadingInterstitial = false;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // After a failed load nothing retries here; the next isAdReady call or a dismissed
                // ad starts a new load.
                AdProvider.this.interstitialAd = null;
                AdProvider.this.isLoadingInterstitial = false;
            }
        });
    }

    /** True when an interstitial can be shown now; when none is held, a load is started. */
    public final boolean isAdReady(Activity activity) {
        if (this.interstitialAd == null) {
            loadInterstitial(activity);
        }
        // canRequestAds is checked again because a held ad stays after a purchase or a consent
        // change, and then it must not count as ready.
        return this.interstitialAd != null && canRequestAds();
    }

    /**
     * Shows the interstitial in front of the action (0 wallpaper, 1 screen saver, 2 settings);
     * the action runs when the ad closes or fails to show, and at once when no ad can be shown.
     */
    public final void showAd(int action, Activity activity) {
        InterstitialAd ad = this.interstitialAd;
        // The action still runs when no ad can be shown, so the user's step is not lost.
        if (ad == null || !canRequestAds()) {
            runAction(action);
            return;
        }
        // A shown ad is used up; the next one is loaded once this one is gone.
        this.interstitialAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // The action runs only once the ad is off screen, then the next ad is loaded.
                runAction(action);
                loadInterstitial(activity);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // A failed show is treated like a close: run the action and load again.
                runAction(action);
                loadInterstitial(activity);
            }
        });
        ad.show(activity);
    }

    public final void runAction(int action) {
        DialogActionListener listener = this.actionListener;
        if (listener != null) {
            listener.dispatchAction(action);
        }
    }
}
