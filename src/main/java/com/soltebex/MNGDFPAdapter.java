/*
 * Adapts DFP publisher ads from the Google Mobile Ads library to the SolteBexAdapter contract for
 * banners, interstitials and natives. The constructor reads the unit id and an optional JSON
 * forced size from the parameters map. Each create method checks the unit id, builds a
 * PublisherAdRequest from the user preference, starts the base timer and then loads. Library
 * callbacks are forwarded to the base class's did-load, did-fail and click hooks. For natives, the
 * loaded ad is kept in mContentAd or mAppInstallAd and turned into an MNGNativeObject, which the
 * later asset, media and interaction calls read.
 */
package com.soltebex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.soltebex.util.MAdvertiseAssetsType;
import com.soltebex.util.MNGAdSize;
import com.soltebex.util.MNGDebugLog;
import com.soltebex.util.MNGDisplayType;
import com.soltebex.util.MNGFrame;
import com.soltebex.util.MNGPreference;
import com.soltebex.util.MNGPriceType;
import com.soltebex.util.MNGUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own MNGNativeObjectListener, passed as this to every native object that
 * buildNativeObject creates.
 */
public class MNGDFPAdapter extends SolteBexAdapter implements MNGNativeObject.MNGNativeObjectListener {

    /*
    ---------------------------------------------------------------
        Properties
    ---------------------------------------------------------------
    */
    private PublisherInterstitialAd mInterstitial;

    /**
     * Built anew by each createNative call; releaseMemory only drops the reference and does no
     * further teardown.
     */
    private AdLoader mNativeAdLoader;

    /**
     * Read again inside the load callback, so it must stay assigned until the listener fires.
     */
    private PublisherAdView mBanner;

    private String mUnitId;
    /**
     * Set by the content-ad listener. When both this and mAppInstallAd are non-null,
     * registerViewForInteraction uses this one, and cover or icon loading shows this one last.
     */
    private NativeContentAd mContentAd;

    private NativeAppInstallAd mAppInstallAd;
    private MNGNativeObject mMNGNativeObject;
    /**
     * Non-null only when the forceSize parameter parsed as JSON; a zero width or height still
     * makes createBanner ignore it.
     */
    private MNGFrame mForceSizeFrame;

    /*
    ---------------------------------------------------------------
        Constructors
    ---------------------------------------------------------------
    */
    public MNGDFPAdapter(HashMap<String, String> parameters, Context context, Handler adActivityHandler, int timeout) {
        super(parameters, context, adActivityHandler, timeout);

        // A null or empty value here makes every create method return false through isValidId.
        mUnitId =mParameters.get("unitId");

        // Look for the Force size
        String jsonForceFrame = mParameters.get("forceSize");
        if (jsonForceFrame != null) {
            try {
                JSONObject jsonObj = new JSONObject(jsonForceFrame);
                // optInt yields 0 for a missing key, so {"w":320} gives a 320x0 frame that
                // createBanner then ignores.
                int width = jsonObj.optInt("w");
                int height = jsonObj.optInt("h");
                mForceSizeFrame = new MNGFrame(width, height);
            } catch (JSONException e) {
                // Malformed JSON is only logged, and banner size falls back to choosing from the
                // frame.
                MNGDebugLog.e(TAG,  e.toString());
            }
        }
    }

    /*
    ---------------------------------------------------------------
        Override Methods
    ---------------------------------------------------------------
    */
    @Override
    public void releaseMemory() {
        // At most one object is released: the first non-null in the order banner, interstitial,
        // native object. mNativeAdLoader is nulled in every case.
        if (mBanner != null) {
            mBanner.destroy();
            mBanner = null;
        } else if (mInterstitial != null) {
            // There is no destroy call for the interstitial; detaching the listener keeps later
            // library events from reaching this adapter's callbacks.
            mInterstitial.setAdListener(null);
            mInterstitial = null;
        } else if (mMNGNativeObject != null) {
            mMNGNativeObject.destroy();
            mMNGNativeObject = null;
        }

        mNativeAdLoader = null;

        super.releaseMemory();
    }

    /*
    ---------------------------------------------------------------
        Ad Methods
    ---------------------------------------------------------------
    */

    /** Ad display **/
    public boolean createBanner(MNGFrame adFrame, MNGPreference preference) {

        // Returns false without starting a timer or creating any view when the unit id is missing.
        if (!isValidId()) {
            return false;
        }

        mBanner = new PublisherAdView(mContext);

        MNGFrame maxFrame;
        // A forced size wins only when both of its dimensions are non-zero.
        if (mForceSizeFrame != null && mForceSizeFrame.getWidth() != 0 && mForceSizeFrame.getHeight() != 0) {
            maxFrame = mForceSizeFrame;
        } else {
            // Sizes are tried in this order, and the first that fits inside adFrame in both width
            // and height is used, so the order sets the priority. If none fits, adFrame itself is
            // requested.
            MNGFrame[] sizes = new MNGFrame[] {
                    MNGAdSize.MNG_MEDIUM_RECTANGLE,
                    MNGAdSize.MNG_LEADERBOARD,
                    MNGAdSize.MNG_FULL_BANNER,
                    MNGAdSize.MNG_LARGE_BANNER,
                    MNGAdSize.MNG_BANNER };
            maxFrame = adFrame;
            for (MNGFrame size : sizes) {
                if (size.getWidth() <= adFrame.getWidth() && size.getHeight() <= adFrame.getHeight()) {
                    maxFrame = size;
                    break;
                }
            }
        }
        // Stored so that onAdLoaded reports the height of the requested size rather than that of
        // adFrame.
        mPreferredHeight = maxFrame.getHeight();
        mBanner.setAdSizes(new AdSize(maxFrame.getWidth(), maxFrame.getHeight()));
        mBanner.setAdUnitId(mUnitId);
        mBanner.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int error) {
                // Unknown error codes produce an exception with an empty message, as
                // getErrorReason shows.
                bannerDidFail(new Exception(getErrorReason(error)));
            }
            @Override
            public void onAdLoaded() {
                bannerDidLoad(mBanner,mPreferredHeight);
            }
            @Override
            public void onAdOpened() {
                // An opened banner is reported to the base class as a click.
                super.onAdOpened();
                MNGDFPAdapter.this.onAdClicked();
            }
        });
        PublisherAdRequest request = createRequest(preference).build();

        // scheduleTimer is called before loadAd, so the timer is already running when any load
        // callback arrives.
        scheduleTimer(mTimeOut);
        mBanner.loadAd(request);
        return true;
    }

    /**
     * autoDisplay is not read here; the ad is shown only through displayInterstitial.
     */
    public boolean createInterstitial(MNGPreference preference, boolean autoDisplay) {
        if (!isValidId()) {
            return false;
        }

        mInterstitial = new PublisherInterstitialAd(mContext);
        mInterstitial.setAdUnitId(mUnitId);
        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialDisappear();
            }

            @Override
            public void onAdFailedToLoad(int error) {
                interstitialDidFail(new Exception(getErrorReason(error)));
            }

            @Override
            public void onAdLeftApplication() {
                // For interstitials, leaving the application, not opening, is what counts as a
                // click.
                super.onAdLeftApplication();
                MNGDFPAdapter.this.onAdClicked();
            }

            @Override
            public void onAdLoaded() {
                interstitialDidLoad();
            }
        });
        PublisherAdRequest request = createRequest(preference).build();

        scheduleTimer(mTimeOut);
        mInterstitial.loadAd(request);

        return true;
    }

    public boolean createNative(MNGPreference preference) {
        if (!isValidId()) {
            return false;
        }
        // Both the app install and content formats are requested. Whichever the library delivers
        // stores its own field, builds the MNGNativeObject and reports it through
        // nativeObjectDidLoad. Image assets are requested as URLs, which is why the later code
        // reads getUri.
        mNativeAdLoader = new AdLoader.Builder(mContext, mUnitId)
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                        mAppInstallAd = ad;
                        mMNGNativeObject = buildNativeObject(ad, mContext);
                        nativeObjectDidLoad(mMNGNativeObject);
                    }
                }).forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd ad) {
                        mContentAd = ad;
                        mMNGNativeObject = buildNativeObject(ad, mContext);
                        nativeObjectDidLoad(mMNGNativeObject);
                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int error) {
                        nativeObjectDidFail(new Exception(getErrorReason(error)));
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        MNGDFPAdapter.this.onAdClicked();
                    }
                }).withNativeAdOptions(new NativeAdOptions.Builder().setReturnUrlsForImageAssets(true).build())
                .build();

        PublisherAdRequest request = createRequest(preference).build();

        scheduleTimer(mTimeOut);
        mNativeAdLoader.loadAd(request);

        return true;
    }


    public boolean isInterstitialReady() {
        // False before createInterstitial, after releaseMemory nulls the field, and while the ad
        // is still loading.
        return (mInterstitial != null)? mInterstitial.isLoaded() : false;
    }

    /**
     * Shows nothing and returns false unless the interstitial has finished loading.
     */
    public boolean displayInterstitial() {
        if (isInterstitialReady()){
            mInterstitial.show();
            return true;
        }
        return false;
    }

    /** Assets for natives **/
    @Override
    public void downloadAssetsForType(MAdvertiseAssetsType assetsType, ImageView iv) {
        // The two ad fields are checked independently, so if both are set the content ad's URL is
        // displayed after the app install one. For the cover, the first image of the list is used.
        if (assetsType.equals(MAdvertiseAssetsType.MAdvertiseAssetsCover)) {
            if (mAppInstallAd != null && mAppInstallAd.getImages() != null && mAppInstallAd.getImages().size()>0) {
                List<NativeAd.Image> adcoverImages = mAppInstallAd.getImages();
                mMNGNativeObject.displayAssets(iv, adcoverImages.get(0).getUri().toString());
            }
            if (mContentAd != null && mContentAd.getImages() != null && mContentAd.getImages().size()>0) {
                List<NativeAd.Image> adcoverImages = mContentAd.getImages();
                mMNGNativeObject.displayAssets(iv, adcoverImages.get(0).getUri().toString());
            }
        } else if (assetsType.equals(MAdvertiseAssetsType.MAdvertiseAssetsIcon)) {
            // App install ads supply an icon and content ads a logo; both map to the icon asset.
            if (mAppInstallAd != null && mAppInstallAd.getIcon() != null) {
                mMNGNativeObject.displayAssets(iv, mAppInstallAd.getIcon().getUri().toString());
            }
            if (mContentAd != null && mContentAd.getLogo() != null) {
                mMNGNativeObject.displayAssets(iv, mContentAd.getLogo().getUri().toString());
            }
        }

    }

    @Override
    public void setMediaContainer(ViewGroup parent) {
        // Delegated to the native object; does nothing before a native ad has loaded.
        if (mMNGNativeObject != null) {
           mMNGNativeObject.displayCoverImage(parent);
        }
    }

    @Override
    public void registerViewForInteraction(View view){
        // The caller's view is wrapped in the library's native ad view and also set as its
        // call-to-action view. A content ad takes precedence when both ad fields are set.
        if (mMNGNativeObject != null) {
            if (mContentAd != null) {
                NativeContentAdView adView = new NativeContentAdView(mContext);
                updateView(adView, view);
                adView.setCallToActionView(view);
                adView.setNativeAd(mContentAd);
            } else if (mAppInstallAd != null) {
                NativeAppInstallAdView adView = new NativeAppInstallAdView(mContext);
                updateView(adView, view);
                adView.setCallToActionView(view);
                adView.setNativeAd(mAppInstallAd);
            }
        }
    }

    /*
    ---------------------------------------------------------------
        Helper Methods
    ---------------------------------------------------------------
    */
    private boolean isValidId() {
        // Shared guard for the three create methods.
        if (mUnitId == null
                || mUnitId.equals("")) {
            MNGDebugLog.e(TAG, "verify your ids");
            return false;
        }
        return true;
    }

    /**
     * Replaces child in its parent with container, then puts child inside container. child must
     * already have a ViewGroup parent, or the cast and addView fail.
     */
    private void updateView(ViewGroup container, View child)   {
        // The container takes over the child's layout params, so it occupies the same slot.
        container.setLayoutParams(child.getLayoutParams());
        // Make the child fill the new container
        child.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // indexOfChild is read before adding, so container is inserted at the child's old
        // position. For example, at index 2 the child is pushed to 3 until removeView drops it.
        ViewGroup parent = (ViewGroup)child.getParent();
        parent.addView(container, parent.indexOfChild(child));
        parent.removeView(child);

        container.addView(child);
    }

    /**
     * Maps library error codes to the messages used in failure exceptions; any other code gives an
     * empty string.
     */
    private String getErrorReason(int error) {
        switch (error) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                return "Internal error";
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                return "Invalid request";
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                return "Network Error";
            case AdRequest.ERROR_CODE_NO_FILL:
                return "No fill";
            default:
                return "";
        }
    }

    private PublisherAdRequest.Builder createRequest(MNGPreference preference) {
        PublisherAdRequest.Builder builder =  new PublisherAdRequest.Builder();
        if (preference != null) {
            if (preference.getKeyword() != null) {
                // Keywords are separated by semicolons, so "sport;news" adds two keywords; an
                // empty middle segment, as in "a;;b", is added as an empty keyword.
                String[] words = preference.getKeyword().split(";");
                for (int i=0 ; i<words.length ; i++) {
                    builder.addKeyword(words[i]);
                }
            }
            // -1 means no age. Otherwise the birthday is approximated as 365 days per year before
            // now, so age 30 moves the date back 10950 days, ignoring leap days.
            if (preference.getAge() != -1) {
                Calendar calendar = Calendar.getInstance();
                java.util.Date now = new java.util.Date();
                calendar.setTime(now);
                calendar.add(Calendar.DAY_OF_MONTH, -365 * preference.getAge());
                builder.setBirthday(calendar.getTime());
            }
            // Any value not listed leaves the gender unset on the request.
            switch (preference.getGender()) {
                case MNGGenderUnknown:
                    builder.setGender(AdRequest.GENDER_UNKNOWN);
                    break;
                case MNGGenderMale:
                    builder.setGender(AdRequest.GENDER_MALE);
                    break;
                case MNGGenderFemale:
                    builder.setGender(AdRequest.GENDER_FEMALE);
                    break;
                default:
                    break;
            }
            if (preference.getLocation() != null) {
                builder.setLocation(preference.getLocation());
            }
        }
        return builder;
    }

    /**
     * Expects a BitmapDrawable; the cast fails for other drawable types.
     */
    private void displayImage(final ImageView imageView, Drawable drawable) {
        Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
        if (bmp != null) {
            imageView.setImageBitmap(bmp);
        }
    }

    /**
     * Copies the content-ad fields into a new native object and skips any that are null. The
     * advertiser becomes the social context, the logo URL the icon, and the first image URL the
     * cover.
     */
    private MNGNativeObject buildNativeObject(NativeContentAd ad, Context context) {
        MNGNativeObject nativeObject = new MNGNativeObject(context, this);

        if (ad.getHeadline() != null) {
            nativeObject.setTitle(ad.getHeadline().toString());
        }
        if (ad.getAdvertiser() != null) {
            nativeObject.setSocialContext(ad.getAdvertiser().toString());
        }
        if (ad.getBody() != null) {
            nativeObject.setBody(ad.getBody().toString());
        }
        if (ad.getCallToAction() != null) {
            nativeObject.setCallToAction(ad.getCallToAction().toString());
        }
        // Content ads carry no price, so the price type is always unknown.
        nativeObject.setPriceType(MNGPriceType.MNGPriceTypeUnknown);

        if (ad.getLogo() != null) {
            nativeObject.setAdIconUrl(ad.getLogo().getUri().toString());
        }

        if (ad.getImages() != null && ad.getImages().size()>0) {
            List<NativeAd.Image> adcoverImages = ad.getImages();
            nativeObject.setAdCoverImageUrl(adcoverImages.get(0).getUri().toString());
        }

        // The badge view from MNGNativeObject.getBadge is rendered to a bitmap.
        nativeObject.setBadge(MNGUtils.getBitmapFromView(MNGNativeObject.getBadge(context)));
        nativeObject.setDisplayType(MNGDisplayType.MNGDisplayTypeContent);

        return nativeObject;
    }

    /**
     * Same mapping for app install ads, with the store name as the social context, plus price text
     * and star rating.
     */
    MNGNativeObject buildNativeObject(NativeAppInstallAd ad, Context context) {
        MNGNativeObject nativeObject = new MNGNativeObject(context, this);

        if (ad.getHeadline() != null) {
            nativeObject.setTitle(ad.getHeadline().toString());
        }
        if (ad.getStore() != null) {
            nativeObject.setSocialContext(ad.getStore().toString());
        }
        if (ad.getBody() != null) {
            nativeObject.setBody(ad.getBody().toString());
        }
        if (ad.getCallToAction() != null) {
            nativeObject.setCallToAction(ad.getCallToAction().toString());
        }
        nativeObject.setPriceType(MNGPriceType.MNGPriceTypeUnknown);
        if (ad.getPrice() != null) {
            nativeObject.setPriceText(ad.getPrice().toString());
        }
        nativeObject.setStarRating(ad.getStarRating());

        if (ad.getIcon() != null) {
            nativeObject.setAdIconUrl(ad.getIcon().getUri().toString());
        }

        if (ad.getImages() != null && ad.getImages().size()>0) {
            List<NativeAd.Image> adcoverImages = ad.getImages();
            nativeObject.setAdCoverImageUrl(adcoverImages.get(0).getUri().toString());
        }

        nativeObject.setBadge(MNGUtils.getBitmapFromView(MNGNativeObject.getBadge(context)));
        nativeObject.setDisplayType(MNGDisplayType.MNGDisplayTypeAppInstall);

        return nativeObject;
    }
}
