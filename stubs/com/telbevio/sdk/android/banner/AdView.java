// Stand-in for the Telbevio ad SDK's banner AdView (ad network SDK, not served by any registry):
// shows the campaign the local stand-in ad server has for the placement (StandInAds) in a
// web view; none is noAdFound.
package com.telbevio.sdk.android.banner;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.telbevio.sdk.android.AdListener;
import com.telbevio.sdk.android.AdResponse;
import com.telbevio.sdk.android.StandInAds;

import java.util.List;

public class AdView extends FrameLayout {

    private final String placementId;
    private AdListener listener;
    private boolean released;

    public AdView(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdspaceWidth(int width) {
    }

    public void setAdspaceHeight(int height) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setUserAge(int age) {
    }

    public void setKeywords(List<String> keywords) {
    }

    public void loadNextAd() {
        StandInAds.fetch(placementId, "banner", new StandInAds.Callback() {
            @Override
            public void onAnswer(AdResponse response) {
                if (released || listener == null) {
                    return;
                }
                if (response == null) {
                    listener.noAdFound();
                    return;
                }
                removeAllViews();
                WebView webView = new WebView(getContext());
                webView.loadDataWithBaseURL(null, response.getText(), "text/html", "UTF-8", null);
                addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                listener.adLoadSucceeded(response);
            }
        });
    }

    public void release() {
        released = true;
        removeAllViews();
    }
}
