package fr.synonia.nrj.analytics;

import android.content.res.Resources;
import android.util.Log;

import fr.synonia.nrj.BaseApplication;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds one analytics hit step by step and sends it. Integer arguments are resource ids (string or
 * integer resources). There is no measurement service: a sent hit is written to the log.
 */
public class AnalyticsTracker2 {

    private static final String TAG = "Analytics";

    private static boolean enabled;

    private final Map<String, String> fields = new LinkedHashMap<>();

    /**
     * A new, empty hit.
     */
    public static AnalyticsTracker2 getInstance() {
        return new AnalyticsTracker2();
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public AnalyticsTracker2 setId(int resId) {
        return put("id", resId);
    }

    public AnalyticsTracker2 setTracker(int resId) {
        return put("tracker", resId);
    }

    public AnalyticsTracker2 setNamespace(int resId) {
        return put("namespace", resId);
    }

    public AnalyticsTracker2 setCategory(int resId) {
        return put("category", resId);
    }

    public AnalyticsTracker2 setAction(int resId) {
        return put("action", resId);
    }

    public AnalyticsTracker2 setName(int resId) {
        return put("name", resId);
    }

    public AnalyticsTracker2 setEvent(int resId) {
        return put("event", resId);
    }

    public AnalyticsTracker2 setPage(int resId) {
        return put("page", resId);
    }

    public AnalyticsTracker2 setScreen(int resId) {
        return put("screen", resId);
    }

    public AnalyticsTracker2 setScreen(String screen) {
        return put("screen", screen);
    }

    public AnalyticsTracker2 setLabel(int resId) {
        return put("label", resId);
    }

    public AnalyticsTracker2 setLabel(String label) {
        return put("label", label);
    }

    public AnalyticsTracker2 setTitle(String title) {
        return put("title", title);
    }

    public AnalyticsTracker2 setCustomDimension(Integer index, String value) {
        return put("dimension" + index, value);
    }

    public void send() {
        hit("event");
    }

    public void sendEvent(String value) {
        put("value", value).hit("event");
    }

    public void sendScreenView() {
        hit("screen");
    }

    public void trackAction(String action) {
        put("action", action).hit("action");
    }

    public void trackLive(boolean clicked, String name) {
        put("live", name).put("clicked", String.valueOf(clicked)).hit("live");
    }

    public void trackMarketing(boolean clicked, String label) {
        put("marketing", label).put("clicked", String.valueOf(clicked)).hit("marketing");
    }

    private AnalyticsTracker2 put(String key, int resId) {
        Resources resources = BaseApplication.getAppContext().getResources();
        if ("integer".equals(resources.getResourceTypeName(resId))) {
            return put(key, String.valueOf(resources.getInteger(resId)));
        }
        return put(key, resources.getString(resId));
    }

    private AnalyticsTracker2 put(String key, String value) {
        fields.put(key, value);
        return this;
    }

    private void hit(String type) {
        if (enabled) {
            Log.i(TAG, type + " " + fields);
        }
    }
}
