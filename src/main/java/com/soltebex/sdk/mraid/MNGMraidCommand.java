package com.soltebex.sdk.mraid;

import com.soltebex.sdk.util.MNGPlacementType;

import java.util.Map;

/**
 * One command an MRAID ad sends ("mraid://name?key=value..."), run on its web view's controller.
 */
abstract class MNGMraidCommand {

    protected final Map<String, String> mParams;
    protected final MNGMraidWebView mMraidWebView;

    MNGMraidCommand(Map<String, String> params, MNGMraidWebView view) {
        mParams = params;
        mMraidWebView = view;
    }

    abstract void execute();

    /**
     * @return true when the command may only follow a tap on the ad.
     */
    protected boolean isCommandDependentOnUserClick(MNGPlacementType placementType) {
        return false;
    }

    protected int getIntFromParamsForKey(String key) {
        try {
            return Integer.parseInt(mParams.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String getStringFromParamsForKey(String key) {
        return mParams.get(key);
    }

    protected boolean getBooleanFromParamsForKey(String key) {
        return "true".equals(mParams.get(key));
    }
}
