/*
 * Connects the com.soltebex.sdk performance ad SDK to the SolteBexAdapter contract for banners and
 * interstitials, using a single ad id read from the "s" parameter. Each create method checks that
 * id, builds the SDK object, copies gender, age, location and keyword targeting from
 * MNGPreference, schedules the timeout timer and loads. Both ad kinds share the MNGAdListener
 * callbacks onAdLoaded and onError, which branch on the inherited mAdsType to choose the banner or
 * interstitial report method. releaseMemory destroys the SDK object and then defers to the base
 * class.
 */
package com.soltebex;

import android.content.Context;
import android.os.Handler;

import com.soltebex.sdk.MNGAd;
import com.soltebex.sdk.banner.MNGAdView;
import com.soltebex.sdk.interstitial.MNGInterstitialAd;
import com.soltebex.sdk.listener.MNGAdListener;
import com.soltebex.sdk.listener.MNGInterstitialAdListener;
import com.soltebex.sdk.util.MNGAdSize;
import com.soltebex.sdk.util.MNGGender;
import com.soltebex.sdk.util.MNGUtils;
import com.soltebex.util.MNGDebugLog;
import com.soltebex.util.MNGFrame;
import com.soltebex.util.MNGPreference;

import java.util.HashMap;

public class MNGMngPerfAdapter extends SolteBexAdapter implements MNGAdListener, MNGInterstitialAdListener {

    private MNGAdView            mBanner             = null;
    private MNGInterstitialAd    mInterstitial       = null;
    private String               mMNGperfAdId        = null;

    public MNGMngPerfAdapter(HashMap<String, String> parameters, Context context, Handler timerHandler, int timeOut) {
        super(parameters, context, timerHandler, timeOut);

        mMNGperfAdId = mParameters.get("s");
    }

    /**
     * The id must be non-null and non-empty; otherwise the create methods return false before
     * building anything.
     */
    private boolean isValidId() {
        if (mMNGperfAdId == null || mMNGperfAdId.equals("")   ) {
            MNGDebugLog.e(TAG, "verify your ids");
            return false;
        }
        return true;
    }

    // ******************* banner related *********************/

    /*
     * (non-Javadoc)
     * @see com.soltebex.SolteBexAdapter#createBanner(com.soltebex.util.MNGFrame, com.soltebex.util.MNGPreference)
     */
    @Override
    public boolean createBanner(MNGFrame size, MNGPreference preference) {
        if (!isValidId()){
            return false;
        }

        MNGAdSize adSize;
        // Picks the banner size by requested height: below 90 gives a 50-high banner, 90 to 249
        // gives a 90-high banner, and 250 or more gives a fixed 250 rectangle that ignores the
        // width. For example, a 320x100 frame gives a 90-high banner 320 wide with a preferred
        // height of 90.
        if (size.getHeight() < 90) {
            mPreferredHeight = 50;
            adSize = MNGAdSize.getSolteBexHeight50Banner(size.getWidth());
        }
        else if (size.getHeight() < 250) {
            mPreferredHeight = 90;
            adSize = MNGAdSize.getSolteBexHeight90Banner(size.getWidth());
        }
        else {
            mPreferredHeight = 250;
            adSize = MNGAdSize.getSolteBexSizeHeight250Rectangle();
        }

        mBanner = new MNGAdView(mContext, mMNGperfAdId, adSize);

        mBanner.setAdListener(this);

        // set target parameters
        if (preference != null) {
            // Only male and female are passed on; any other gender value leaves the SDK default in
            // place.
            switch (preference.getGender()) {
                case MNGGenderMale:
                        mBanner.setGender(MNGGender.MALE);
                        break;
                case MNGGenderFemale:
                        mBanner.setGender(MNGGender.FEMALE);
                        break;
                default:
                        break;
            }

            // -1 marks an unknown age and is skipped; other ages are sent as strings, so 25
            // becomes "25".
            if (preference.getAge() != -1)
                mBanner.setAge( "" + preference.getAge());


            if (preference.getLocation() != null)
                mBanner.setLocation(preference.getLocation());


            if (preference.getKeyword() != null)
                mBanner.setmKeyWords(preference.getKeyword());
        }

        scheduleTimer(mTimeOut);
        mBanner.loadAd();

        return true;
    }

    // *********** MNGAdListener : Banner call back ********************/

    @Override
    public void onAdClicked(MNGAd ad) {
        onAdClicked();
    }

    @Override
    public void onError(MNGAd ad, Exception e) {
        // Banner and interstitial share this callback, so the adapter's own ad type decides which
        // failure is reported; any other type reports nothing.
        switch (mAdsType) {
            case SolteBexTypeBanner:
                bannerDidFail(e);
                break;
            case SolteBexTypeInterstitial:
                interstitialDidFail(e);
                break;
        }
    }

    @Override
    public void onAdLoaded(MNGAd ad) {
        switch (mAdsType) {
            case SolteBexTypeBanner:
                // The MNGAdView is itself the view handed to the base class, together with the
                // bucketed height chosen in createBanner.
                bannerDidLoad(mBanner, mPreferredHeight);
                break;
            case SolteBexTypeInterstitial:
                interstitialDidLoad();
                break;
        }
    }


    // ************* interstitial related ***************************/
    /*
     * (non-Javadoc)
     * @see com.soltebex.SolteBexAdapter#createInterstitial(com.soltebex.util.MNGPreference, boolean)
     */
    @Override
    public boolean createInterstitial(MNGPreference preference, boolean autoDisplay) {
        if (!isValidId()){
            return false;
        }

        // The interstitial uses the same ad id as the banner and has no size, but it gets the same
        // targeting fields.
        mInterstitial = new MNGInterstitialAd(mContext, mMNGperfAdId);

        mInterstitial.setInterstitialAdListener(this);

        // set target parameters
        if (preference != null) {
            switch (preference.getGender()) {
                case MNGGenderMale:
                    mInterstitial.setGender(MNGGender.MALE);
                    break;
                case MNGGenderFemale:
                    mInterstitial.setGender(MNGGender.FEMALE);
                    break;
                default:
                    break;
            }

            if (preference.getAge() != -1)
                mInterstitial.setAge( "" + preference.getAge());


            if (preference.getLocation() != null)
                mInterstitial.setLocation(preference.getLocation());


            if (preference.getKeyword() != null)
                mInterstitial.setmKeyWords(preference.getKeyword());
        }

        scheduleTimer(mTimeOut);
        mInterstitial.loadAd();

        return true;
    }

    /*
     * (non-Javadoc)
     * @see com.soltebex.SolteBexAdapter#isInterstitialReady()
     */
    @Override
    public boolean isInterstitialReady() {
        if (mInterstitial != null){
            // Uses the SDK's loaded flag, so this stays false until the load completes and is also
            // false when no interstitial was created.
            return mInterstitial.isAdLoaded();
        }

        return false;
    }

    /*
     * (non-Javadoc)
     * @see com.soltebex.SolteBexAdapter#displayInterstitial()
     */
    @Override
    public boolean displayInterstitial(){
        if (isInterstitialReady()){
            mInterstitial.showAd();
            return true;
        }

        return false;
    }

    // *********** MNGInterstitialAdListener: Interstitial call back ********************/
    @Override
    public void onInterstitialDisplayed(MNGAd ad) {}

    @Override
    public void onInterstitialDismissed(MNGAd ad) {
        // Only dismissal is reported to the base class; the displayed callback above is left
        // empty.
        interstitialDisappear();
    }

    @Override
    public void releaseMemory() {
        // clean banner
        if (mBanner != null){
            // As with the Flurry adapter, the else-if chain destroys only the banner when both
            // objects exist.
            mBanner.destroy();
            mBanner = null;
        }
        // clean interstitial
        else if (mInterstitial != null){
            mInterstitial.destroy();
            mInterstitial = null;
        }
        super.releaseMemory();
    }


    @Override
    protected void setDebugMode(boolean debugMode) {
        super.setDebugMode(debugMode);
        // Passes the flag on to the SDK's own MNGUtils as well, so its logging follows the
        // adapter's debug setting.
        MNGUtils.setDebugModeEnabled(debugMode);
    }
}
