/*
 * Sets the global instance's id to the value stored under its key; a non-string value raises
 * ClassCastException.
 */
package io.presage.actions2;

import io.presage.Presage;
import io.presage.utils.ws.request.ActionRequest;

public final class IdAction extends BaseAction implements Action2 {
    public IdAction(String key) {
        super(key);
    }

    public final void execute(ActionRequest actionRequest) {
        Presage.getInstance().setId((String) getParams().get(getKey()));
    }
}
