/*
 * Reads the MRAID resize parameters from the command's parameter map and passes them to the web
 * view's controller in a single resize call.
 */
package com.soltebex.sdk.mraid;

import com.soltebex.sdk.util.MNGAdClosePosition;

import java.util.Map;

class MNGMraidCommandResize  extends MNGMraidCommand {

    MNGMraidCommandResize(Map<String, String> params, MNGMraidWebView view) {
        super(params, view);
    }

    private MNGAdClosePosition getClosePositionFromKey(String k) {
        return MNGAdClosePosition.getValueOf(getStringFromParamsForKey(k));
    }

    /**
     * Width, height and the offsets are read as integers, customClosePosition is mapped from its
     * string through MNGAdClosePosition.getValueOf, and allowOffscreen is read as a boolean.
     */
    @Override
    void execute() {
        int width = getIntFromParamsForKey("width");
        int height = getIntFromParamsForKey("height");
        int offsetX = getIntFromParamsForKey("offsetX");
        int offsetY = getIntFromParamsForKey("offsetY");
        MNGAdClosePosition customClosePosition = getClosePositionFromKey("customClosePosition");
        boolean allowOffscreen = getBooleanFromParamsForKey("allowOffscreen");

        mMraidWebView.getController().resize(width, height, offsetX, offsetY, customClosePosition,
                allowOffscreen);
    }
}
