/*
 * Applies the MRAID orientation properties, namely whether the ad may rotate and which orientation
 * to force, through the web view's controller.
 */
package com.soltebex.sdk.mraid;

import com.soltebex.sdk.util.MNGPlacementType;

import java.util.Map;

class MNGMraidCommandSetOrientationProperties extends MNGMraidCommand {
    MNGMraidCommandSetOrientationProperties(Map<String, String> params, MNGMraidWebView view) {
        super(params, view);
    }

    /**
     * Reports this command as dependent on a user click for every placement type, ignoring the
     * argument.
     */
    @Override
    protected boolean isCommandDependentOnUserClick(MNGPlacementType placementType) {
        return true;
    }

    private MNGMraidOrientation getOrientationFromParamsForKey(String k) {
        return MNGMraidOrientation.getValueOf(getStringFromParamsForKey(k));
    }

    /**
     * forceOrientation arrives as a string and is mapped through MNGMraidOrientation.getValueOf
     * before it reaches the controller.
     */
    @Override
    void execute() {
        boolean allowOrientationChange = getBooleanFromParamsForKey("allowOrientationChange");
        MNGMraidOrientation mraidOrientation = getOrientationFromParamsForKey("forceOrientation");

        mMraidWebView.getController().setorientationProperties(allowOrientationChange, mraidOrientation);
    }
}
