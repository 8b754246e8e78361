// Stand-in for the Telbevio ad SDK's AdResponse (ad network SDK, not served by any registry):
// type 1 html ad, 4 mraid ad (text = the page), 2 no ad.
package com.telbevio.sdk.android;

import java.util.UUID;

public class AdResponse implements Ad {
    private int type;
    private String text;
    private String clickUrl;
    private String clickCallbackUrl;
    private String displayCallbackUrl;
    private String requestId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setSkipOverlay(int skipOverlay) {
    }

    public void setRefresh(int refresh) {
    }

    public void setScale(boolean scale) {
    }

    public void setSkipPreflight(boolean skipPreflight) {
    }

    public void setClickCallbackUrl(String clickCallbackUrl) {
        this.clickCallbackUrl = clickCallbackUrl;
    }

    public void setDisplayCallbackUrl(String displayCallbackUrl) {
        this.displayCallbackUrl = displayCallbackUrl;
    }

    public void setRequestID() {
        requestId = UUID.randomUUID().toString();
    }
}
