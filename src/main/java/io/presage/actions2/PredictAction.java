/*
 * Turns the string under its key into a prediction flag on the global instance: "postitial" or
 * "interstitial".
 */
package io.presage.actions2;

import android.os.Build;

import io.presage.Presage;
import io.presage.utils.DeviceInfo;
import io.presage.utils.ws.request.ActionRequest;

public final class PredictAction extends BaseAction implements Action2 {
    public PredictAction(String key) {
        super(key);
    }

    public final void execute(ActionRequest actionRequest) {
        String prediction = (String) getParams().get(getKey());
        // Postitial needs API level 8 (Froyo) or later; on older devices the value matches neither
        // branch and nothing is set.
        if ("postitial".equals(prediction) && DeviceInfo.getInstance().isSdkAtLeast(Build.VERSION_CODES.FROYO)) {
            Presage.getInstance().setPredictPostitial(true);
        } else if ("interstitial".equals(prediction)) {
            Presage.getInstance().setPredictInterstitial(true);
        }
    }
}
