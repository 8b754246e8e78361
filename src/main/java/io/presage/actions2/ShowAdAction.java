/*
 * Checks that the ad description under its key has the expected shape, then asks the ad manager
 * for a session and starts it. Each entry of the action list is then added to the session as a
 * type and content pair. An ad that fails the check is only logged, and no session is created.
 */
package io.presage.actions2;

import io.presage.Presage;
import io.presage.ads.AdManager2;
import io.presage.ads.AdSession;
import io.presage.utils.ws.request.ActionRequest;

import java.util.Map;

import org.apache.log4j.Logger;

public class ShowAdAction extends BaseAction implements Action2 {

    private static Logger logger = Logger.getLogger(ShowAdAction.class);
    /**
     * Fetched on the first valid execute and reused after that.
     */
    private AdManager2 adManager2;

    public ShowAdAction(String key) {
        super(key);
    }

    /**
     * Returns false, with an info log giving the reason, for a null map, any of the six required
     * keys missing, a format that is not a map, or a format lacking id or name.
     */
    private static boolean isValidAd(Map<String, Object> adData) {
        if (!(adData == null || !adData.containsKey("format") || !adData.containsKey("params") || !adData.containsKey("actions") || !adData.containsKey("id") || !adData.containsKey("name") || !adData.containsKey("finish"))) {
            Map<String, String> format = null;
            try {
                format = (Map) adData.get("format");
                // the remaining entries are only read, their types are not checked
                adData.get("params");
                adData.get("actions");
                adData.get("finish");
                // A null format passes, because above only the presence of the key was checked;
                // for example, a map with format set to null and the other five keys is accepted.
                if (format == null || (format.containsKey("id") && format.containsKey("name"))) {
                    return true;
                }
                logger.info(String.format("%s No ad to showAd... incorrect viewer", "Ad"));
                return false;
            } catch (ClassCastException e) {
                logger.info(String.format("%s No ad to showAd... Not a map or a List", "Ad"));
                return false;
            }
        }
        logger.info(String.format("%s No ad to showAd... Missing Key", "Ad"));
        return false;
    }

    public final void execute(ActionRequest actionRequest) {
        Map<String, Object> adData = (Map) getParams().get(getKey());
        if (isValidAd(adData)) {
            if (this.adManager2 == null) {
                this.adManager2 = AdManager2.getInstance();
            }
            AdSession adSession = this.adManager2.createSession(Presage.getInstance().getContext(), Presage.getInstance().getWS(), adData, actionRequest);
            // The session is started before the actions are added, so each action reaches an
            // already running session.
            adSession.start();
            // An entry lacking type or content passes null for that argument.
            for (Map<String, String> action : getActions()) {
                adSession.addAction((String) action.get("type"), (String) action.get("content"));
            }
        }
    }
}
