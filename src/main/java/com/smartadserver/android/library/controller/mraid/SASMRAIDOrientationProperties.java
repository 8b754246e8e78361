/*
 * Holds the MRAID orientation properties, allowOrientationChange and forceOrientation, and
 * converts them to and from JSON.
 */
package com.smartadserver.android.library.controller.mraid;

import org.json.JSONException;
import org.json.JSONObject;

public class SASMRAIDOrientationProperties {
    public static final String ALLOW_ORIENTATION_CHANGE_PROPERTY = "allowOrientationChange";
    public static final String FORCE_ORIENTATION_PROPERTY = "forceOrientation";
    public static final String LANDSCAPE = "landscape";
    public static final String NONE = "none";
    public static final String PORTRAIT = "portrait";
    public boolean allowOrientationChange = true;
    /**
     * The constants offer landscape, portrait and none, with none as the default; updateFromJSON
     * stores any string without checking it against them.
     */
    public String forceOrientation = NONE;

    public String toJSONString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ALLOW_ORIENTATION_CHANGE_PROPERTY, this.allowOrientationChange);
            jsonObject.put(FORCE_ORIENTATION_PROPERTY, this.forceOrientation);
            return jsonObject.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    public void updateFromJSON(String json) throws JSONException {
        // Only keys present in the JSON change the fields, so {"forceOrientation":"landscape"}
        // leaves allowOrientationChange as it was. Malformed JSON throws before either field
        // changes.
        JSONObject jsonObject = new JSONObject(json);
        this.allowOrientationChange = jsonObject.optBoolean(ALLOW_ORIENTATION_CHANGE_PROPERTY, this.allowOrientationChange);
        this.forceOrientation = jsonObject.optString(FORCE_ORIENTATION_PROPERTY, this.forceOrientation);
    }
}
