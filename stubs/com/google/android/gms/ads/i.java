// Stand-in for the ad service SDK, which is not served here: no ads are fetched; loads are answered
// on the main thread after the call returns.
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad: a load reports loaded to the listener set by then. */
public class i {

    private b_2 listener;

    public i(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    public void a(d request) {
        MobileAds.MAIN.post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.d();
                }
            }
        });
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }
}
