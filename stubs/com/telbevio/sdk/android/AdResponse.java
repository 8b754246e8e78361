// Stand-in for the Telbevio ad SDK's AdResponse (ad network SDK, not served by any registry):
// type 1 html ad, 4 mraid ad (text = the page), 2 no ad; clicks and callbacks are not followed.
package com.telbevio.sdk.android;

public class AdResponse implements Ad {
    private int type;
    private String text;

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

    public void setClickUrl(String clickUrl) {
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
    }

    public void setDisplayCallbackUrl(String displayCallbackUrl) {
    }

    public void setRequestID() {
    }
}
