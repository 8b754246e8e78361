package fr.synonia.nrj.gear;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a request made by the Watch to the Service (aka {@link SGearService}).<br/>
 * The action should be called when the Watch triggers an action (play radio for instance).<br/>
 * The params accept 2 {@link String}
 */
public class SGearRequest {
    private static final String TAG = SGearRequest.class.getSimpleName();
    public String action;
    public String param1;
    public String param2;

    /**
     * Creates the json object to be sent from the service to the watch (or the other way around)
     *
     * @param action the action sending the request
     * @param param1 param number 1
     * @param param2 param number 2
     * @return the json string
     */
    public static String createSGearRequest(SGearConstants.Action action, String param1, String param2) {
        JSONObject jsonRequest = new JSONObject();
        try {
            // A null action falls back to Unknown, so the "action" key is always present.
            jsonRequest.put("action", (action != null) ? action.getString() : SGearConstants.Action.Unknown.getString());
            // Null params are written as JSONObject.NULL, so both param keys always appear in the
            // output.
            jsonRequest.put("param1", (param1 == null) ? JSONObject.NULL : param1);
            jsonRequest.put("param2", (param2 == null) ? JSONObject.NULL : param2);
        } catch (JSONException e) {
            // On failure the object built so far is still serialized and returned.
            e.printStackTrace();
        }
        return jsonRequest.toString();
    }

    /**
     * Absent keys leave the matching field null. For PlayRadio and StopRadio, param1 carries the
     * radio id.
     */
    public static SGearRequest parseSGearRequest(JSONObject jsonObject) throws JSONException {
        SGearRequest nrjPluginRequest = new SGearRequest();
        if (jsonObject.has("action")) {
            nrjPluginRequest.action = jsonObject.getString("action");
        }
        if (!jsonObject.isNull("param1")) {
            nrjPluginRequest.param1 = jsonObject.getString("param1");
        }
        if (!jsonObject.isNull("param2")) {
            nrjPluginRequest.param2 = jsonObject.getString("param2");
        }
        return nrjPluginRequest;
    }
}
