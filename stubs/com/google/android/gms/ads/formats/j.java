// Stand-in for the ad service SDK, which is not served here: no ads are fetched; loads are answered
// on the main thread after the call returns.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.p;

import java.util.Collections;
import java.util.List;

/** A native ad with a headline, a body, a call to action and one image; it has no icon, price,
 * store, rating or advertiser. */
public class j extends b_2 {

    private final String headline;
    private final String body;
    private final String callToAction;
    private final b_3 image;
    private final p videoController = new p();

    public j(String headline, String body, String callToAction, final Drawable image) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.image = new b_3() {
            public Drawable a() {
                return image;
            }
        };
    }

    /** Advertiser. */
    public String a() {
        return null;
    }

    public String b() {
        return body;
    }

    public String c() {
        return callToAction;
    }

    public String d() {
        return headline;
    }

    /** Icon. */
    public b_3 e() {
        return null;
    }

    public List<b_3> f() {
        return Collections.singletonList(image);
    }

    /** Price. */
    public String g() {
        return null;
    }

    /** Star rating. */
    public Double h() {
        return null;
    }

    /** Store. */
    public String i() {
        return null;
    }

    public p j() {
        return videoController;
    }

    /** Receives a loaded native ad. */
    public interface a_2 {
        void a(j ad);
    }
}
