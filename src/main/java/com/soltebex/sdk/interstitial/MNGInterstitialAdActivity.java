/*
 * Full-screen host for a loaded interstitial. The base activity obtains the view to show through
 * getAdView, and this class reacts to that view's callbacks. A click, an error or a VPAID close
 * finishes the activity. MRAID custom-close changes hide or show the base class's close button.
 */
package com.soltebex.sdk.interstitial;

import android.os.Bundle;
import android.view.View;

import com.soltebex.sdk.MNGAd;
import com.soltebex.sdk.MNGBaseInterstitialActivity;
import com.soltebex.sdk.listener.MNGAdListener;
import com.soltebex.sdk.mraid.MNGMraidView;
import com.soltebex.sdk.vpaid.MNGVpaidCloseListener;

/** InterstitialAd Activity to display an Interstitial. */
public class MNGInterstitialAdActivity extends MNGBaseInterstitialActivity implements MNGAdListener,
        MNGMraidView.UseCustomCloseListener {


    private MNGInterstitialAdView mInterstitialAdView;

    @Override
    public View getAdView() {
        // this is passed twice, once as the ad listener and once as the custom-close listener, so
        // both kinds of callback land in this activity.
        mInterstitialAdView = new MNGInterstitialAdView(this, mAdResponse, this, this, new MNGVpaidCloseListener() {

            @Override
            public void onClose() {
                finish();
            }
        });
        return mInterstitialAdView;

    }

    @Override
    public void onAdClicked(MNGAd ad) {
        // finish only requests closing, so notfiyAdClicked still runs afterwards.
        finish();
        notfiyAdClicked();

    }

    @Override
    public void onAdLoaded(MNGAd ad) {
        // DO NOTHING
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The view created in getAdView is destroyed here before the base class's onDestroy.
        if (mInterstitialAdView != null) {
            mInterstitialAdView.destroy();
            mInterstitialAdView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onError(MNGAd ad, final Exception exception) {
        // Any error closes the activity; nothing here passes the exception on.
        finish();
    }

    @Override
    public void useCustomCloseChanged(boolean useCustomClose) {
        // When the ad draws its own close control, the base class's close button is hidden;
        // otherwise it is shown.
        if (useCustomClose) {
            hideInterstitialCloseButton();
        } else {
            showInterstitialCloseButton();
        }
    }
}
