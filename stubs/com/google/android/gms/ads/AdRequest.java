// Stand-in for the ad service SDK, which is not served here: no ads are fetched; loads are answered
// on the main thread after the call returns.
package com.google.android.gms.ads;

/** An ad request. */
public class AdRequest {

    /** Builds an ad request. */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
