// Stand-in for the ad service SDK, which is not served here: no ads are fetched; loads are answered
// on the main thread after the call returns.
package com.google.android.gms.ads;

/** A native ad's video controller; the test ad has no video. */
public class VideoController {

    /** Whether the ad has video content. */
    public boolean hasVideoContent() {
        return false;
    }

    /** Sets the video callbacks; the test ad has no video to call them. */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    /** Video events. */
    public abstract static class VideoLifecycleCallbacks {
        /** The video ended. */
        public void onVideoEnd() {
        }
    }
}
