// Stand-in for the ad service SDK, which is not served here: no ads are fetched; loads are answered
// on the main thread after the call returns.
package com.google.android.gms.ads;

/** Video options for native ads. */
public class q {

    public static class a_2 {
        public q a() {
            return new q();
        }
    }
}
