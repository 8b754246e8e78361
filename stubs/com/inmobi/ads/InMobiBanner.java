// Stand-in for the InMobi SDK's banner (ad service, not served by any registry): there is no
// InMobi server here, so every load reports "no fill" on the main thread.
package com.inmobi.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import java.util.Map;

public class InMobiBanner extends RelativeLayout {

    public enum AnimationType {
        ANIMATION_OFF
    }

    public interface BannerAdListener {
        void onAdLoadSucceeded(InMobiBanner ad);

        void onAdLoadFailed(InMobiBanner ad, InMobiAdRequestStatus status);

        void onAdRewardActionCompleted(InMobiBanner ad, Map<Object, Object> rewards);

        void onAdDisplayed(InMobiBanner ad);

        void onAdDismissed(InMobiBanner ad);

        void onUserLeftApplication(InMobiBanner ad);

        void onAdInteraction(InMobiBanner ad, Map<Object, Object> params);
    }

    private final long placementId;
    private BannerAdListener listener;
    private AnimationType animationType;
    private boolean autoRefresh = true;
    private Map<String, String> extras;

    public InMobiBanner(Activity activity, long placementId) {
        super(activity);
        this.placementId = placementId;
    }

    public void setAnimationType(AnimationType animationType) {
        this.animationType = animationType;
    }

    public void setListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void setEnableAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoadFailed(InMobiBanner.this, new InMobiAdRequestStatus(
                            InMobiAdRequestStatus.StatusCode.NO_FILL,
                            "No ad for placement " + placementId));
                }
            }
        });
    }
}
