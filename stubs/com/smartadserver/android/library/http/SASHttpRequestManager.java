// Stand-in for the Smart AdServer SDK's HTTP request manager (ad service, not served by any
// registry): one per application.
package com.smartadserver.android.library.http;

import android.content.Context;

public class SASHttpRequestManager {

    private static SASHttpRequestManager instance;

    private final Context context;

    private SASHttpRequestManager(Context context) {
        this.context = context;
    }

    public static synchronized SASHttpRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new SASHttpRequestManager(context);
        }
        return instance;
    }
}
