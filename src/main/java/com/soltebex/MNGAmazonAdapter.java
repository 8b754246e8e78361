/*
 * Connects Amazon banner and interstitial ads to the SolteBex adapter base class, reporting load,
 * failure and dismissal back through the inherited callbacks. The constructor registers the
 * "AppKey" parameter with Amazon's AdRegistration, and every create call first checks that key.
 * createBanner picks an ad size, builds an AdLayout, starts the timeout timer and loads.
 * createInterstitial does the same with an InterstitialAd, which displayInterstitial shows only
 * once the SDK reports it ready. Amazon's listener callbacks are routed by the inherited ad type,
 * so one instance serves one kind of ad at a time.
 */
package com.soltebex;

import android.content.Context;
import android.os.Handler;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdSize;
import com.amazon.device.ads.InterstitialAd;
import com.soltebex.util.MNGDebugLog;
import com.soltebex.util.MNGFrame;
import com.soltebex.util.MNGPreference;
import com.soltebex.util.MNGUtils;

import java.util.HashMap;

public class MNGAmazonAdapter extends SolteBexAdapter
    implements AdListener
{

    public MNGAmazonAdapter(HashMap<String, String> parameters, Context context, Handler handler, int timeOut)
    {
        super(parameters, context, handler, timeOut);
        // The key comes from the parameters map passed to the base class, so it can be null here.
        // If registration throws IllegalArgumentException, the error is only logged and
        // construction continues; isValidId later stops requests made with a null or empty key.
        mMNGAppKey = mParameters.get("AppKey");
        try
        {
            AdRegistration.setAppKey(mMNGAppKey);
        }
        catch(IllegalArgumentException e)
        {
            MNGDebugLog.e(TAG, "IllegalArgumentException thrown: " + e.toString());
        }
    }

    private boolean isValidId()
    {
        if(mMNGAppKey == null || mMNGAppKey.equals(""))
        {
            MNGDebugLog.e(TAG, "verify your ids");
            return false;
        } else
        {
            return true;
        }
    }

    /**
     * Returns false without requesting anything when the key is missing, and true once a load has
     * started; the actual result arrives later through onAdLoaded or onAdFailedToLoad.
     */
    public boolean createBanner(MNGFrame frame, MNGPreference preference)
    {
        MNGFrame amazonFrame;
        if(!isValidId())
            return false;
        // Candidate Amazon sizes in dp, tried in this order. For a requested 320x100 frame,
        // 300x250 is too tall, 728x90, 600x90 and 1024x50 are too wide, so 320x50 is chosen.
        MNGFrame amazonFrames[] = {
            new MNGFrame(300, 250), new MNGFrame(728, 90), new MNGFrame(600, 90), new MNGFrame(1024, 50), new MNGFrame(320, 50), new MNGFrame(300, 50)
        };
        int numberOfFrames = amazonFrames.length;
        int currentFrameIndex = 0;
        // first supported size that fits in the requested frame, otherwise the requested frame itself
        do
        {
            // Reset to the requested frame on every pass, so if no candidate fits (for example a
            // 200x50 request), the loop exits at the index check with the caller's own frame as
            // the size.
            amazonFrame = frame;
            if(currentFrameIndex >= numberOfFrames)
                break;
            amazonFrame = amazonFrames[currentFrameIndex];
            if(amazonFrame.getWidth() <= frame.getWidth() && amazonFrame.getHeight() <= frame.getHeight())
                break;
            currentFrameIndex++;
        } while(true);
        // Kept so that onAdLoaded can report the height of the size actually requested from
        // Amazon, not the caller's frame height.
        mPreferredHeight = amazonFrame.getHeight();
        mBanner = new AdLayout(mContext, new AdSize(amazonFrame.getWidth(), amazonFrame.getHeight()));
        // AdSize receives the raw frame values, while the view's layout params get them converted
        // by MNGUtils.convertDpToPixel.
        int bannerWidthInPixel = (int)MNGUtils.convertDpToPixel(amazonFrame.getWidth(), mContext);
        int bannerHeightInPixel = (int)MNGUtils.convertDpToPixel(amazonFrame.getHeight(), mContext);
        mBanner.setLayoutParams(new android.view.ViewGroup.LayoutParams(bannerWidthInPixel, bannerHeightInPixel));
        mBanner.setListener(this);
        // The inherited timeout timer is started before loadAd, so it already covers the whole
        // load.
        scheduleTimer(mTimeOut);
        mBanner.loadAd();
        return true;
    }

    public boolean createInterstitial(MNGPreference preference, boolean autoDisplay)
    {
        if(!isValidId())
            return false;
        mInterstitial = new InterstitialAd(mContext);
        mInterstitial.setListener(this);
        scheduleTimer(mTimeOut);
        mInterstitial.loadAd();
        return true;
    }

    public boolean displayInterstitial()
    {
        // Showing depends on the SDK's own isReady, so this returns false both before any
        // createInterstitial call and while the ad is still loading.
        if(isInterstitialReady())
        {
            mInterstitial.showAd();
            return true;
        } else
        {
            return false;
        }
    }

    public boolean isInterstitialReady()
    {
        if(mInterstitial != null)
        {
            return mInterstitial.isReady();
        } else
        {
            return false;
        }
    }

    /**
     * Expand and collapse events are not forwarded to the base class.
     */
    public void onAdCollapsed(Ad ad)
    {
    }

    public void onAdDismissed(Ad ad)
    {
        interstitialDisappear();
    }

    public void onAdExpanded(Ad ad)
    {
    }

    /**
     * Failures are reported to the banner or interstitial path according to the inherited ad type,
     * using the Amazon error message as the exception text; any other type is ignored.
     */
    public void onAdFailedToLoad(Ad ad, AdError error)
    {
        switch(mAdsType)
        {
        default:
            return;

        case SolteBexTypeBanner:
            bannerDidFail(new Exception(error.getMessage()));
            return;

        case SolteBexTypeInterstitial:
            interstitialDidFail(new Exception(error.getMessage()));
            return;

        }
    }

    /**
     * A banner load hands over the AdLayout together with the height chosen in createBanner.
     */
    public void onAdLoaded(Ad ad, AdProperties properties)
    {
        switch(mAdsType)
        {
        default:
            return;

        case SolteBexTypeBanner:
            bannerDidLoad(mBanner, mPreferredHeight);
            return;

        case SolteBexTypeInterstitial:
            interstitialDidLoad();
            break;
        }
    }

    /**
     * Banner takes precedence: the interstitial reference is only cleared when no banner is held.
     * Both paths null their field so isInterstitialReady and later release calls see nothing left.
     */
    public void releaseMemory()
    {
        if(mBanner != null)
        {
            mBanner.destroy();
            mBanner = null;
        } else
        if(mInterstitial != null)
        {
            mInterstitial.setListener(null);
            mInterstitial = null;
        }
        super.releaseMemory();
    }

    /**
     * Also turns Amazon SDK logging on or off together with the base class debug mode.
     */
    protected void setDebugMode(boolean debugMode)
    {
        super.setDebugMode(debugMode);
        AdRegistration.enableLogging(debugMode);
    }

    private AdLayout mBanner;
    private InterstitialAd mInterstitial;
    private String mMNGAppKey;
}
