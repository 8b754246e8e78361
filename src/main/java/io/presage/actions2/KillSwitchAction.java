/*
 * Saves the kill flag stored under its key as "kill_sdk" in the "presage" preferences, then asks
 * the web service to apply the kill switch.
 */
package io.presage.actions2;

import android.content.Context;
import android.content.SharedPreferences.Editor;

import io.presage.Presage;
import io.presage.utils.ws.WebService;
import io.presage.utils.ws.request.ActionRequest;

public final class KillSwitchAction extends BaseAction implements Action2 {

    private WebService webService;

    public KillSwitchAction(String key) {
        super(key);
        this.webService = Presage.getInstance().getWS();
    }

    public final void execute(ActionRequest actionRequest) {
        boolean killSwitch;
        Boolean params = (Boolean) getParams().get(getKey());
        // A missing value counts as false, so an absent entry turns the switch off rather than
        // leaving it as it was.
        if (params != null) {
            killSwitch = params.booleanValue();
        } else {
            killSwitch = false;
        }
        Editor edit = Presage.getInstance().getContext().getSharedPreferences("presage", Context.MODE_PRIVATE).edit();
        edit.putBoolean("kill_sdk", killSwitch);
        // commit writes synchronously, so the stored flag is on disk before applyKillSwitch is
        // called.
        edit.commit();
        this.webService.applyKillSwitch();
    }
}
