// Stand-in for the ad service SDK, which is not served here: no ads are fetched; loads are answered
// on the main thread after the call returns.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.google.android.gms.ads.formats.j;

/** Loads native ads: each load hands the listener one plain test ad. */
public class c_2 {

    private final j.a_2 listener;

    c_2(j.a_2 listener) {
        this.listener = listener;
    }

    public void a(d request) {
        MobileAds.MAIN.post(new Runnable() {
            public void run() {
                listener.a(new j("Test ad", "A plain ad from the ad service stand-in.", "Open",
                        new ColorDrawable(Color.rgb(0x90, 0xCA, 0xF9))));
            }
        });
    }

    /** Builds an ad loader for one ad unit. */
    public static class a_2 {

        private j.a_2 listener;

        public a_2(Context context, String adUnitId) {
        }

        public a_2 a(j.a_2 listener) {
            this.listener = listener;
            return this;
        }

        public a_2 a(com.google.android.gms.ads.formats.c_2 options) {
            return this;
        }

        public a_2 a(b_2 adListener) {
            return this;
        }

        public c_2 a() {
            return new c_2(listener);
        }
    }
}
