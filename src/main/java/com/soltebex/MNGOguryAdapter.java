/*
 * Connects the SDK's interstitial service to SolteBexAdapter. The first adapter built starts one
 * shared SDK instance, and createInterstitial asks that instance for an ad. The SDK's callbacks
 * are forwarded as load, fail and disappear notifications.
 */
package com.soltebex;

import android.content.Context;
import android.os.Handler;

import com.soltebex.sdk.util.MNGDebugLog;
import com.soltebex.util.MNGPreference;

import io.presage.Presage;
import io.presage.utils.IADHandler;

import java.util.HashMap;

public class MNGOguryAdapter extends SolteBexAdapter implements IADHandler {

    private static Presage mPresageInstance;


    /**
     * Static, so at most one interstitial request is pending across all adapters; it is cleared on
     * close, error or not found, but stays set after onAdFound until the ad closes.
     */
    private static boolean mInstanceLock = false;

    public MNGOguryAdapter(HashMap<String, String> parameters,
                           Context context,
                           Handler handler,
                           int timeOut) {
        super(parameters, context, handler, timeOut);


        // Later adapters reuse the instance started with the first adapter's context.
        if (mPresageInstance == null) {
            mPresageInstance = Presage.getInstance();
            mPresageInstance.setContext(mContext);
            mPresageInstance.start();
        }
    }

    @Override
    public boolean createInterstitial(MNGPreference preference, boolean autoDisplay) {
        // Only auto-displayed interstitials are served here. Any other request, or one made while
        // another is pending, returns false.
        if (autoDisplay && !mInstanceLock) {
            mInstanceLock = true;
            mPresageInstance.adToServe("interstitial", this);
            return true;
        }

        return false;
    }


    // implements advertise listener
    @Override
    public void onAdClosed() {
        mInstanceLock = false;
        interstitialDisappear();

    }

    @Override
    public void onAdDisplayed() {
        MNGDebugLog.i(TAG, "onAdDisplayed");
    }

    @Override
    public void onAdError(int error) {
        // The error code is only logged; the failure passed on carries the same message as
        // onAdNotFound.
        mInstanceLock = false;
        MNGDebugLog.e(TAG, "onAdError " + error);
        interstitialDidFail(new Exception("ad not found"));
    }

    @Override
    public void onAdFound() {
        interstitialDidLoad();

    }

    @Override
    public void onAdNotFound() {
        mInstanceLock = false;
        interstitialDidFail(new Exception("ad not found"));
    }

}
