/*
 * Holds the MRAID resize properties (size, offsets, allowOffscreen and close position) and
 * converts them to and from JSON. getCustomClosePositionAsInt turns the close position string into
 * the int the close button uses.
 */
package com.smartadserver.android.library.controller.mraid;

import org.json.JSONException;
import org.json.JSONObject;

public class SASMRAIDResizeProperties {
    public static final String ALLOW_OFFSCREEN_PROPERTY = "allowOffscreen";
    public static final String BOTTOM_CENTER = "bottom-center";
    public static final String BOTTOM_LEFT = "bottom-left";
    public static final String BOTTOM_RIGHT = "bottom-right";
    public static final String CENTER = "center";
    public static final String CUSTOM_CLOSE_POSITION_PROPERTY = "customClosePosition";
    public static final String HEIGHT_PROPERTY = "height";
    public static final String NONE = "none";
    public static final String OFFSET_X_PROPERTY = "offsetX";
    public static final String OFFSET_Y_PROPERTY = "offsetY";
    public static final String TOP_CENTER = "top-center";
    public static final String TOP_LEFT = "top-left";
    public static final String TOP_RIGHT = "top-right";
    public static final String WIDTH_PROPERTY = "width";
    public boolean allowOffscreen = true;
    public String customClosePosition = TOP_RIGHT;
    /**
     * Width and height start at -1 and the offsets at 0 until updateFromJSON supplies values.
     */
    public int width = -1;
    public int height = -1;
    public int offsetX = 0;
    public int offsetY = 0;

    /**
     * Maps top-left to 0, top-right to 1, bottom-left to 2, bottom-right to 3, top-center to 4,
     * bottom-center to 5, and both center and none to 6. Matching is exact and case-sensitive, so
     * "Top-Left" yields 1.
     */
    public int getCustomClosePositionAsInt() {
        int position;
        if (TOP_LEFT.equals(this.customClosePosition)) {
            position = 0;
        } else if (TOP_CENTER.equals(this.customClosePosition)) {
            return 4;
        } else {
            if (BOTTOM_LEFT.equals(this.customClosePosition)) {
                return 2;
            }
            if (BOTTOM_CENTER.equals(this.customClosePosition)) {
                return 5;
            }
            if (BOTTOM_RIGHT.equals(this.customClosePosition)) {
                return 3;
            }
            // Reached only for values not matched above: center keeps this 6 and returns it at the
            // end, none also returns 6, and every other value returns 1.
            position = 6;
            // anything not recognised falls back to top-right
            if (!CENTER.equals(this.customClosePosition)) {
                return NONE.equals(this.customClosePosition) ? 6 : 1;
            }
        }
        return position;
    }

    public String toJSONString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(WIDTH_PROPERTY, this.width);
            jsonObject.put(HEIGHT_PROPERTY, this.height);
            jsonObject.put(CUSTOM_CLOSE_POSITION_PROPERTY, this.customClosePosition);
            jsonObject.put(OFFSET_X_PROPERTY, this.offsetX);
            jsonObject.put(OFFSET_Y_PROPERTY, this.offsetY);
            jsonObject.put(ALLOW_OFFSCREEN_PROPERTY, this.allowOffscreen);
            return jsonObject.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Missing keys keep their current values, so JSON with only width and height leaves the
     * offsets, close position and allowOffscreen unchanged. Malformed JSON throws before any field
     * is set.
     */
    public void updateFromJSON(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        this.width = jsonObject.optInt(WIDTH_PROPERTY, this.width);
        this.height = jsonObject.optInt(HEIGHT_PROPERTY, this.height);
        this.customClosePosition = jsonObject.optString(CUSTOM_CLOSE_POSITION_PROPERTY, this.customClosePosition);
        this.offsetX = jsonObject.optInt(OFFSET_X_PROPERTY, this.offsetX);
        this.offsetY = jsonObject.optInt(OFFSET_Y_PROPERTY, this.offsetY);
        this.allowOffscreen = jsonObject.optBoolean(ALLOW_OFFSCREEN_PROPERTY, this.allowOffscreen);
    }
}
