/*
 * Wraps a loaded MNGDisplayableNativeAd in a sashimi view sized from a dp MNGAdSize, either the
 * built-in MNGAFSashimiView or a caller-given view class built through reflection. View events are
 * routed: seen records the native impression and tells the listener, clicked runs the native click
 * action without the native listener, displayed goes to the listener or is held until one is set.
 * As the view's ImpressionListener, onImpression calls the impression URL directly.
 */
package com.soltebex.sdk.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;

import com.soltebex.sdk.MNGAdResponse;
import com.soltebex.sdk.MNGBaseAdContainer;
import com.soltebex.sdk.appsfire.MNGAFBaseSashimiView;
import com.soltebex.sdk.appsfire.MNGAFSashimiView;
import com.soltebex.sdk.appsfire.MNGAFViewType;
import com.soltebex.sdk.listener.MNGSashimiAdListener;
import com.soltebex.sdk.util.MNGAdSize;
import com.soltebex.sdk.util.MNGDebugLog;
import com.soltebex.sdk.util.MNGUtils;

import java.lang.reflect.Constructor;

public class MNGSashimiAd implements MNGBaseAdContainer.ImpressionListener {

	private static final String TAG = MNGSashimiAd.class.getSimpleName();
	private Context mContext;
	private MNGDisplayableNativeAd mNativeAd;
	private MNGAFBaseSashimiView mSashimiView;
	private boolean mDisplayed;
	private MNGSashimiAdListener mSashimiAdListener;

	MNGSashimiAd(Context context, MNGDisplayableNativeAd nativeAd, 
			MNGAdSize markerAdSize, MNGAFBaseSashimiView.AFAdSDKSashimiAdType sashimiAdType) {
		mContext = context;
		mNativeAd = nativeAd;
		// Type 5 is what replaces {mngadspfid} in the click URL; the reflective constructor leaves
		// the type unchanged.
		mNativeAd.setNativeAdType(MNGNativeAd.NATIVEADTYPE_SASHIMI);
		mSashimiAdListener = null;
		mDisplayed = false;
		mSashimiView = new MNGAFSashimiView(mContext, MNGSashimiAd.this, mNativeAd.getAdResponse());
		if (sashimiAdType == MNGAFBaseSashimiView.AFAdSDKSashimiAdType.Extended) {
			mSashimiView.setmViewType(MNGAFViewType.SQUARE);
		} else {
			mSashimiView.setmViewType(MNGAFViewType.BANNER);
		}
		
		int width = (int)MNGUtils.convertDpToPixel(markerAdSize.getWidth(), mContext);
		int height = (int)MNGUtils.convertDpToPixel(markerAdSize.getHeight(), mContext);
		
		// A width of -1 dp is kept as -1, ViewGroup.LayoutParams.MATCH_PARENT, instead of being
		// scaled; height has no such case.
		if (markerAdSize.getWidth() == -1) {
			width = -1;
		}
		
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
		mSashimiView.setLayoutParams(layoutParams);
		initializeView();
	}
	
	MNGSashimiAd(Context context, MNGDisplayableNativeAd nativeAd, MNGAdSize markerAdSize, Class<?> sashimiViewClass) {
		mContext = context;
		mNativeAd = nativeAd;
		mSashimiAdListener = null;
		
		try {
			// The class needs a public (Context, ImpressionListener, MNGAdResponse) constructor;
			// if anything here fails it is logged and getView returns null.
			Constructor<?> constructor = sashimiViewClass.getConstructor(new Class[] {Context.class, MNGBaseAdContainer.ImpressionListener.class, MNGAdResponse.class});
			
			mSashimiView = (MNGAFBaseSashimiView)constructor.newInstance(new Object[] {mContext, MNGSashimiAd.this, mNativeAd.getAdResponse()});
			
			mSashimiView.setmViewType(MNGAFViewType.BANNER);
			mSashimiView.setSashimiAdType(MNGAFBaseSashimiView.AFAdSDKSashimiAdType.Custom);
			
			int width = (int)MNGUtils.convertDpToPixel(markerAdSize.getWidth(), mContext);
			int height = (int)MNGUtils.convertDpToPixel(markerAdSize.getHeight(), mContext);
			
			if (markerAdSize.getWidth() == -1) {
				width = -1;
			}
			
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
			mSashimiView.setLayoutParams(layoutParams);
			initializeView();
		} catch (Exception e) {
			MNGDebugLog.e(TAG, "exception creating view: "+e.toString(), e);
		}
	}

	private void initializeView() {
		// Decoding failures are logged and the event listener is still attached.
		try {
			Bitmap iconBitmap = BitmapFactory.decodeFile(mNativeAd.getIconFilePath());
			Bitmap screenshotBitmap = BitmapFactory.decodeFile(mNativeAd.getScreenshotFilePath());

			mSashimiView.provideAssets(iconBitmap, screenshotBitmap);
		} catch (Exception e) {
			MNGDebugLog.e(TAG, "exception creating sashimi view: "+e.toString(), e);
		}
		
		mSashimiView.setEventListener(new MNGAFBaseSashimiView.EventListener() {
			
			@Override
			public void onSashimiSeen(MNGAFBaseSashimiView view) {
				MNGDebugLog.d(TAG, "onSashimiSeen");
				if (mNativeAd != null) {
					mNativeAd.doImpressionAction();
				}
				if (mSashimiAdListener != null) {
					mSashimiAdListener.onSashimiAdSeen(MNGSashimiAd.this);
				}
			}
			
			@Override
			public void onSashimiDisplayed(MNGAFBaseSashimiView view) {
				MNGDebugLog.d(TAG, "onSashimiDisplayed");
				if (mSashimiAdListener != null) {
					mSashimiAdListener.onSashimiAdDisplayed(MNGSashimiAd.this);
				} else {
					// Held so setSashimiAdListener can report a display that happened before a
					// listener existed.
					mDisplayed = true;
				}
			}
			
			@Override
			public void onSashimiClicked(MNGAFBaseSashimiView view) {
				MNGDebugLog.d(TAG, "onSashimiClicked");
				if (mNativeAd != null) {
					// False keeps the native ad listener silent; the sashimi listener below
					// reports the click.
					mNativeAd.doClickAction(false);
				}
				if (mSashimiAdListener != null) {
					mSashimiAdListener.onSashimiAdClicked(MNGSashimiAd.this);
				}		
			}
		});
	}
	
	public void destroy() {
		if (mSashimiView != null) {
			mSashimiView.finish();
		}
	}
	
	public MNGSashimiAdListener getSashimiAdListener() {
		return mSashimiAdListener;
	}

	public void setSashimiAdListener(MNGSashimiAdListener sashimiAdListener) {
		mSashimiAdListener = sashimiAdListener;
		// Replays a held display event once, then clears the flag.
		if (mDisplayed == true) {
			mDisplayed = false;
			if (mSashimiAdListener != null) {
				mSashimiAdListener.onSashimiAdDisplayed(MNGSashimiAd.this);
			}
		}
	}
	
	public MNGDisplayableNativeAd getNativeAd() {
		return mNativeAd;
	}

	public MNGAFBaseSashimiView getView() {
		return mSashimiView;
	}

	@Override
	public void onImpression() {
		MNGDebugLog.d(TAG, "onImpression");
		if (mNativeAd != null) {
			MNGAdResponse adResponse = mNativeAd.getAdResponse();
			if (adResponse != null) {
				adResponse.callAdImpressionUrl();
			}
		}
	}
}
