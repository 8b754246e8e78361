// Stand-in for the Flurry analytics agent (analytics/ad SDK, not served by any registry): sessions
// are not reported anywhere.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {

    private FlurryAgent() {
    }

    public static void onStartSession(Context context) {
    }

    public static void onEndSession(Context context) {
    }

    public static class Builder {

        public void build(Context context, String apiKey) {
        }
    }
}
