/*
 * Wraps the SDK's banner AdView and interstitial AdManager behind SolteBexAdapter. The placement
 * id from the parameters map is checked before each create call. Each create call then builds the
 * SDK object, applies optional age and keyword preferences, starts the timeout timer and issues
 * the request. The SDK's listener callbacks are routed by mAdsType to the base class's banner or
 * interstitial notifications.
 */
package com.soltebex;

import android.content.Context;
import android.os.Handler;

import com.soltebex.util.MNGDebugLog;
import com.soltebex.util.MNGFrame;
import com.soltebex.util.MNGPreference;
import com.telbevio.sdk.android.Ad;
import com.telbevio.sdk.android.AdListener;
import com.telbevio.sdk.android.AdManager;
import com.telbevio.sdk.android.banner.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MNGTelbevioAdapter extends SolteBexAdapter implements AdListener {


    private String mTelbevioPlacementId;
    private AdManager mInterstitial;
    private AdView mBanner;


    public MNGTelbevioAdapter(HashMap<String, String> parameters,
                             Context context,
                             Handler handler,
                             int timeOut) {
        super(parameters, context, handler, timeOut);
        mTelbevioPlacementId = mParameters.get("placementId");

    }

    /**
     * A null or empty placementId makes both create methods return false without contacting the
     * SDK.
     */
    private boolean isValidId() {
        if (mTelbevioPlacementId == null || mTelbevioPlacementId.equals("")) {
            MNGDebugLog.e(TAG, "verify your ids");
            return false;
        }
        return true;
    }

    @Override
    public boolean createBanner(MNGFrame frame, MNGPreference preference) {

        if (!isValidId()) {
            return false;
        }

        mBanner = new AdView(mContext, mTelbevioPlacementId);
        // Kept so that adLoadSucceeded can report the frame height along with the loaded banner.
        mPreferredHeight = frame.getHeight();
        mBanner.setAdspaceWidth(frame.getWidth());
        mBanner.setAdspaceHeight(frame.getHeight());
        mBanner.setAdListener(this);

        if (preference != null) {
            // An age of -1 is skipped, so the SDK receives an age only when the preference holds
            // one.
            if (preference.getAge() != -1) {
                mBanner.setUserAge(preference.getAge());
            }

            if (preference.getKeyword() != null) {
                List<String> keywords = new ArrayList<String>();
                // Keywords are semicolon-separated: "sport;news" becomes [sport, news], and
                // because String.split drops trailing empty parts, "sport;" gives just [sport].
                String[] arrayKeywords = preference.getKeyword().split(";");
                for (int i = 0; i < arrayKeywords.length; i++) {
                    keywords.add(arrayKeywords[i]);
                }
                mBanner.setKeywords(keywords);
            }
        }

        // The timer starts before the request, so the timeout covers the whole load.
        scheduleTimer(mTimeOut);
        mBanner.loadNextAd();

        return true;
    }


    @Override
    public boolean createInterstitial(MNGPreference preference, boolean autoDisplay) {
        if (!isValidId()) {
            return false;
        }

        mInterstitial = new AdManager(mContext, mTelbevioPlacementId);
        mInterstitial.setListener(this);

        if (preference != null) {
            if (preference.getAge() != -1) {
                mInterstitial.setUserAge(preference.getAge());
            }

            if (preference.getKeyword() != null) {
                List<String> keywords = new ArrayList<String>();
                String[] arrayKeywords = preference.getKeyword().split(";");
                for (int i = 0; i < arrayKeywords.length; i++) {
                    keywords.add(arrayKeywords[i]);
                }
                mInterstitial.setKeywords(keywords);
            }
        }

        scheduleTimer(mTimeOut);
        mInterstitial.requestAd();

        return true;

    }

    @Override
    public boolean isInterstitialReady() {
        // False until createInterstitial has built an AdManager; after that, whatever the SDK
        // reports.
        return mInterstitial != null ? mInterstitial.isAdLoaded() : false;
    }

    @Override
    public boolean displayInterstitial() {

        // showAd is called only when the SDK reports a loaded ad; otherwise nothing is shown and
        // false is returned.
        if (isInterstitialReady()) {
            mInterstitial.showAd();
            return true;
        }
        return false;


    }

    @Override
    public void releaseMemory() {

        // Releases the banner when one exists, otherwise the interstitial, and nulls the field so
        // a later call does not release it again; the base class cleanup runs last.
        if (mBanner != null) {
            mBanner.release();
            mBanner = null;
        } else if (mInterstitial != null) {
            mInterstitial.release();
            mInterstitial = null;
        }
        super.releaseMemory();

    }


    // implements advertise listener
    @Override
    public void adClicked() {
        onAdClicked();
    }

    @Override
    public void adClosed(Ad ad, boolean completed) {
        // Forwarded whether or not the ad was completed.
        interstitialDisappear();
    }

    @Override
    public void adLoadSucceeded(Ad ad) {
        // The same listener serves both ad types, so mAdsType decides which base-class
        // notification fires; other types are ignored.
        switch (mAdsType) {
            case SolteBexTypeBanner:
                bannerDidLoad(mBanner, mPreferredHeight);
                break;
            case SolteBexTypeInterstitial:
                interstitialDidLoad();
                break;
        }
    }

    @Override
    public void adShown(Ad ad, boolean succeeded) {

    }

    @Override
    public void noAdFound() {
        switch (mAdsType) {
            case SolteBexTypeBanner:
                bannerDidFail(new Exception("noAdFound"));
                break;
            case SolteBexTypeInterstitial:
                interstitialDidFail(new Exception("noAdFound"));
                break;
        }


    }
}
