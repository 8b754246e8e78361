package com.soltebex.sdk.mraid;

import com.soltebex.sdk.util.MNGAdClosePosition;

import java.util.Map;

/**
 * What an MRAID ad's commands ask of the view that shows it.
 */
public interface MNGMraidController {

    void expand(String url, boolean shouldUseCustomClose, boolean isModal);

    void openUrl(String url);

    void showVideo(String url);

    void resize(int width, int height, int offsetX, int offsetY, MNGAdClosePosition closePosition, boolean allowOffscreen);

    void useCustomClose(boolean shouldUseCustomClose);

    void setorientationProperties(boolean allowOrientationChange, MNGMraidOrientation forceOrientation);

    void showUserDownloadImageAlert(String url);

    void createCalendarEvent(Map<String, String> params);

    void close();

    void setViewState(MNGViewState viewState, boolean updateMetrics);
}
