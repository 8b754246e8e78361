// Stand-in for the Presage ad SDK's ad session (ad service, not served by any registry): this
// stand-in has no ad format to show, so a session only logs what it was asked.
package io.presage.ads;

import java.util.Map;

import org.apache.log4j.Logger;

public class AdSession {

    private static Logger logger = Logger.getLogger(AdSession.class);

    private final Map<String, Object> ad;

    AdSession(Map<String, Object> ad) {
        this.ad = ad;
    }

    public void start() {
        logger.info(String.format("ad %s not shown: no ad format here", ad.get("id")));
    }

    public void addAction(String type, String content) {
        logger.info(String.format("ad %s action %s", ad.get("id"), type));
    }
}
