// Stand-in for Google Mobile Ads (play-services-ads), not served here: the error a failed load
// reports. The stand-in ads always load, so nothing here creates one.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
