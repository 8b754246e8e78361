/*
 * Server-driven action contract: set the action list and parameter map, then call execute with the
 * request.
 */
package io.presage.actions2;

import io.presage.utils.ws.request.ActionRequest;

import java.util.List;
import java.util.Map;

public interface Action2 {
    void setActions(List<Map<String, String>> actions);

    void setParams(Map<String, Object> params);

    void execute(ActionRequest actionRequest);
}
