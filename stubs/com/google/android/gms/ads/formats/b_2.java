// Stand-in for the ad service SDK, which is not served here: no ads are fetched; loads are answered
// on the main thread after the call returns.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/** A native ad. */
public abstract class b_2 {

    /** One of its images. */
    public abstract static class b_3 {
        public abstract Drawable a();
    }
}
