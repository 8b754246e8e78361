/*
 * Passes the map stored under its key to loadConfig on the global instance's logging
 * configuration, replacing its current settings.
 */
package io.presage.actions2;

import io.presage.Presage;
import io.presage.utils.ws.request.ActionRequest;

import java.util.Map;

public final class LogsConfigAction extends BaseAction {
    public LogsConfigAction(String key) {
        super(key);
    }

    public final void execute(ActionRequest actionRequest) {
        Presage.getInstance().getLogsConfig().loadConfig((Map) getParams().get(getKey()));
    }
}
