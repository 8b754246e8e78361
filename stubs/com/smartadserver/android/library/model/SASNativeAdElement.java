// Stand-in for the Smart AdServer SDK's native ad element (ad service, not served by any
// registry): the stand-in provider never delivers one, but a delivered element would open its
// click URL through the click handler.
package com.smartadserver.android.library.model;

import android.view.View;

public class SASNativeAdElement {

    public interface ClickHandler {
        boolean handleClick(String clickUrl, SASNativeAdElement element);
    }

    public static class ImageElement {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    private String title;
    private String subtitle;
    private String body;
    private String callToAction;
    private float rating;
    private ImageElement icon;
    private ImageElement coverImage;
    private String clickUrl;
    private int clickCount;
    private ClickHandler clickHandler;
    private SASMediationAd[] candidateMediationAds;
    private SASMediationAd selectedMediationAd;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getBody() {
        return body;
    }

    public String getCalltoAction() {
        return callToAction;
    }

    public float getRating() {
        return rating;
    }

    public ImageElement getIcon() {
        return icon;
    }

    public ImageElement getCoverImage() {
        return coverImage;
    }

    public void setClickHandler(ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    public void registerView(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                triggerClickCount();
                if (clickHandler != null && clickUrl != null) {
                    clickHandler.handleClick(clickUrl, SASNativeAdElement.this);
                }
            }
        });
    }

    public SASMediationAd[] getCandidateMediationAds() {
        return candidateMediationAds;
    }

    public void setSelectedMediationAd(SASMediationAd selectedMediationAd) {
        this.selectedMediationAd = selectedMediationAd;
    }

    public void triggerClickCount() {
        clickCount++;
    }
}
