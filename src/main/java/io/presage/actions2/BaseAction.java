/*
 * Holds the state every action here shares: a key fixed at construction, a parameter map and an
 * action list. Both the map and the list start empty and are replaced wholesale by the setters.
 */
package io.presage.actions2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseAction implements Action2 {
    private String key;

    private Map<String, Object> params;

    private List<Map<String, String>> actions;

    /**
     * Every action here looks up its own value in the parameter map under this key, so the key
     * must match the name its parameters arrive under.
     */
    public BaseAction(String key) {
        this.key = key;
        this.params = new HashMap();
        this.actions = new ArrayList();
    }

    public final Map<String, Object> getParams() {
        return this.params;
    }

    public final void setActions(List<Map<String, String>> actions) {
        this.actions = actions;
    }

    /**
     * Stores the caller's map itself, not a copy, so later changes to it are seen by execute.
     */
    public final void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public final List<Map<String, String>> getActions() {
        return this.actions;
    }

    public final String getKey() {
        return this.key;
    }
}
