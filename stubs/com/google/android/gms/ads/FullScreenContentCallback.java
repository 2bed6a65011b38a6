// Stand-in for Google Mobile Ads (play-services-ads), not served here: the events of a shown
// full-screen ad. A stand-in ad's show() calls onAdShowedFullScreenContent and then, at once,
// onAdDismissedFullScreenContent.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
