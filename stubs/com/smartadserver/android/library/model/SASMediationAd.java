// Stand-in for the Smart AdServer SDK's mediation candidate of a native ad (ad service, not
// served by any registry): the adapter class that fetches it and that adapter's parameters.
package com.smartadserver.android.library.model;

import java.util.HashMap;

public class SASMediationAd {

    private final String adapterClassName;
    private final HashMap<String, String> parameters;

    public SASMediationAd(String adapterClassName, HashMap<String, String> parameters) {
        this.adapterClassName = adapterClassName;
        this.parameters = parameters;
    }

    public String getAdapterClassName() {
        return adapterClassName;
    }

    public HashMap<String, String> getParameters() {
        return parameters;
    }
}
