// Stand-in for the Presage ad SDK's web service client (ad service, not served by any registry):
// asks the server named by the presage.ws setting for its action list, hands each action by its key
// to the SDK's action classes, and keeps what the actions give it.
package io.presage.utils.ws;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.presage.Presage;
import io.presage.actions2.Action2;
import io.presage.actions2.ErrorAction;
import io.presage.actions2.FiltersAction;
import io.presage.actions2.IdAction;
import io.presage.actions2.KillSwitchAction;
import io.presage.actions2.LogsConfigAction;
import io.presage.actions2.PredictAction;
import io.presage.actions2.ShowAdAction;
import io.presage.actions2.TimestampAction;
import io.presage.filters.Filter2;
import io.presage.utils.ws.request.ActionRequest;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class WebService {

    private static Logger logger = Logger.getLogger(WebService.class);

    private List<Filter2> filters = new ArrayList<Filter2>();
    private long timestampOffset;
    private volatile boolean killed;
    /** The last action list fetched and not yet run. */
    private List<Map<String, Object>> fetched;

    public void setFilters(List<Filter2> filters) {
        this.filters = filters;
    }

    public void setTimestampOffset(long timestampOffset) {
        this.timestampOffset = timestampOffset;
    }

    public void applyKillSwitch() {
        Context context = Presage.getInstance().getContext();
        killed = context.getSharedPreferences("presage", 0).getBoolean("kill_sdk", false);
    }

    /** Fetches the server's action list (network: not on the main thread); none once killed. */
    public void fetchActions() {
        String server = System.getProperty("presage.ws");
        if (killed || server == null) {
            return;
        }
        try {
            Reader reader = new InputStreamReader(new URL(server + "actions").openStream(), "UTF-8");
            List<Map<String, Object>> actions = new Gson().fromJson(reader,
                    new TypeToken<List<Map<String, Object>>>() { }.getType());
            reader.close();
            synchronized (this) {
                fetched = actions;
            }
        } catch (IOException e) {
            logger.warn("no actions from " + server, e);
        }
    }

    /**
     * Runs the fetched actions in order. Each is an object whose first key that names an action
     * gives the action class; the object is its params, its "actions" list its sub-actions.
     */
    public void runActions() {
        List<Map<String, Object>> actions;
        synchronized (this) {
            actions = fetched;
            fetched = null;
        }
        if (actions == null) {
            return;
        }
        ActionRequest request = new ActionRequest();
        for (Map<String, Object> params : actions) {
            for (String key : params.keySet()) {
                Action2 action = action(key);
                if (action != null) {
                    action.setParams(params);
                    if (params.get("actions") instanceof List) {
                        action.setActions((List<Map<String, String>>) params.get("actions"));
                    }
                    action.execute(request);
                    break;
                }
            }
        }
    }

    private static Action2 action(String key) {
        switch (key) {
            case "timestamp":
                return new TimestampAction(key);
            case "kill_sdk":
                return new KillSwitchAction(key);
            case "id":
                return new IdAction(key);
            case "filters":
                return new FiltersAction(key);
            case "predict":
                return new PredictAction(key);
            case "show_ad":
                return new ShowAdAction(key);
            case "logs_config":
                return new LogsConfigAction(key);
            case "error":
                return new ErrorAction(key);
            default:
                return null;
        }
    }
}
