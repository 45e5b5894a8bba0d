// Stand-in for the ad service SDK, which is not served here: no ads are fetched; loads are answered
// on the main thread after the call returns.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.q;

/** Native ad options. */
public class c_2 {

    public static class a_2 {
        public a_2 a(q videoOptions) {
            return this;
        }

        public c_2 a() {
            return new c_2();
        }
    }
}
