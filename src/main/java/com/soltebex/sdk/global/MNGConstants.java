/*
 * Holds shared constants for the SDK: the '=' and ';' separators, the text encoding, a date-time
 * pattern, minimum sizes and thresholds, a user-agent template, the SDK version, a class name and
 * a debug flag.
 */
package com.soltebex.sdk.global;

public class MNGConstants {

    public static final int PREFERENCES_LIFE_TIME = 172800;

    public static final String KEY_VALUE_SPLIT_CHAR = "=";

    public static final String SPLIT_CHAR = ";";

    public static final String ENCODING = "UTF-8";

    public static final int UNDEFINED = -1;

    public static final String TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    public static final float MINIMAL_ACCURACY = 1000;

    /**
     * The product 20 * 60 * 1000 is evaluated at compile time to 1,200,000.
     */
    public static final long MINIMAL_TIME_FROM_FIX = 20 * 60 * 1000;

    /**
     * String.format fills %1$s to %4$s with four positional string arguments, in that order;
     * passing fewer than four throws MissingFormatArgumentException.
     */
    public static final String USER_AGENT_PATTERN = "Mozilla/5.0 (Linux; U; Android %1$s; %2$s; %3$s Build/%4$s) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";
    public static final String MNGPERF_CLICK_MACRO = "mngperf:click";

    public static final int MinVastWidth = 300;

    public static final int mMinVastHeight = 250;

    public static final String MNG_SDK_VERSION = "2.3.1";

    public static final int IS_MARID = 1;

    public static final String ADVERTISING_CLASS = "com.google.android.gms.ads.identifier.AdvertisingIdClient";

    /**
     * Not final, so any code can change it at runtime, and every later reader sees the new value.
     */
    public static boolean DEBUG_MODE = false;
}
