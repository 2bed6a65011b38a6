// Stand-in for Google Mobile Ads (play-services-ads), not served here: the events of a banner
// AdView. The stand-in banner only ever calls onAdLoaded.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
