/*
 * Holds the MRAID expand properties and converts them to and from JSON, keyed by the property name
 * constants.
 */
package com.smartadserver.android.library.controller.mraid;

import org.json.JSONException;
import org.json.JSONObject;

public class SASMRAIDExpandProperties {
    public static final String HEIGHT_PROPERTY = "height";
    public static final String IS_MODAL_PROPERTY = "isModal";
    public static final String USE_CUSTOM_CLOSE_PROPERTY = "useCustomClose";
    public static final String WIDTH_PROPERTY = "width";
    public boolean isModal = true;
    public int width = 0;
    public int height = 0;
    public boolean useCustomClose = false;

    public String toJSONString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(WIDTH_PROPERTY, this.width);
            jsonObject.put(HEIGHT_PROPERTY, this.height);
            jsonObject.put(USE_CUSTOM_CLOSE_PROPERTY, this.useCustomClose);
            jsonObject.put(IS_MODAL_PROPERTY, this.isModal);
            return jsonObject.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Keys missing from the JSON keep their current values. Malformed JSON throws JSONException
     * from the constructor before any field changes.
     */
    public void updateFromJSON(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        this.width = jsonObject.optInt(WIDTH_PROPERTY, this.width);
        this.height = jsonObject.optInt(HEIGHT_PROPERTY, this.height);
        this.useCustomClose = jsonObject.optBoolean(USE_CUSTOM_CLOSE_PROPERTY, this.useCustomClose);
        // isModal is set to true whatever the JSON contains, so this method never makes it false.
        this.isModal = true;
    }
}
