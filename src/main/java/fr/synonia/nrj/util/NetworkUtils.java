package fr.synonia.nrj.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import fr.synonia.nrj.BaseApplication;

/**
 * State of the device's data connection.
 */
public class NetworkUtils {

    public static final int NETWORK_TYPE_SLOW = 0;
    public static final int NETWORK_TYPE_FAST = 1;

    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetworkInfo(BaseApplication.getAppContext());
        return info != null && info.isConnected();
    }

    /**
     * Fast for Wi-Fi, Ethernet and 3.5G or better mobile networks.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_TYPE_SLOW;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_TYPE_FAST;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return NETWORK_TYPE_FAST;
            default:
                return NETWORK_TYPE_SLOW;
        }
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }
}
