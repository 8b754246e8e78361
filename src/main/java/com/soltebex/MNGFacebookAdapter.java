/*
 * Adapts Facebook Audience Network banners, interstitials and native ads to the SolteBexAdapter
 * contract, using the placementId parameter. The adapter registers itself as the listener on every
 * ad object, so onAdLoaded and onError use the base field mAdsType to choose which did-load or
 * did-fail hook to call. A native load is turned into an MNGNativeObject in onAdLoaded. Asset,
 * media and interaction calls then work directly on the loaded NativeAd. Banner height is chosen
 * from fixed thresholds, and the preference argument is not used in any request.
 */
package com.soltebex;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.soltebex.util.MAdvertiseAssetsType;
import com.soltebex.util.MNGDebugLog;
import com.soltebex.util.MNGFrame;
import com.soltebex.util.MNGPreference;
import com.soltebex.util.MNGPriceType;
import com.soltebex.util.MNGUtils;

import java.util.HashMap;

/**
 * Serves as the listener for banner, interstitial and native objects alike, and as the
 * MNGNativeObjectListener for the objects it builds.
 */
public class MNGFacebookAdapter extends  SolteBexAdapter implements AdListener, InterstitialAdListener, MNGNativeObject.MNGNativeObjectListener {

    /*
    ---------------------------------------------------------------
        Properties
    ---------------------------------------------------------------
    */
    private AdView mBanner;
    private InterstitialAd mInterstitial;

    private NativeAd mNative;

    private String mFBAdId;
    private MNGNativeObject mMNGNativeObject;

    /*
    ---------------------------------------------------------------
        Constructors
    ---------------------------------------------------------------
    */
    public MNGFacebookAdapter(HashMap<String, String> parameters, Context context, Handler adActivityHandler, int timeout) {
        super(parameters, context, adActivityHandler, timeout);

        // A missing or empty placementId makes every create method return false.
        mFBAdId = mParameters.get("placementId");
    }

    /*
    ---------------------------------------------------------------
        Override Methods
    ---------------------------------------------------------------
    */
    @Override
    public void releaseMemory() {
        // At most one branch runs: the first non-null in the order banner, interstitial, native.
        // The native object built from mNative is released only in the native branch.
        if (mBanner != null) {
            mBanner.destroy();
            mBanner = null;
        } else if (mInterstitial != null) {
            mInterstitial.destroy();
            mInterstitial = null;
        } else if (mNative != null) {
            // unregisterView is called before destroy, while the ad is still valid.
            mNative.unregisterView();
            mNative.destroy();
            mNative = null;
            if (mMNGNativeObject != null) {
                mMNGNativeObject.destroy();
                mMNGNativeObject = null;
            }
        }

        super.releaseMemory();
    }

    /*
    ---------------------------------------------------------------
        Ad Methods
    ---------------------------------------------------------------
    */
    /** Method to create ad **/
    public boolean createBanner(MNGFrame adFrame, MNGPreference preference) {
        if (!isValidId()) {
            return false;
        }

        // Set the banner
        AdSize size;
        // Thresholds pick the largest format that fits the height: under 90 gives 50, 90 to 249
        // gives 90, and 250 or more gives 250. A 320x100 frame therefore gets the 90 banner; width
        // is not considered.
        if (adFrame.getHeight() < 90) {
            mPreferredHeight = 50;
            size = AdSize.BANNER_HEIGHT_50;
        } else if (adFrame.getHeight() < 250) {
            mPreferredHeight = 90;
            size = AdSize.BANNER_HEIGHT_90;
        } else {
            mPreferredHeight = 250;
            size = AdSize.RECTANGLE_HEIGHT_250;
        }

        mBanner = new AdView(mContext, mFBAdId, size);
        // Callbacks come back to this adapter's onAdLoaded and onError, which dispatch on
        // mAdsType.
        mBanner.setAdListener(this);

        scheduleTimer(mTimeOut);
        mBanner.loadAd();
        return true;
    }

    /**
     * Neither preference nor autoDisplay is read; showing is left to displayInterstitial.
     */
    public boolean createInterstitial(MNGPreference preference, boolean autoDisplay) {
        if (!isValidId()) {
            return false;
        }


        mInterstitial = new InterstitialAd(mContext, mFBAdId);
        mInterstitial.setAdListener(this);

        scheduleTimer(mTimeOut);
        mInterstitial.loadAd();

        return true;
    }

    public boolean isInterstitialReady() {
        // False until the library reports the ad loaded, and after releaseMemory.
        return (mInterstitial != null)? mInterstitial.isAdLoaded() : false;
    }

    public boolean displayInterstitial() {
        if (isInterstitialReady()){
            mInterstitial.show();
            return true;
        }
        return false;
    }

    /**
     * Only starts the load; the native object is built later in onAdLoaded from mNative.
     */
    public boolean createNative(MNGPreference preference) {
        if (!isValidId()) {
            return false;
        }

        mNative = new NativeAd(mContext, mFBAdId);
        mNative.setAdListener(this);

        scheduleTimer(mTimeOut);
        mNative.loadAd();

        return true;
    }


    /** Assets for natives **/
    @Override
    public void downloadAssetsForType(MAdvertiseAssetsType assetsType, ImageView iv) {
        // Cover and icon are downloaded and set on iv by the library; other asset types or missing
        // images leave iv untouched.
        if (mNative != null) {
            if (assetsType.equals(MAdvertiseAssetsType.MAdvertiseAssetsCover) && mNative.getAdCoverImage() != null) {
                NativeAd.downloadAndDisplayImage(mNative.getAdCoverImage(), iv);
            } else if (assetsType.equals(MAdvertiseAssetsType.MAdvertiseAssetsIcon) && mNative.getAdIcon() != null) {
                NativeAd.downloadAndDisplayImage(mNative.getAdIcon(), iv);
            }
        }
    }

    @Override
    public void setMediaContainer(ViewGroup parent) {
        if (mNative != null) {
            // The media view fills parent and is centred, and autoplay is enabled before the ad is
            // bound to the view.
            MediaView mediaView = new MediaView(mContext);
            mediaView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mediaView.setGravity(Gravity.CENTER);
            mNative.setMediaViewAutoplay(true);
            parent.addView(mediaView);
            mediaView.setNativeAd(mNative);
            parent.requestLayout();
        }
    }

    @Override
    public void registerViewForInteraction(final View view){
        if (mNative != null) {
            // Registration of the whole view is delegated to the library; nothing happens before a
            // native ad exists.
            mNative.registerViewForInteraction(view);
        }
    }

    /** AdListener **/
    @Override
    public void onAdLoaded(Ad ad) {
        // One listener serves all formats, so mAdsType decides which base hook receives the load;
        // other types are ignored.
        switch (mAdsType) {
            case SolteBexTypeBanner:
                bannerDidLoad(mBanner, mPreferredHeight);
                break;
            case SolteBexTypeInterstitial:
                interstitialDidLoad();
                break;
            case SolteBexTypeNative:

                // Built only after the load callback, when the ad's title, images and rating can
                // be read.
                mMNGNativeObject = buildNativeObject(mNative, mContext);
                nativeObjectDidLoad(mMNGNativeObject);
                break;
            default:
                break;
        }

    }

    /**
     * Failures use the library's error message as the exception text and dispatch on mAdsType in
     * the same way as onAdLoaded.
     */
    public void onError(Ad ad, AdError error) {

        switch (mAdsType) {
            case SolteBexTypeBanner:
                bannerDidFail(new Exception(error.getErrorMessage()));
                break;
            case SolteBexTypeInterstitial:
                interstitialDidFail(new Exception(error.getErrorMessage()));
                break;
            case SolteBexTypeNative:
                nativeObjectDidFail(new Exception(error.getErrorMessage()));
                break;
            default:
                break;
        }
    }

    /**
     * Clicks from any format are forwarded to the base class's onAdClicked.
     */
    public void onAdClicked(Ad ad) {
        onAdClicked();
    }

    /** InterstitialAdListener **/
    public void onInterstitialDisplayed(Ad ad) {

    }

    /**
     * Dismissal maps to interstitialDisappear, while the displayed callback above does nothing.
     */
    public void onInterstitialDismissed(Ad ad) {
        interstitialDisappear();
    }

    /*
    ---------------------------------------------------------------
        Helper Methods
    ---------------------------------------------------------------
    */
    private boolean isValidId() {
        if (mFBAdId == null
                || mFBAdId.equals("")) {
            MNGDebugLog.e(TAG, "verify your ids");
            return false;
        }
        return true;
    }

    /**
     * A null ad yields an object with only its defaults. Text fields are copied as they are, even
     * when null, while rating, icon and cover are set only when present; an AdChoices view is
     * attached for the ad.
     */
    private MNGNativeObject buildNativeObject(NativeAd ad, Context context) {
        MNGNativeObject nativeObject = new MNGNativeObject(context, this);
        if (ad != null) {
            nativeObject.setTitle(ad.getAdTitle());
            nativeObject.setSocialContext(ad.getAdSocialContext());
            nativeObject.setBody(ad.getAdBody());
            nativeObject.setCallToAction(ad.getAdCallToAction());
            nativeObject.setPriceType(MNGPriceType.MNGPriceTypeUnknown);
            if (ad.getAdStarRating() != null) {
                nativeObject.setStarRating(ad.getAdStarRating().getValue());
            }
            if (ad.getAdIcon() != null) {
                nativeObject.setAdIconUrl(ad.getAdIcon().getUrl());
            }
            if (ad.getAdCoverImage() != null) {
                nativeObject.setAdCoverImageUrl(ad.getAdCoverImage().getUrl());
            }


            nativeObject.setBadge(MNGUtils.getBitmapFromView(MNGNativeObject.getBadge(context)));
            nativeObject.setAdChoiceBadgeView(new AdChoicesView(mContext, ad, true));
        }
        return nativeObject;
    }

}
