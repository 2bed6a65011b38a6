package adconfig;

import android.graphics.drawable.Drawable;

/**
 * The ad unit ids and the look of the app's ads, read once when the app starts (LazyProvider
 * case 7). The first four ids are the AdMob units, the last three those of the second (mediation)
 * network; the colours and drawables style a native ad. An empty id means "not configured".
 */
public final class AdConfig {
    /**
     * AdProvider uses bannerAdId and interstitialAdId as given, with no check for the empty "not
     * configured" value.
     */
    public final String bannerAdId;
    public final String interstitialAdId;
    public final String nativeAdId;
    public final String appOpenAdId;
    /**
     * Packed ARGB colour ints, the form the Android colour APIs take.
     */
    public final int textColor;
    public final int backgroundColor;
    public final Drawable buttonBackground;
    public final Drawable adBackground;
    public final String mediationBannerId;
    public final String mediationInterstitialId;
    public final String mediationNativeId;

    /**
     * The parameters follow the field order: four AdMob ids, two colours, two drawables, then
     * three mediation ids. Neighbouring ids share a type, so a swapped argument still compiles.
     */
    public AdConfig(String bannerAdId, String interstitialAdId, String nativeAdId, String appOpenAdId,
                    int textColor, int backgroundColor, Drawable buttonBackground, Drawable adBackground,
                    String mediationBannerId, String mediationInterstitialId, String mediationNativeId) {
        this.bannerAdId = bannerAdId;
        this.interstitialAdId = interstitialAdId;
        this.nativeAdId = nativeAdId;
        this.appOpenAdId = appOpenAdId;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.buttonBackground = buttonBackground;
        this.adBackground = adBackground;
        this.mediationBannerId = mediationBannerId;
        this.mediationInterstitialId = mediationInterstitialId;
        this.mediationNativeId = mediationNativeId;
    }
}
