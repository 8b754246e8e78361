/*
 * Reacts to an error instruction stored under its key. A "crash" type throws the message as a
 * RuntimeException on the UI thread, and an "error" type logs it as a warning. Any other type, or
 * a missing entry, does nothing.
 */
package io.presage.actions2;

import io.presage.Presage;
import io.presage.utils.ws.request.ActionRequest;

import java.util.Map;

import org.apache.log4j.Logger;

public class ErrorAction extends BaseAction implements Action2 {

    private static Logger logger = Logger.getLogger(ErrorAction.class);

    public ErrorAction(String key) {
        super(key);
    }

    public final void execute(ActionRequest actionRequest) {
        Map<String, String> params = (Map) getParams().get(getKey());
        // Both type and message must be present; otherwise the action returns quietly.
        if (!(params == null || !params.containsKey("type") || !params.containsKey("message"))) {
            String type = (String) params.get("type");
            String message = (String) params.get("message");
            if (type.equals("crash")) {
                Presage.getInstance().runOnUiThread(new CrashRunnable(this, message));
            } else if (type.equals("error")) {
                // For type error and message timeout this logs "error: timeout".
                logger.warn(String.format("%s: %s", type, message));
            }
        }
    }
}
