/*
 * Interstitial activity showing a native ad in an MNGShuchiView built from the base class's
 * mAdResponse plus icon and screenshot bitmaps decoded from file paths passed as intent extras.
 * The view's close event finishes the activity; its click event reports the click through the base
 * class and then finishes.
 */
package com.soltebex.sdk.nativead;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.soltebex.sdk.MNGBaseInterstitialActivity;
import com.soltebex.sdk.appsfire.MNGAFAdListener;
import com.soltebex.sdk.appsfire.MNGAFUtils;
import com.soltebex.sdk.appsfire.MNGShuchiView;
import com.soltebex.sdk.util.MNGDebugLog;

public class MNGNativeAdActivity extends MNGBaseInterstitialActivity {

	private Intent mIntent;
	protected static final String TAG = MNGNativeAdActivity.class.getSimpleName();
	protected static final String AD_ICON = "icon";
	protected static final String AD_SCREENSHOT = "screenshot";
	private MNGShuchiView mInterstitialAdView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Captured before super.onCreate so getAdView can read the extras whatever the base class
		// does during creation.
		mIntent = getIntent();
		MNGAFUtils.lockOrientation(this);
		super.onCreate(savedInstanceState);
		// The base close button is hidden; the ad view closes itself through onAdClosed.
		if (mCloseableContainer != null) {
			mCloseableContainer.hideCloseButton();
		}
	}

	@Override
	public View getAdView() {
		MNGShuchiView interstitialAdView;
		try {
			Bitmap icon = BitmapFactory.decodeFile(mIntent.getExtras().getString(AD_ICON));
			Bitmap screenshot = BitmapFactory.decodeFile(mIntent.getExtras().getString(AD_SCREENSHOT));
			
			MNGAFAdListener afListener = new MNGAFAdListener() {
				
				@Override
				public void onAdClosed() {
					MNGNativeAdActivity.this.finish();
				}

				@Override
				public void onAdClicked() {
					MNGNativeAdActivity.this.notfiyAdClicked();
					MNGNativeAdActivity.this.finish();
				}
			};
			interstitialAdView = new MNGShuchiView(this, mAdResponse, icon, screenshot, afListener);
			mInterstitialAdView = interstitialAdView;
			return interstitialAdView;
		} catch (Exception e) {
			MNGDebugLog.e(TAG, "exception creating interstitial view: " + e.toString(), e);
		} catch (Error e) {
			MNGDebugLog.e(TAG, "exception creating interstitial view: " + e.toString(), e);
		}
		return null;
	}

	@Override
	public void finish() {
		if (mInterstitialAdView != null) {
			mInterstitialAdView = null;
		}
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (mInterstitialAdView != null) {
			mInterstitialAdView = null;
		}
	}
}
