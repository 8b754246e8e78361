package com.soltebex.sdk.util;

/**
 * Tokens an ad's urls and content may hold, replaced with the request's values
 * (MNGUtils.applayMacro). An ad written with the "soltebex:" prefix is read as "mngperf:".
 */
public enum MNGMacro {
    ADID("mngperf:adid"),
    PUBLISHER_ID("mngperf:publisherid"),
    RANDOM_ID("mngperf:random"),
    CLICK("mngperf:click"),
    GENDER("mngperf:gender"),
    AGE("mngperf:age"),
    ZIP("mngperf:zip"),
    LAT("mngperf:lat"),
    LAN("mngperf:lon"),
    DEVICEID("mngperf:deviceid"),
    LOCAL("mngperf:locale"),
    OSVERSION("mngperf:osversion"),
    OS("mngperf:os"),
    PACKAGE_NAME("mngperf:bundleid"),
    PLACEMENT_ID("mngperf:placementid"),
    CONNEXION("mngperf:connexion"),
    CARRIER("mngperf:carrier");

    private final String mName;

    MNGMacro(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
