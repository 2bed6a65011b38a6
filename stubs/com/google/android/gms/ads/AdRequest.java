// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), not served here:
// an ad request. It carries nothing; every stand-in ad loads whatever the request holds.
package com.google.android.gms.ads;

public class AdRequest {

    protected AdRequest(Builder builder) {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
