// Stand-in for the ad service SDK, which is not served here: no ads are fetched; loads are answered
// on the main thread after the call returns.
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad: a load reports loaded to the listener set by then. */
public class InterstitialAd {

    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    /** Sets the ad unit id. */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        MobileAds.MAIN.post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }
}
