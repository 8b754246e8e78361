// Stand-in for the "arnage" ad core library's factory (not served by any registry): builds the
// core's ad view and video.
package com.valbedex.arnage.core;

import android.app.Activity;
import android.widget.VideoView;

public class AdFactory {

    public CoreAdView createView(Activity activity) {
        return new CoreAdView(activity);
    }

    public CoreVideo createVideo(Activity activity, VideoView videoView) {
        return new CoreVideo(activity, videoView);
    }
}
