/*
 * Connects the Flurry ad SDK to the SolteBexAdapter contract for banner, interstitial and native
 * ads. The constructor reads the Flurry API key and ad space id from the parameters map and starts
 * a Flurry session. Each create method checks both ids, builds the matching Flurry object with
 * this adapter as its listener, schedules the timeout timer and fetches. Flurry callbacks are
 * passed on to the inherited report methods such as bannerDidLoad, interstitialDidFail and
 * nativeObjectDidLoad. For native ads the fetched assets are copied into an MNGNativeObject, which
 * the later asset, media-container and tracking calls depend on. releaseMemory ends the session
 * and destroys the adapter's ad objects.
 */
package com.soltebex;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdBanner;
import com.flurry.android.ads.FlurryAdBannerListener;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdInterstitial;
import com.flurry.android.ads.FlurryAdInterstitialListener;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeListener;
import com.soltebex.util.MAdvertiseAssetsType;
import com.soltebex.util.MNGDebugLog;
import com.soltebex.util.MNGFrame;
import com.soltebex.util.MNGPreference;
import com.soltebex.util.MNGPriceType;
import com.soltebex.util.MNGUtils;

import java.util.HashMap;

/**
 * One instance serves as the listener for all three Flurry ad kinds, so the overloaded onFetched,
 * onError and onClicked methods are told apart only by their parameter type.
 */
public class MNGFlurryAdapter extends SolteBexAdapter implements FlurryAdBannerListener, FlurryAdInterstitialListener, FlurryAdNativeListener, MNGNativeObject.MNGNativeObjectListener {

    private String                     mFlurryApiKey       = null;
    private String                     mAdSpaceId          = null;
    private FrameLayout                mBannerAdLayout     = null;

    /*-------------- AdLibraries Class ----------------*/
    private FlurryAdBanner             mBanner             = null;
    private FlurryAdInterstitial       mInterstitial       = null;
    private FlurryAdNative             mAdNative           = null;

    private MNGNativeObject            mMNGNativeObject   = null;

    /**
     * Exceptions from Flurry setup are only logged, so construction always completes; a missing
     * key is caught later by isValidId before any request is made.
     */
    public MNGFlurryAdapter(HashMap<String, String> parameters, Context context, Handler timerHandler, int timeOut) {
        super(parameters, context, timerHandler, timeOut);

        mFlurryApiKey = mParameters.get("FLURRY_API_KEY");
        mAdSpaceId = mParameters.get("ADSPACEID");

        try {
            new FlurryAgent.Builder()
                    .build(mContext, mFlurryApiKey);

            FlurryAgent.onStartSession(mContext);
        } catch (Exception exception) {
            MNGDebugLog.e(TAG, "Exception thrown: " + exception.toString());
        }
    }

    /**
     * Copies each text and image asset only when Flurry returns it, so absent assets leave the
     * matching field unset rather than null-valued. The price type is always set to unknown. The
     * branding logo URL stays null when the asset is missing, and that null is still passed to
     * getAdChoiceFromUri.
     */
    private MNGNativeObject buildNativeObject(FlurryAdNative nativeAd, Context context) {
        MNGNativeObject mngNativeObject = new MNGNativeObject(context, this);

        if (nativeAd.getAsset("headline") != null)
            mngNativeObject.setTitle(nativeAd.getAsset("headline").getValue());

        if (nativeAd.getAsset("appCategory") != null)
            mngNativeObject.setSocialContext(nativeAd.getAsset("appCategory").getValue());

        if (nativeAd.getAsset("summary") != null)
            mngNativeObject.setBody(nativeAd.getAsset("summary").getValue());

        if (nativeAd.getAsset("callToAction") != null)
            mngNativeObject.setCallToAction(nativeAd.getAsset("callToAction").getValue());

        mngNativeObject.setPriceType(MNGPriceType.MNGPriceTypeUnknown);

        if (nativeAd.getAsset("secImage") != null)
            mngNativeObject.setAdIconUrl(nativeAd.getAsset("secImage").getValue());

        if (nativeAd.getAsset("secHqImage") != null)
            mngNativeObject.setAdCoverImageUrl(nativeAd.getAsset("secHqImage").getValue());

        String brandingLogoUrl = null;
        if (nativeAd.getAsset("secHqBrandingLogo") != null){
            brandingLogoUrl = nativeAd.getAsset("secHqBrandingLogo").getValue();
        }

        // The badge is built as a view and then turned into a bitmap before it is stored on the
        // native object.
        mngNativeObject.setBadge(MNGUtils.getBitmapFromView(MNGNativeObject.getBadge(context)));
        mngNativeObject.setAdChoiceBadgeView(MNGNativeObject.getAdChoiceFromUri(context, brandingLogoUrl));

        return mngNativeObject;
    }

    /**
     * Both ids must be non-null and non-empty: a key of "abc" with an ad space id of "" returns
     * false. The create methods then return false without scheduling a timer or sending a request.
     */
    private boolean isValidId() {
        if (mFlurryApiKey == null || mFlurryApiKey.equals("") ||
                mAdSpaceId == null || mAdSpaceId.equals("")) {
            MNGDebugLog.e(TAG, "verify your ids");
            return false;
        }
        return true;
    }

    // ******************** Banner related **********************/

    /*
     * (non-Javadoc)
     * @see com.soltebex.SolteBexAdapter#createBanner(com.soltebex.util.MNGFrame, com.soltebex.util.MNGPreference)
     */
    @Override
    public boolean createBanner(MNGFrame size, MNGPreference preference) {
        if (!isValidId()){
            return false;
        }

        mBannerAdLayout = new FrameLayout(mContext);

        // The frame size is in dp and is converted to pixels for the layout, while
        // mPreferredHeight keeps the unconverted dp height that is later passed to bannerDidLoad.
        // For example, at a density of 2, a 320x50 frame gives a 640x100 pixel layout and a
        // preferred height of 50.
        int widthBanner = (int) MNGUtils.convertDpToPixel(size.getWidth(), mContext);
        mPreferredHeight = size.getHeight();
        int heightBanner = (int) MNGUtils.convertDpToPixel(size.getHeight(), mContext);

        FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(widthBanner, heightBanner);
        mBannerAdLayout.setLayoutParams(adLayoutParams);

        // Flurry renders the banner into mBannerAdLayout, which is why that container, not
        // mBanner, is the view reported on load.
        mBanner = new FlurryAdBanner(mContext, mBannerAdLayout, mAdSpaceId);
        mBanner.setListener(this);

        scheduleTimer(mTimeOut);
        mBanner.fetchAd();

        return true;
    }

    @Override
    public void onCloseFullscreen(FlurryAdBanner banner) {}

    @Override
    public void onShowFullscreen(FlurryAdBanner banner) {}

    @Override
    public void onError(FlurryAdBanner banner, FlurryAdErrorType errorType, int errorCode) {
        bannerDidFail(new Exception("Banner ad load error - Error type: " + errorType + " Code: " + errorCode));
    }

    @Override
    public void onFetched(FlurryAdBanner banner) {
        // The load is reported with the container first, then displayAd renders the fetched ad
        // into it.
        bannerDidLoad(mBannerAdLayout, mPreferredHeight);
        mBanner.displayAd();
    }

    @Override
    public void onClicked(FlurryAdBanner banner) {
        onAdClicked();
    }

    @Override
    public void onRendered(FlurryAdBanner banner) {}

    @Override
    public void onAppExit(FlurryAdBanner banner) {}

    @Override
    public void onVideoCompleted(FlurryAdBanner banner) {}

    // ****************** Interstitial related **********************/

    /*
     * (non-Javadoc)
     * @see com.soltebex.SolteBexAdapter#createInterstitial(com.soltebex.util.MNGPreference, boolean)
     */
    @Override
    public boolean createInterstitial(MNGPreference preference, boolean autoDisplay) {
        if (!isValidId()){
            return false;
        }

        // Unlike the banner, no layout is built here; Flurry presents the interstitial itself when
        // displayAd is called.
        mInterstitial = new FlurryAdInterstitial(mContext, mAdSpaceId);
        mInterstitial.setListener(this);

        scheduleTimer(mTimeOut);
        mInterstitial.fetchAd();

        return true;
    }

    /*
     * (non-Javadoc)
     * @see com.soltebex.SolteBexAdapter#isInterstitialReady()
     */
    @Override
    public boolean isInterstitialReady() {
        // Returns false before createInterstitial has run or after releaseMemory cleared the
        // field; otherwise it returns Flurry's own readiness state.
        if (mInterstitial != null){
            return mInterstitial.isReady();
        }

        return false;
    }

    /*
     * (non-Javadoc)
     * @see com.soltebex.SolteBexAdapter#displayInterstitial()
     */
    @Override
    public boolean displayInterstitial() {
        // A false return tells the caller that nothing was shown because no ready interstitial
        // exists.
        if (isInterstitialReady()){
            mInterstitial.displayAd();
            return true;
        }
        return false;
    }


    @Override
    public void onFetched(FlurryAdInterstitial interstitial) {
        interstitialDidLoad();
    }

    @Override
    public void onRendered(FlurryAdInterstitial interstitial) {}

    @Override
    public void onDisplay(FlurryAdInterstitial interstitial) {}

    @Override
    public void onClose(FlurryAdInterstitial interstitial) {
        interstitialDisappear();
    }

    @Override
    public void onAppExit(FlurryAdInterstitial interstitial) {}

    @Override
    public void onClicked(FlurryAdInterstitial interstitial) {
        onAdClicked();
    }

    @Override
    public void onVideoCompleted(FlurryAdInterstitial interstitial) {}

    @Override
    public void onError(FlurryAdInterstitial interstitial, FlurryAdErrorType errorType, int errorCode) {
        interstitialDidFail(new Exception("interstitial ad load error - Error type: " + errorType + " Code: " + errorCode));
    }

    //****************** Native related ****************************/

    /*
     * (non-Javadoc)
     * @see com.soltebex.SolteBexAdapter#createNative(com.soltebex.util.MNGPreference)
     */
    @Override
    public boolean createNative(MNGPreference preference) {
        if (!isValidId()){
            return false;
        }

        mAdNative = new FlurryAdNative(mContext, mAdSpaceId);
        mAdNative.setListener(this);

        scheduleTimer(mTimeOut);
        mAdNative.fetchAd();

        return true;
    }

    @Override
    public void onFetched(FlurryAdNative nativeAd) {
        // Kept in a field because downloadAssetsForType and setMediaContainer both read it after
        // the load has been reported.
        mMNGNativeObject = buildNativeObject(nativeAd, mContext);

        nativeObjectDidLoad(mMNGNativeObject);
    }
    
    @Override
    public void onShowFullscreen(FlurryAdNative nativeAd) {}

    @Override
    public void onCloseFullscreen(FlurryAdNative nativeAd) {}

    @Override
    public void onAppExit(FlurryAdNative nativeAd) {}

    @Override
    public void onClicked(FlurryAdNative nativeAd) {
        onAdClicked();
    }

    @Override
    public void onImpressionLogged(FlurryAdNative nativeAd) {}

    @Override
    public void onError(FlurryAdNative nativeAd, FlurryAdErrorType errorType, int errorCode) {
        nativeObjectDidFail(new Exception("native ad load error - Error type: " + errorType + " Code: " + errorCode));
    }

    @Override
    public void downloadAssetsForType(MAdvertiseAssetsType assetsType, ImageView imageView) {
        if (mAdNative != null){
            // Cover maps to the secHqImage asset and icon maps to secImage, the same keys
            // buildNativeObject used for the URLs. Other asset types, or a missing asset, leave
            // the ImageView untouched. The native object must already exist, which means onFetched
            // must have run first.
            if (assetsType.equals(MAdvertiseAssetsType.MAdvertiseAssetsCover) &&  mAdNative.getAsset("secHqImage") != null) {
                mMNGNativeObject.displayAssets(imageView, mAdNative.getAsset("secHqImage").getValue());
            }
            else if (assetsType.equals(MAdvertiseAssetsType.MAdvertiseAssetsIcon) && mAdNative.getAsset("secImage") != null) {
                mMNGNativeObject.displayAssets(imageView, mAdNative.getAsset("secImage").getValue());
            }
        }
    }

    @Override
    public void setMediaContainer(ViewGroup viewGroup) {
        if (mMNGNativeObject != null){
            // Video ads load the videoUrl asset straight into the container and then request a new
            // layout so it gets measured. Other ads have the native object draw its cover image.
            // Nothing happens before onFetched has built the native object.
            if (mAdNative != null && mAdNative.isVideoAd()) {
                mAdNative.getAsset("videoUrl").loadAssetIntoView(viewGroup);
                viewGroup.requestLayout();
            } else {
                mMNGNativeObject.displayCoverImage(viewGroup);
            }
        }
    }

    @Override
    public void registerViewForInteraction(View view) {
        if (mAdNative != null){
            // Passes the view to Flurry through setTrackingView; the call is ignored if no native
            // ad was created.
            mAdNative.setTrackingView(view);
        }
    }

    @Override
    public void onCollapsed(FlurryAdNative nativeAd) {}

    @Override
    public void onExpanded(FlurryAdNative nativeAd) {}

    //****************** release memory *********************/

    @Override
    public void releaseMemory() {
        // The session is ended first, and any failure is only logged, so the ad objects below are
        // still released.
        try {
            FlurryAgent.onEndSession(mContext);
        } catch (Exception exception) {
            MNGDebugLog.e(TAG, "Exception thrown: " + exception.toString());
        }
        // clean banner
        if (mBanner != null){
            // Because the branches are chained with else-if, each call destroys only the first
            // non-null object, checked in banner, interstitial, native order, and clears that
            // field.
            mBanner.destroy();
            mBanner = null;
        }
        // clean interstitial
        else if (mInterstitial != null){
            mInterstitial.destroy();
            mInterstitial = null;
        }
        // clean native
        else if (mAdNative != null){
            mAdNative.destroy();
            mAdNative = null;

            // The wrapper object is destroyed only in the native branch, together with the Flurry
            // native ad it was built from.
            if (mMNGNativeObject != null){
                mMNGNativeObject.destroy();
                mMNGNativeObject = null;
            }

        }

        // The base-class release runs last, after the adapter's own objects are gone.
        super.releaseMemory();
    }
}
