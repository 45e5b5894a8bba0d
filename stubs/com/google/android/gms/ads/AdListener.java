// Stand-in for the ad service SDK, which is not served here: no ads are fetched; loads are answered
// on the main thread after the call returns.
package com.google.android.gms.ads;

/** Listens to an ad's load. */
public abstract class AdListener {

    /** The load failed with this error code. */
    public void onAdFailedToLoad(int errorCode) {
    }

    /** The ad is loaded. */
    public void onAdLoaded() {
    }
}
