/*
 * Adapts the SAS ad SDK to the SolteBex adapter contract, serving banner, infeed, interstitial and
 * native ads from the siteId, formatId, pageId and prefetch parameters. Each create method checks
 * the ids, builds the SDK view or native manager, and starts a load with this object as the
 * response handler. The SDK callbacks then route success or failure to the base class according to
 * mAdsType. Interstitials need a later displayInterstitial call: it attaches a full-screen
 * container to the activity root, and the close, back-key and detach paths tear that state down
 * again.
 */
package com.soltebex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.soltebex.util.MAdvertiseAssetsType;
import com.soltebex.util.MNGDebugLog;
import com.soltebex.util.MNGFrame;
import com.soltebex.util.MNGPreference;
import com.soltebex.util.MNGPriceType;
import com.soltebex.util.MNGUtils;
import com.smartadserver.android.library.SASBannerView;
import com.smartadserver.android.library.SASInterstitialView;
import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.model.SASNativeAdElement;
import com.smartadserver.android.library.model.SASNativeAdManager;
import com.smartadserver.android.library.model.SASNativeAdPlacement;
import com.smartadserver.android.library.ui.SASAdView;
import com.smartadserver.android.library.util.SASUtil;

import java.util.HashMap;

/**
 * Acts as the response handler for both view-based and native loads, and as the native-object
 * listener, so one instance serves one ad request of one type.
 */
public class MNGSASAdapter extends SolteBexAdapter implements MNGNativeObject.MNGNativeObjectListener,SASNativeAdManager.NativeAdResponseHandler,SASAdView.AdResponseHandler {

    /**
     * The ids start at -1 so that missing or unparsable parameters are caught by isValidId.
     */
    private int mSiteId = -1;
    private int mFormatId = -1;
    /**
     * Never reassigned here, so every banner and infeed view gets a refresh interval of -1.
     */
    private int mRefreshRate = -1;
    private String mPageId;
    private SASBannerView mBanner;
    private SASBannerView mInfeedBanner;
    private SASInterstitialView mInterstitial;
    private boolean mIsPrefetch;
    /**
     * Set only by a successful interstitial load and cleared once an expanded interstitial closes;
     * displayInterstitial is gated on it.
     */
    private boolean mIsInterstitialReady;
    private FrameLayout mExpandParentView;
    private FrameLayout mInterstitialContainer;
    /**
     * Records whether FLAG_FULLSCREEN was absent before display, so detaching the container
     * restores the window instead of always clearing the flag.
     */
    private boolean mClearFlag;
    private SASNativeAdManager mSASNativeManager;
    private MNGNativeObject mMNGNativeObject;
    private SASNativeAdElement mSASNativeAdElement;
    /**
     * Lets the close and detach handlers tell a shown interstitial from a container removed before
     * it ever expanded.
     */
    private boolean mIntertitialExpanded;

    /**
     * Parses siteId, formatId and prefetch in one try block; a missing or non-numeric value throws
     * NumberFormatException, which is logged, and the fields after it keep their defaults. For
     * example a bad siteId leaves formatId at -1 too.
     */
    public MNGSASAdapter(HashMap<String, String> parameters, Context context,Handler handler,int timeOut) {
        super(parameters, context,handler,timeOut);
        try {
            mSiteId = Integer.parseInt(mParameters.get("siteId"));
            mFormatId = Integer.parseInt(mParameters.get("formatId"));
            String isPrefetch = mParameters.get("prefetch");
            if(isPrefetch != null) {
                int prefetch = Integer.parseInt(isPrefetch);
                // Only the exact value 1 enables prefetch; any other number leaves it off.
                if (prefetch == 1) {
                    mIsPrefetch = true;
                }
            }
        }
        catch(NumberFormatException e) {
            MNGDebugLog.e(TAG, e.toString());
        }
        // Read outside the try, so pageId is stored even when number parsing fails.
        mPageId = mParameters.get("pageId");
    }

    /**
     * Copies the text fields and the icon and cover URLs from the SDK element into a
     * MNGNativeObject that reports back to this adapter. Icon and cover are null-checked because a
     * native ad may lack either one.
     */
    private MNGNativeObject buildNativeObject(SASNativeAdElement nativeAdElement,Context context) {
        MNGNativeObject mngNativeObject = new MNGNativeObject(context,this);
        //add title
        mngNativeObject.setTitle(nativeAdElement.getTitle());

        //add socialContext
        mngNativeObject.setSocialContext(nativeAdElement.getSubtitle());

        //add desc
        mngNativeObject.setBody(nativeAdElement.getBody());

        //add cta
        mngNativeObject.setCallToAction(nativeAdElement.getCalltoAction());

        //add starRating
        mngNativeObject.setStarRating(nativeAdElement.getRating());

        if(nativeAdElement.getIcon() != null){
           String iconUrl = nativeAdElement.getIcon().getUrl();
            mngNativeObject.setAdIconUrl(iconUrl);
        }
        mngNativeObject.setPriceType(MNGPriceType.MNGPriceTypeUnknown);

        if(nativeAdElement.getCoverImage() != null) {
            String coverUrl = nativeAdElement.getCoverImage().getUrl();
            mngNativeObject.setAdCoverImageUrl(coverUrl);
        }
        // The badge is built as a view and rendered to a bitmap, so the native object holds an
        // image rather than a view.
        View logoView = MNGNativeObject.getBadge(context);
        Bitmap badge = MNGUtils.getBitmapFromView(logoView);
        mngNativeObject.setBadge(badge);
        return mngNativeObject;

    }

    /**
     * Returns the left, top, right and bottom insets of the visible display frame inside the root
     * view, in that order. These are measured only when the root sits at screen y 0; otherwise all
     * four stay 0.
     */
    private int[] getNeededMargin(){
        View rootView = getAdRootView();
        int topMargin = 0;
        int leftMarin = 0;
        int bottomMargin = 0;
        int rightMargin = 0;
        if(null != rootView) {
            int[] rootXY = new int[2];
            rootView.getLocationOnScreen(rootXY);
            if(rootXY[1] == 0){
                Rect rect=new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                // Example: a visible frame of top 63 and bottom 1794 inside a 1920-pixel root
                // gives topMargin 63 and bottomMargin 126.
                topMargin = rect.top;//will give height of status bar
                leftMarin = rect.left;
                bottomMargin = rootView.getHeight() - rect.bottom;
                rightMargin =  rootView.getWidth() - rect.right;
            }
        }
        // A negative inset means the visible frame extends past the root view's bounds; the error
        // is logged and the values are still returned.
        if(leftMarin < 0 || topMargin < 0 || rightMargin < 0 || bottomMargin < 0) {
            MNGDebugLog.e(TAG, "you must instantiate once SolteBexFactory by activity");
        }
        MNGDebugLog.d(TAG, " leftMarin : " + leftMarin + " topMargin : " + topMargin + " rightMargin : " + rightMargin + " bottomMargin : " + bottomMargin);
        return new int[]{leftMarin, topMargin, rightMargin, bottomMargin};
    }

    private boolean isValidId(){
        // An empty or null pageId is treated like an unset numeric id.
        if(mFormatId == -1 || mSiteId == -1 || mPageId == null || mPageId.equals("")) {
            MNGDebugLog.e(TAG, "verify your ids");
            return false;
        }
        return true;
    }

    /**
     * Interstitials need an Activity, because display casts mContext to Activity to reach its
     * window and decor view.
     */
    private boolean isValidRootView(){
        if (!(mContext instanceof Activity)) {
            MNGDebugLog.e(TAG, "context is not instanceof activity");
            return false;
        }
        if (getAdRootView() == null) {
            MNGDebugLog.e(TAG, "cannot find root view");
            return false;
        }
        return true;
    }

    @Override
    public void adLoadingCompleted(SASAdElement sasAdElement) {
        // Dispatches on the ad type chosen by the base class, because one SDK callback serves
        // every view-based format.
        switch (mAdsType) {
            case SolteBexTypeBanner : {
                // The portrait height takes precedence and the landscape height is the fallback.
                // If both are 0, the frame height set in createBanner stays. Example: portrait 0
                // and landscape 90 report 90.
                if(sasAdElement.getPortraitHeight() != 0) {
                    MNGDebugLog.d(TAG,"getPortraitHeight " + sasAdElement.getPortraitHeight());
                    mPreferredHeight = sasAdElement.getPortraitHeight();
                }
                else if(sasAdElement.getLandscapeHeight() != 0){
                    MNGDebugLog.d(TAG,"getLandscapeHeight " + sasAdElement.getLandscapeHeight());
                    mPreferredHeight = sasAdElement.getLandscapeHeight();
                }
                bannerDidLoad(mBanner,mPreferredHeight);
            }
            break;
            case SolteBexTypeInterstitial : {
                // Readiness is set before notifying, so a listener can call displayInterstitial
                // from inside interstitialDidLoad.
                mIsInterstitialReady = true;
                interstitialDidLoad();
            }
            break;
            case SolteBexTypeInfeed :{
                infeedDidLoad(mInfeedBanner);
            }
            break;
        }
    }

    @Override
    public void adLoadingFailed(Exception e) {
        switch (mAdsType) {
            case SolteBexTypeBanner :
                bannerDidFail(e);
            break;
            case SolteBexTypeInterstitial :
                interstitialDidFail(e);
            break;
            case SolteBexTypeInfeed :
                infeedDidFail(e);
            break;
        }
    }

    public boolean createBanner (MNGFrame adSize , MNGPreference pref) {
        if(!isValidId()) {
            return false;
        }
        // Seeds the reported height with the requested frame height in case the loaded ad reports
        // none.
        mPreferredHeight = adSize.getHeight();
        mBanner = new SASBannerView(mContext);
        String keyword = null;
        if(pref != null) {
            keyword = pref.getKeyword();
            if(pref.getLocation()!= null)
                mBanner.setLocation(pref.getLocation());
        }
        mBanner.setRefreshInterval(mRefreshRate);
        // The base timer is started before the load call so that the timeout also covers the SDK
        // request.
        scheduleTimer(mTimeOut);
        // The prefetch variant displays a previously fetched ad while loading the next one; the
        // plain variant loads and shows the current request.
        if (mIsPrefetch) {
            mBanner.displayAndPrefetchAd(mSiteId, mPageId, mFormatId, true, keyword, this);
        }
        else {
            mBanner.loadAd(mSiteId, mPageId, mFormatId, true, keyword, this);
        }
        return true;
    }

    public boolean createInfeed(MNGFrame adSize, MNGPreference pref) {
        if(!isValidId()) {
            return false;
        }
        // Uses the same request as createBanner, but the result goes to infeedDidLoad and the
        // requested frame size is not used.
        mInfeedBanner = new SASBannerView(mContext);
        String keyword = null;
        if(pref != null) {
            keyword = pref.getKeyword();
            if (pref.getLocation() != null)
                mInfeedBanner.setLocation(pref.getLocation());
        }
        mInfeedBanner.setRefreshInterval(mRefreshRate);
        scheduleTimer(mTimeOut);
        if (mIsPrefetch) {
            mInfeedBanner.displayAndPrefetchAd(mSiteId, mPageId, mFormatId, true, keyword, this);
        }
        else {
            mInfeedBanner.loadAd(mSiteId, mPageId, mFormatId, true, keyword, this);
        }
        return true;
    }

    public boolean createInterstitial(MNGPreference pref, boolean autoDisplay) {
        if(!isValidId() || !isValidRootView()) {
            return false;
        }
        mInterstitial = new SASInterstitialView(mContext);
        // The container is the parent the SDK expands the interstitial into. Overriding it hooks
        // both the back key and the container's removal from the window.
        mInterstitialContainer = new FrameLayout(mContext) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    // Back removes the container from the root, which runs onDetachedFromWindow
                    // below. The event is consumed so the activity does not also handle it.
                    mExpandParentView.removeView(mInterstitialContainer);
                   return true;
                } else {
                    return super.dispatchKeyEvent(event);
                }
            }
            @Override
            protected void onDetachedFromWindow() {
                super.onDetachedFromWindow();
                if (mClearFlag) {
                    ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                // Readiness is cleared only when the ad had actually expanded. A container
                // detached before expansion leaves the ad showable again.
                if(mIntertitialExpanded){
                    mIsInterstitialReady = false;
                    mIntertitialExpanded = false;
                }

                interstitialDisappear();
            }
        };
        // The background is a semi-transparent grey (alpha 150 of 255) that dims the screen behind
        // the ad.
        mInterstitialContainer.setBackgroundColor(Color.argb(150, 204, 204, 204));
        mInterstitial.setExpandParentContainer(mInterstitialContainer);

        // we'll listen to the onStateChanged event to know when the interstitial closes
        mInterstitial.addStateChangeListener(new SASAdView.OnStateChangeListener() {
            @Override
            public void onStateChanged(SASAdView.StateChangeEvent stateChangeEvent) {
                switch (stateChangeEvent.getType()) {
                    case 0: // expanded
                        mIntertitialExpanded = true;
                        break;

                    case 2: // closed
                        if(mIntertitialExpanded) {
                            mIsInterstitialReady = false;
                            mIntertitialExpanded = false;
                            // The removal is posted to the root view's queue instead of run inside
                            // the SDK's state callback. It then triggers the same detach cleanup
                            // as the back key.
                            mExpandParentView.post(new Runnable() {
                                @Override
                                public void run() {
                                    mExpandParentView.removeView(mInterstitialContainer);
                                }
                            });
                        }
                        break;
                }
            }
        });

        String keyword = null;
        if(pref != null) {
            keyword = pref.getKeyword();
            if (pref.getLocation() != null)
                mInterstitial.setLocation(pref.getLocation());
        }

        // For interstitials the timeout goes to the SDK load call itself, and no base timer is
        // scheduled here.
        if (mIsPrefetch) {
            mInterstitial.displayAndPrefetchAd(mSiteId,mPageId,mFormatId,true,keyword,this,mTimeOut);
        }
        else {
            mInterstitial.loadAd(mSiteId,mPageId,mFormatId,true,keyword,this,mTimeOut);
        }

        return true;
    }

    public boolean createNative(MNGPreference pref) {
        if(!isValidId()) {
            return false;
        }
        String keyword = null;
        Location location = null;
        if(pref != null) {
            keyword = pref.getKeyword();
            location = pref.getLocation();
        }
        // The native placement carries the SDK server base, the three ids and the optional
        // keyword. Location is applied separately because it is optional.
        SASNativeAdPlacement sasNativeAdPlacement =
                new SASNativeAdPlacement("https://mobile.smartadserver.com",mSiteId,mPageId,mFormatId, keyword);
        mSASNativeManager = new SASNativeAdManager(mContext,sasNativeAdPlacement);
        if(location != null)
            mSASNativeManager.setLocation(location);
        scheduleTimer(mTimeOut);
        mSASNativeManager.requestNativeAd(MNGSASAdapter.this,mTimeOut);
        return true;
    }

    /**
     * Returns false and changes nothing unless a load has completed and no expanded display has
     * closed since.
     */
    public boolean displayInterstitial() {
        if (isInterstitialReady()) {
            Activity activity = (Activity) mContext;
            MNGDebugLog.d(TAG, "displaying inter");
            Window window = activity.getWindow();
            // Remember whether fullscreen was already on, so that detach clears the flag only when
            // this method set it.
            mClearFlag = !((window.getAttributes().flags
                    & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The margins are read after FLAG_FULLSCREEN is added. The top margin is then forced
            // to 0 so the container reaches the top edge, while the other three insets are kept.
            int[] neededMargin = getNeededMargin();

            FrameLayout.LayoutParams params =  new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(neededMargin[0], 0, neededMargin[2], neededMargin[3]);
            getAdRootView().addView(mInterstitialContainer,params);
            // Focus on the ad view lets key events, including back, flow through the container's
            // dispatchKeyEvent.
            mInterstitial.setFocusable(true);
            mInterstitial.setFocusableInTouchMode(true);
            mInterstitial.requestFocus();
            return true;
        }
        return false;
    }
    /**
     * Needs a completed native load, because mSASNativeAdElement and mMNGNativeObject are assigned
     * together there. Asset types other than icon and cover are ignored.
     */
    @Override
    public void downloadAssetsForType(MAdvertiseAssetsType assetsType, ImageView assetsImageView) {
        if(mSASNativeAdElement != null) {
            if(assetsType.equals(MAdvertiseAssetsType.MAdvertiseAssetsIcon)) {
                if(mSASNativeAdElement.getIcon() != null)
                    mMNGNativeObject.displayAssets(assetsImageView, mSASNativeAdElement.getIcon().getUrl());
            }
            else if(assetsType.equals(MAdvertiseAssetsType.MAdvertiseAssetsCover)) {
                if(mSASNativeAdElement.getCoverImage() != null)
                    mMNGNativeObject.displayAssets(assetsImageView, mSASNativeAdElement.getCoverImage().getUrl());
            }
        }
    }

    /**
     * Resolves the parent view once and caches it: the decor view if it is a FrameLayout,
     * otherwise the content view. It returns null if neither is a FrameLayout, and mContext must
     * be an Activity.
     */
    public FrameLayout getAdRootView(){
        if(mExpandParentView == null) {
            View rootView = ((Activity) mContext).getWindow().getDecorView();
            if (rootView instanceof FrameLayout) {
                mExpandParentView = (FrameLayout) rootView;
            }
            else if(rootView != null) {
                View subRootView = rootView.findViewById(android.R.id.content);
                if (subRootView instanceof FrameLayout) {
                    mExpandParentView = (FrameLayout) subRootView;
                }
            }
        }
        return mExpandParentView;
    }

    public boolean isInterstitialReady() {
        return mIsInterstitialReady;
    }

    @Override
    public void nativeAdLoadingCompleted(SASNativeAdElement sasNativeAdElement) {
        // Clicks are reported to the base class before the URL opens. Returning true tells the SDK
        // that the click was handled here.
        sasNativeAdElement.setClickHandler(new SASNativeAdElement.ClickHandler() {
            @Override
            public boolean handleClick(String clickUrl, SASNativeAdElement element) {
                onAdClicked();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
                // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK
                // on Android.
                if(!(mContext instanceof Activity))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                return true;
            }
        });
        // The element is stored before the native object is built, so later asset and
        // view-registration calls can reach it.
        mSASNativeAdElement = sasNativeAdElement;
        mMNGNativeObject = buildNativeObject(mSASNativeAdElement,mContext);
        nativeObjectDidLoad(mMNGNativeObject);
    }

    @Override
    public void nativeAdLoadingFailed(Exception e) {
        nativeObjectDidFail(e);
    }

    /**
     * Does nothing before a native ad has loaded.
     */
    @Override
    public void registerViewForInteraction(View view) {
        if(mSASNativeAdElement != null) {
            mSASNativeAdElement.registerView(view);
        }
    }

    /**
     * Checks the banner, infeed, interstitial and native manager in that order. It destroys and
     * clears the first one that is non-null, then lets the base class release its own state.
     */
    @Override
    public void releaseMemory(){
        if(mBanner != null) {
            mBanner.onDestroy();
            mBanner = null;
        }
        else if(mInfeedBanner != null) {
            mInfeedBanner.onDestroy();
            mInfeedBanner = null;
        }
        else if(mInterstitial != null) {
            mInterstitial.onDestroy();
            mInterstitial = null;
        }
        else if(mSASNativeManager != null){
            mSASNativeManager.onDestroy();
            mSASNativeManager = null;
            // The element and native object are dropped with the manager, so later asset and media
            // calls become no-ops.
            mSASNativeAdElement = null;
            if(mMNGNativeObject != null) {
                mMNGNativeObject.destroy();
                mMNGNativeObject = null;
            }
        }
        super.releaseMemory();
    }

    @Override
    protected void setDebugMode(boolean mode) {
        super.setDebugMode(mode);
        // Turning debug mode on also enables SDK logging. Turning it off leaves SDK logging as it
        // was.
        if(mode)
            SASUtil.enableLogging();
    }

    /**
     * The cover image goes into the caller's container only after a native load has built the
     * object.
     */
    @Override
    public void setMediaContainer(ViewGroup mediaContainer) {
        if(mMNGNativeObject != null) {
            mMNGNativeObject.displayCoverImage(mediaContainer);
        }
    }
}
