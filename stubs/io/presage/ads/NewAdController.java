// Stand-in for the Presage ad SDK's ad controller (ad service, not served by any registry): holds
// the context and the ad's parameters that its viewers read, and logs their events.
package io.presage.ads;

import android.content.Context;

import java.util.Map;

import org.apache.log4j.Logger;

public class NewAdController {

    private static Logger logger = Logger.getLogger(NewAdController.class);

    private final Context context;
    private final Map<String, Object> parameters;

    public NewAdController(Context context, Map<String, Object> parameters) {
        this.context = context;
        this.parameters = parameters;
    }

    public Context getContext() {
        return context;
    }

    public Object getOverridedParameterValue(String name, Class type) {
        Object value = parameters.get(name);
        return type.isInstance(value) ? value : null;
    }

    public void onFormatEvent(String event) {
        logger.info(String.format("format event %s", event));
    }
}
