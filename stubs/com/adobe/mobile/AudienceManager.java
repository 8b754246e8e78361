// Stand-in for the Adobe Mobile SDK's AudienceManager (not served by any registry). There is no
// audience service: the ids given are kept, and a signal is answered with the segments known for
// this visitor, which are none.
package com.adobe.mobile;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class AudienceManager {

    private static final Map<String, String> dpids = new HashMap<>();

    public interface AudienceManagerCallback<T> {
        void call(T data);
    }

    public static void setDpidAndDpuuid(String dpid, String dpuuid) {
        dpids.put(dpid, dpuuid);
    }

    public static void signalWithData(Map<String, Object> data, AudienceManagerCallback<Map<String, Object>> callback) {
        Log.i("AudienceManager", "signal " + data + " ids " + dpids);
        if (callback != null) {
            callback.call(new HashMap<String, Object>());
        }
    }
}
