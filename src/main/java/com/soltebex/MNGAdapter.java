package com.soltebex;

import android.content.Context;

import com.soltebex.listener.MNGBannerListener;
import com.soltebex.listener.MNGClickListener;
import com.soltebex.listener.MNGInfeedListener;
import com.soltebex.listener.MNGInterstitialListener;
import com.soltebex.listener.MNGNativeCollectionListener;
import com.soltebex.listener.MNGNativeListener;
import com.soltebex.listener.MNGRefreshListener;
import com.soltebex.util.MNGFrame;
import com.soltebex.util.MNGPreference;

/**
 * Base of the factory and of every network adapter: the request methods (a format a network does
 * not serve answers false) and the listeners the outcome goes to.
 */
public class MNGAdapter {

    protected Context mContext;
    protected int mTimeOut;

    protected MNGBannerListener mBannerListener;
    protected MNGInterstitialListener mInterstitialListener;
    protected MNGNativeListener mNativeListener;
    protected MNGInfeedListener mInfeedListener;
    protected MNGClickListener mClickListener;
    protected MNGRefreshListener mRefreshListener;
    protected MNGNativeCollectionListener mNativeCollectionListener;

    public MNGAdapter(Context context) {
        mContext = context;
    }

    public boolean createBanner(MNGFrame frame, MNGPreference preference) {
        return false;
    }

    public boolean createInterstitial(MNGPreference preference, boolean autoDisplay) {
        return false;
    }

    public boolean createNative(MNGPreference preference) {
        return false;
    }

    public boolean createInfeed(MNGFrame frame, MNGPreference preference) {
        return false;
    }

    public boolean isInterstitialReady() {
        return false;
    }

    public boolean displayInterstitial() {
        return false;
    }

    /**
     * Drops the listeners, so nothing is told after the release.
     */
    protected void releaseMemory() {
        mBannerListener = null;
        mInterstitialListener = null;
        mNativeListener = null;
        mInfeedListener = null;
        mClickListener = null;
        mRefreshListener = null;
        mNativeCollectionListener = null;
    }

    public void setBannerListener(MNGBannerListener listener) {
        mBannerListener = listener;
    }

    public void setInterstitialListener(MNGInterstitialListener listener) {
        mInterstitialListener = listener;
    }

    public void setNativeListener(MNGNativeListener listener) {
        mNativeListener = listener;
    }

    public void setInfeedListener(MNGInfeedListener listener) {
        mInfeedListener = listener;
    }

    public void setClickListener(MNGClickListener listener) {
        mClickListener = listener;
    }

    public void setRefreshListener(MNGRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setNativeCollectionListener(MNGNativeCollectionListener listener) {
        mNativeCollectionListener = listener;
    }

    public void setTimeOut(int timeOut) {
        mTimeOut = timeOut;
    }
}
