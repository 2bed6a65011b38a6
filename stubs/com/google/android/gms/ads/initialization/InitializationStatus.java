// Stand-in for Google Mobile Ads (play-services-ads), not served here: the result of
// MobileAds.initialize. The stand-in has no mediation adapters, so it carries nothing.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
