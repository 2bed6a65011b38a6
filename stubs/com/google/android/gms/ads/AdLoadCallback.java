// Stand-in for Google Mobile Ads (play-services-ads), not served here: the base of the full-screen
// ads' load callbacks. The stand-in ads call onAdLoaded on the main looper.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
