/*
 * Wraps one third-party ad SDK's himono, displayable native, sushi, sashimi and native ad objects
 * behind the adapter base class, turning SDK callbacks into the base's banner, interstitial and
 * native-object events. Each create call checks the "s" id, builds one SDK request object,
 * registers this adapter as its listener, schedules the timer and starts loading. Banner frames
 * 250 high or taller go through a displayable native request that yields a sashimi view; shorter
 * frames get a 50 or 90 high himono banner. Interstitials reuse the displayable native request and
 * take a sushi ad from it at display time. Load and failure callbacks are shared and branch on
 * mAdsType, and releaseMemory destroys what a request created.
 */
package com.soltebex;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soltebex.sdk.appsfire.MNGAFUtils;
import com.soltebex.sdk.listener.MNGHimonoAdListener;
import com.soltebex.sdk.listener.MNGNativeAdListener;
import com.soltebex.sdk.listener.MNGSashimiAdListener;
import com.soltebex.sdk.listener.MNGSushiAdListener;
import com.soltebex.sdk.nativead.MNGDisplayableNativeAd;
import com.soltebex.sdk.nativead.MNGHimonoAd;
import com.soltebex.sdk.nativead.MNGNativeAd;
import com.soltebex.sdk.nativead.MNGSashimiAd;
import com.soltebex.sdk.nativead.MNGSushiAd;
import com.soltebex.sdk.util.MNGAdSize;
import com.soltebex.sdk.util.MNGUtils;
import com.soltebex.util.MAdvertiseAssetsType;
import com.soltebex.util.MNGDebugLog;
import com.soltebex.util.MNGDisplayType;
import com.soltebex.util.MNGFrame;
import com.soltebex.util.MNGPreference;
import com.soltebex.util.MNGPriceType;

import java.util.HashMap;

public class MNGAppsFireAdapter extends SolteBexAdapter implements MNGNativeObject.MNGNativeObjectListener,
        MNGHimonoAdListener, MNGNativeAdListener, MNGSashimiAdListener,MNGSushiAdListener {

    /**
     * Banner height of 50; frames no taller than this get the 50-high himono size, and
     * setSashimiAd multiplies it by five to get 250.
     */
    private final int mAFAdSDKHimonoBannerViewHeight = 50;
    private String mAppsfirePublisherId;
    /**
     * Which of these is set depends on the request: himono for short banners, the displayable
     * native for tall banners and interstitials, the plain native for native objects; sushi and
     * sashimi are taken from the displayable one only after it loads.
     */
    private MNGHimonoAd mHimonoAd;
    private MNGNativeAd mNativeAd;
    private MNGDisplayableNativeAd mDisplayableNativeAd;
    private MNGSushiAd mSushiAd;
    private MNGSashimiAd mSashimiAd;

    /**
     * Saved by createBanner and read by createAFHimono for the frame's height and width.
     */
    private MNGFrame mFrame;
    /**
     * Built when a native request loads; downloadAssetsForType draws into image views through it.
     */
    private MNGNativeObject mMNGNativeObject;

    public MNGAppsFireAdapter(HashMap<String, String> parameters, Context context, Handler handler,
            int timeOut) {
        super(parameters, context, handler, timeOut);
        // Each instance keeps its own "s" value. isValidId rejects a null or empty value.
        mAppsfirePublisherId = parameters.get("s");
    }

    @Override
    public void registerViewForInteraction(View view) {
        // Only a native request sets mNativeAd, so for banner and interstitial requests this does
        // nothing.
        if (mNativeAd != null) {
            mNativeAd.registerViewForInteraction(view);
        }
    }
    @Override
    public void setMediaContainer(ViewGroup container) {
        if (mNativeAd != null) {
            mNativeAd.setMediaContainer(container);
        }
    }
    /*
     * create native object
     */
    MNGNativeObject buildNativeObject(MNGNativeAd nativeObj, Context context) {
        // The new object reports back to this adapter as its listener; the category becomes the
        // social context and the description the body.
        MNGNativeObject nativeObject = new MNGNativeObject(context, this);
        nativeObject.setTitle(nativeObj.getTitle());
        nativeObject.setSocialContext(nativeObj.getCategory());
        nativeObject.setBody(nativeObj.getDescription());
        nativeObject.setCallToAction(nativeObj.getCallToActionButtonText());
        nativeObject.setStarRating(nativeObj.getAverageUserRating());
        nativeObject.setAdIconUrl(nativeObj.getIconURL());
        nativeObject.setPriceText(nativeObj.getPrice());
        // The price text is copied as is, and the type comes only from isFree.
        if (nativeObj.isFree()) {
            nativeObject.setPriceType(MNGPriceType.MNGPriceTypeFree);
        } else {
            nativeObject.setPriceType(MNGPriceType.MNGPriceTypePayable);
        }
        // Only the first screenshot becomes the cover; a null or empty array leaves the cover
        // unset.
        if (nativeObj.getScreenshotURLs() != null && nativeObj.getScreenshotURLs().length > 0) {
            nativeObject.setAdCoverImageUrl(nativeObj.getScreenshotURLs()[0]);
        }
        // The badge is loaded by file name through the SDK utility singleton, using the adapter's
        // own context rather than the parameter.
        nativeObject.setBadge(MNGAFUtils.getInstance().loadStaticBitmap(mContext, "adbadgedark.png")
                .getBitmap());
        nativeObject.setDisplayType(MNGDisplayType.MNGDisplayTypeAppInstall);
        return nativeObject;
    }

    @Override
    public void releaseMemory() {
        // Only the first non-null family, in the order displayable, himono, native, is destroyed
        // in one call; sashimi goes only with the displayable ad it came from, and the native
        // object only with the native ad.
        if (mDisplayableNativeAd != null) {
            mDisplayableNativeAd.destroy();
            mDisplayableNativeAd = null;
            if (mSashimiAd != null) {
                mSashimiAd.destroy();
                mSashimiAd = null;
            }
        } else if (mHimonoAd != null) {
            mHimonoAd.destroy();
            mHimonoAd = null;
        } else if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
            if (mMNGNativeObject != null) {
                mMNGNativeObject.destroy();
                mMNGNativeObject = null;
            }
        }
        super.releaseMemory();
    }

    /*************************************************************************************
     * BANNER IMPLEMENTATION
     */
    @Override
    public boolean createBanner(MNGFrame frame, MNGPreference preferences) {
        // A missing id returns false before any request is started.
        if (!isValidId()) {
            return false;
        }
        mFrame = frame;
        // The frame height is only a first value; createAFHimono sets 50 or 90 and setSashimiAd
        // sets 250 before the height is reported.
        mPreferredHeight = mFrame.getHeight();
        // For example, a 300-high frame takes the sashimi path, a 100-high frame gets the 90
        // himono, and a 40-high frame gets the 50 himono.
        if (mFrame.getHeight() >= 250) {
            createAFSashimi(preferences);
        } else {
            createAFHimono(preferences);
        }
        return true;
    }

    /**
     * Request AF Sashimi for banner
     */
    private void createAFSashimi(MNGPreference preferences) {
        requestDisplayableNativeAd(preferences);
    }

    /**
     * Request AF Himono for banner
     */
    private void createAFHimono(MNGPreference preferences) {

        // A 320x40 frame gets the 50-high banner and reports 50; a 320x120 frame gets the 90-high
        // banner and reports 90 although the frame is taller.
        if (mFrame.getHeight() <= mAFAdSDKHimonoBannerViewHeight) {
            mPreferredHeight = mAFAdSDKHimonoBannerViewHeight;
            mHimonoAd = new MNGHimonoAd(mContext,
                    MNGAdSize.getSolteBexHeight50Banner(mFrame.getWidth()));
        } else {
            mPreferredHeight = 90;
            mHimonoAd = new MNGHimonoAd(mContext,
                    MNGAdSize.getSolteBexHeight90Banner(mFrame.getWidth()));
        }
        // The listener is set before loadAd so that every load, fail and click callback reaches
        // this adapter.
        mHimonoAd.setHimonoListener(this);
        scheduleTimer(mTimeOut);
        if (preferences != null) {
            mHimonoAd.setKeyWord(preferences.getKeyword());
        }
        // The himono gets the id at load time, while the native and displayable requests take it
        // in their constructors.
        mHimonoAd.loadAd(mAppsfirePublisherId);
    }

    /**
     * Setup Sashimi Ad for requested sdk Extended Ad
     */
    private void setSashimiAd() {
        // 50 times 5 gives 250, matching the rectangle size below; this runs only from the banner
        // branch of onAdLoaded, after the displayable ad has loaded.
        mPreferredHeight = mAFAdSDKHimonoBannerViewHeight * 5;
        MNGAdSize adsize = MNGAdSize.getSolteBexSizeHeight250Rectangle();
        mSashimiAd = mDisplayableNativeAd.getExtendedSashimiAd(adsize);
        mSashimiAd.setSashimiAdListener(this);
    }

    @Override
    public void himonoBannerViewDidFailToLoadAd(MNGHimonoAd adView, Exception exception) {
        bannerDidFail(exception);
    }

    @Override
    public void himonoBannerViewDidLoadAd(MNGHimonoAd adView) {
        // Reports the stored himono together with the 50 or 90 chosen when the request was built.
        bannerDidLoad(mHimonoAd, mPreferredHeight);
    }

    @Override
    public void himonoBannerViewDidRecordClick(MNGHimonoAd adview) {
        onAdClicked();
    }

    /**************************************************************************************
     * Native
     */
    @Override
    public boolean createNative(MNGPreference preferences) {
        if (!isValidId()) {
            return false;
        }
        mNativeAd = new MNGNativeAd(mContext, mAppsfirePublisherId);
        mNativeAd.setNativeAdListener(this);
        if (preferences != null) {
            mNativeAd.setKeyWord(preferences.getKeyword());
        }
        scheduleTimer(mTimeOut);
        // The result arrives in onAdLoaded or onError below.
        mNativeAd.loadAd();
        return true;
    }

    @Override
    public void onAdLoaded(MNGNativeAd nativeAd) {
        // Both the plain and the displayable native requests register this method, so mAdsType
        // picks the branch: banner wraps a sashimi view, interstitial only signals readiness,
        // native builds and reports a native object.
        switch (mAdsType) {
            case SolteBexTypeBanner:
                setSashimiAd();
                bannerDidLoad(mSashimiAd.getView(), mPreferredHeight);
                break;
            case SolteBexTypeInterstitial:
                interstitialDidLoad();
                break;
            case SolteBexTypeNative:
                mMNGNativeObject = buildNativeObject(nativeAd, mContext);
                nativeObjectDidLoad(mMNGNativeObject);
                break;
            default:
                break;
        }
    }

    /**************************************************************************************
     * Interstitial
     */
    @Override
    public boolean createInterstitial(MNGPreference preferences, boolean autoDisplay) {
        if (!isValidId()) {
            return false;
        }
        // This is the same request as the tall banner; the sushi ad is taken from it later in
        // displayInterstitial.
        requestDisplayableNativeAd(preferences);
        return true;
    }

    /**
     * Request displayable native Ad, used for interstitial and sashimi banner
     */
    private void requestDisplayableNativeAd(MNGPreference preferences) {
        mDisplayableNativeAd = new MNGDisplayableNativeAd(mContext, mAppsfirePublisherId);
        mDisplayableNativeAd.setNativeAdListener(this);
        scheduleTimer(mTimeOut);
        if (preferences != null) {
            mDisplayableNativeAd.setKeyWord(preferences.getKeyword());
        }
        mDisplayableNativeAd.loadAd();
    }

    @Override
    public boolean displayInterstitial() {
        // Returns false without touching the SDK until the displayable ad has loaded; the sushi ad
        // gets its listener before showAd so the dismiss and click events are caught.
        if (isInterstitialReady()) {
                mSushiAd = mDisplayableNativeAd.getSushiAd();
                mSushiAd.setSushiAdListener(this);
                mSushiAd.showAd();
                return true;
        }
        return false;
    }

    @Override
    public boolean isInterstitialReady() {
        // False before any interstitial or tall-banner request has been made.
        return mDisplayableNativeAd != null ? mDisplayableNativeAd.isAdLoaded() : false;
    }

    @Override
    public void onSashimiAdDisplayed(MNGSashimiAd sashimiAd) {
    }

    @Override
    public void onSashimiAdClicked(MNGSashimiAd mngSashimiAd) {
        onAdClicked();
    }

    @Override
    public void onSashimiAdSeen(MNGSashimiAd mngSashimiAd) {
    }

    @Override
    public void onInterstitialDisplayed(MNGSushiAd mngSushiAd) {
    }

    @Override
    public void onInterstitialDismissed(MNGSushiAd mngSushiAd) {
        // Dismissal is reported to the base class; clicks arrive through onAdClicked(MNGSushiAd).
        interstitialDisappear();
    }

    /**************************************************************************************
     * native object delegates
     */
    @Override
    public void onError(MNGNativeAd mngNativeAd, Exception exception) {
        // Native and displayable request failures share this listener and are routed by mAdsType;
        // other types are dropped.
        switch (mAdsType) {
            case SolteBexTypeBanner:
                bannerDidFail(exception);
                break;
            case SolteBexTypeInterstitial:
                interstitialDidFail(exception);
                break;
            case SolteBexTypeNative:
                nativeObjectDidFail(exception);
                break;
            default:
        }
    }

    @Override
    public void onAdClicked(MNGNativeAd mngNativeAd) {
        onAdClicked();
    }

    @Override
    public void onAdClicked(MNGSushiAd mngSushiAd) {
        onAdClicked();
    }

    /**
     * Covers use the first screenshot and icons the icon URL; other asset types, missing URLs, or
     * a call before createNative leave the image view untouched.
     */
    @Override
    /*
     * Download assets for specific Ad type
     */
    public void downloadAssetsForType(MAdvertiseAssetsType assetsType, ImageView imageView) {
        if (mNativeAd != null) {
            if (assetsType.equals(MAdvertiseAssetsType.MAdvertiseAssetsCover)
                    && mNativeAd.getScreenshotURLs() != null
                    && mNativeAd.getScreenshotURLs().length > 0) {
                mMNGNativeObject.displayAssets(imageView, mNativeAd.getScreenshotURLs()[0]);
            } else if (assetsType.equals(MAdvertiseAssetsType.MAdvertiseAssetsIcon)
                    && mNativeAd.getIconURL() != null) {
                mMNGNativeObject.displayAssets(imageView, mNativeAd.getIconURL());
            }
        }
    }

    private boolean isValidId() {
        // Checks the id captured in the constructor.
        if (mAppsfirePublisherId == null || mAppsfirePublisherId.equals("")) {
            MNGDebugLog.e(TAG, "verify your ids");
            return false;
        }
        return true;
    }

    @Override
    protected void setDebugMode(boolean debug) {
        super.setDebugMode(debug);
        // Besides the base flag, this also switches the SDK utility's global debug mode.
        MNGUtils.setDebugModeEnabled(debug);
    }
}
