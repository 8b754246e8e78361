// Stand-in for the Presage ad SDK's ad manager (ad service, not served by any registry).
package io.presage.ads;

import android.content.Context;

import io.presage.utils.ws.WebService;
import io.presage.utils.ws.request.ActionRequest;

import java.util.Map;

public class AdManager2 {

    private static AdManager2 instance;

    public static synchronized AdManager2 getInstance() {
        if (instance == null) {
            instance = new AdManager2();
        }
        return instance;
    }

    public AdSession createSession(Context context, WebService webService, Map<String, Object> ad,
            ActionRequest request) {
        return new AdSession(ad);
    }
}
