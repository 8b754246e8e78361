/*
 * Loads one native ad response in the background and exposes its fields through getters that
 * return null, 0 or an empty string until a response is stored. fetchAd builds a request from the
 * publisher id, screen size, last seen ad id and keyword, then starts an MNGRequestAdTask. The
 * task listener stores the response and posts onAdLoaded or onError to a main-looper handler.
 * registerViewForInteraction adds a touch listener for clicks and starts a timer-driven visibility
 * check that records the impression through doImpressionAction. The object's own monitor guards
 * the response, timer and monitored view, which the UI thread, timer threads, the impression
 * thread and destroy all touch.
 */
package com.soltebex.sdk.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.soltebex.sdk.MNGAd;
import com.soltebex.sdk.MNGAdResponse;
import com.soltebex.sdk.MNGRequestAdTask;
import com.soltebex.sdk.MNGRequestBuilder;
import com.soltebex.sdk.appsfire.MNGAFUtils;
import com.soltebex.sdk.listener.MNGNativeAdListener;
import com.soltebex.sdk.util.MNGAdPreferences;
import com.soltebex.sdk.util.MNGDebugLog;
import com.soltebex.sdk.util.MNGUtils;

import java.util.Timer;
import java.util.TimerTask;

public class MNGNativeAd implements Parcelable, MNGAd {
	
	private static final String TAG = MNGNativeAd.class.getSimpleName();
	/**
	 * Ad type codes: the current one replaces {mngadspfid} in the click URL, and only HIMONO
	 * leaves the media-container flag off in requests.
	 */
	protected final static int NATIVEADTYPE_SUSHI = 1;
	protected final static int NATIVEADTYPE_HIMONO = 2;
	protected final static int NATIVEADTYPE_NATIVE = 3;
	protected final static int NATIVEADTYPE_SASHIMI = 5;
	
	private Context mContext;
	private Handler mHandler;
	private MNGNativeAdListener mNativeAdListener;
	private String mPublisherId;
	private MNGAdResponse mAdResponse;
	private int mNativeAdType;
	/**
	 * Set by the first doImpressionAction so later calls log instead of recording again; consumeAd
	 * clears it.
	 */
	private boolean mSeen; 
	private MNGRequestAdTask mRequestThread;
	private String mKeyWord;
	View mMonitoredView;
	/**
	 * Impression checker state: 0 not yet visible, 1 visible at the previous check, 2 impression
	 * recorded; in state 2 no further check is scheduled.
	 */
	int mImpressionCheckState = 0;
	/**
	 * Pending next visibility check; each check cancels it before possibly scheduling a new one.
	 */
	Timer mImpressionCheckTimer = null;
	
	public MNGNativeAd(Context context, String publisherId){
		mContext = context;
		mPublisherId = publisherId;
		// Bound to the main looper so listener callbacks raised on the request thread reach the
		// listener on the UI thread.
		mHandler = new Handler(mContext.getMainLooper());
		mNativeAdType = NATIVEADTYPE_NATIVE;
		mSeen = false;
		MNGAFUtils.getInstance().loadStaticLanguageMap(mContext);
	}
	
	@Override
	public void loadAd() {
		fetchAd();
	}
	
	/**
	 * Restores only the response written by writeToParcel; context, handler, listener and
	 * publisher id stay unset and the type code stays 0.
	 */
	public MNGNativeAd(Parcel in) {
		// we set the good class loader to unmarshall the AdResponse object
		mAdResponse = in.readParcelable(MNGAdResponse.class.getClassLoader());
	}

	protected void setNativeAdType(int nativeAdType) {
		mNativeAdType = nativeAdType;
	}

	public void setNativeAdListener(MNGNativeAdListener listener) {
		mNativeAdListener = listener;
	}

	public double getAverageUserRating() {
		double averageRating = 0.0;
		if(mAdResponse != null) {
			averageRating = mAdResponse.getAverageUserRating();
		}
		return averageRating;
	}

	/**
	 * Drops the response and clears mSeen, so an impression can be recorded for the next response.
	 */
	protected void consumeAd() {
		mAdResponse = null;
		mSeen = false;
	}

	public int getUserRatingCount() {
		int userRatingCount = 0;
		if(mAdResponse != null) {
			userRatingCount = mAdResponse.getUserRatingCount();
		}
		return userRatingCount;
	}

	public String getKeyWord() {
		return mKeyWord;
	}

	public void setKeyWord(String keyWord) {
		mKeyWord = keyWord;
	}

	public Bitmap getBadge() {
		try {
			return (MNGAFUtils.getInstance().loadStaticBitmap(mContext, "adbadgedark.png" )).getBitmap();
		} catch (Exception e) {
			MNGDebugLog.e(TAG, "exception in getBadge: "+e.toString(), e);
			return null;
		}
	}

	/**
	 * True when getPrice returns "FREE" in any letter case or null; a price of "0" therefore
	 * counts as free, and so does having no response at all.
	 */
	public boolean isFree() {
		boolean isFree = false;
		
		try {
			String price = getPrice();
			if (price != null)  {
				isFree = (price.equalsIgnoreCase("FREE"));
			} else { // price == null : FREE
				isFree = true;
			}
		} catch (Exception e) {}
		
		return isFree;
	}

	/**
	 * Maps a null or "0" price to "FREE"; null is returned only when no response is loaded.
	 */
	public String getPrice() {
		if(mAdResponse != null) {
			String price = mAdResponse.getPrice();
			if(price != null && !price.equals("0")) {
				return price;
			} else {
				return "FREE";
			}
		}
		return null;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(mAdResponse, 0);
	}

	public static final Parcelable.Creator<MNGNativeAd> CREATOR = 
			new Parcelable.Creator<MNGNativeAd>() {
		
		@Override	
		public MNGNativeAd createFromParcel(Parcel in) {
			return new MNGNativeAd(in);
		}

		@Override
		public MNGNativeAd[] newArray(int size) {
			return new MNGNativeAd[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Opens the click URL in the store; the sashimi path passes false because it reports clicks
	 * through its own listener.
	 */
	protected void doClickAction(boolean notifyAppCore) {
		String uri = this.getUrlClick();
	
		MNGDebugLog.d(TAG, "doClickAction, ad type: "+mNativeAdType+", target URL: "+uri);
		
		MNGAFUtils.getInstance().launchAppInStore(mContext, uri);
		if (mNativeAdListener != null && notifyAppCore) {
			mNativeAdListener.onAdClicked(this);
		}
	}

	protected void doImpressionAction() {
		if (!mSeen) {
			mSeen = true;
			MNGDebugLog.d(TAG, "doImpressionAction for ad type: "+mNativeAdType);
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Reads the field once so a concurrent destroy cannot null it between the
					// check and the calls below.
					final MNGAdResponse adResponse = mAdResponse;
					if( adResponse != null ) {
						MNGAdPreferences adPreferences = new MNGAdPreferences(mContext);
						MNGDebugLog.d(TAG, "record native impression for type "+mNativeAdType);
						adPreferences.addNativeAdId(adResponse.getAdId());
						// Runs under the same monitor that destroy and the impression checker
						// hold.
						synchronized (MNGNativeAd.this) {
							adResponse.callAdImpressionUrl();
						}
					} else {
						MNGDebugLog.d(TAG, "mAdResponse not set");
					}
				}
			}).start();
		} else {
			MNGDebugLog.d(TAG, "ad already seen, type "+mNativeAdType);
		}
	}

	@Override
	public void destroy() {
		// Cancels the pending request callback so a result arriving after destroy is not stored or
		// announced.
		if (mRequestThread != null) {
			mRequestThread.cancelCallBack();
		}
		mNativeAdListener = null;
		// Clearing the monitored view makes any timer check already under way stop at its null
		// test instead of rescheduling.
		synchronized (MNGNativeAd.this) {
			mAdResponse = null;
			if (mImpressionCheckTimer != null) {
				mImpressionCheckTimer.cancel();
				mImpressionCheckTimer = null;
			}
			mMonitoredView = null;
		}
	}

	protected Handler getHandler() {
		return mHandler;
	}

	protected MNGAdResponse getAdResponse() {
		return mAdResponse;
	}

	public String getCategory() {
		if(mAdResponse != null) {
			return mAdResponse.getCategory();
		} else {
			return null;
		}
	}

	/**
	 * Should be called after onMetadataLoaded.
	 */
	public String getUrlClick() {
		if(mAdResponse != null) {
			String urlClick = mAdResponse.getUrlClick();			
			// Example: for a sashimi ad (type 5) "{mngadspfid}" in the URL becomes "5"; the
			// response's click URL must not be null.
			return urlClick.replace("{mngadspfid}", Integer.toString(mNativeAdType));
		}
		return null;
	}

	public String getIconURL() {
		if(mAdResponse != null) {
			return mAdResponse.getIconURL();
		} else {
			return null;
		}
	}

	public String[] getScreenshotURLs() {
		if(mAdResponse != null) {
			return mAdResponse.getScreenshotURLs();
		} else {
			return null;
		}
	}

	public boolean isAdLoaded(){
		if(mAdResponse != null) {
			return true;
		}else{
			return false;
		}
	}
	
	public String getTitle(){
		if(mAdResponse != null) {
			return mAdResponse.getTitle();
		} else {
			return null;
		}
	}
	
	public String getCallToActionButtonText(){
		String actionButtonText = "";
		if(mAdResponse != null) {
			String ctaText = mAdResponse.getCTAText();
			actionButtonText = MNGAFUtils.getInstance().getActionButtonText(ctaText);
		}
		return actionButtonText;
	}
	
	public String getDescription(){
		if(mAdResponse != null) {
			return mAdResponse.getDescription();
		} else {
			return null;
		}
	}
	
	/**
	 * Requires a loaded response, which is dereferenced directly; the empty container is added at
	 * once and filled when the screenshot download finishes.
	 */
	public void setMediaContainer(ViewGroup adLayout){
		final ViewGroup mediaContainer = new RelativeLayout(mContext);
		mediaContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		if(mAdResponse.getScreenshotURLs() != null && 
				mAdResponse.getScreenshotURLs().length != 0){
			final String url = mAdResponse.getScreenshotURLs()[0];
			MNGAFUtils.getInstance().downloadImageAsync(mContext, url, 
					new MNGAFUtils.DownloadImageAsyncTaskListener() {
						
						@Override
						public void onSuccess(String path) {
							// A response cleared meanwhile by destroy or consumeAd leaves the
							// container empty.
							if (mAdResponse == null) {
								return;
							}
							Bitmap screenshot = BitmapFactory.decodeFile(path);
							createMediaContainer(mediaContainer, screenshot);
						}
						
						@Override
						public void onFailure(Exception exception) {
							MNGDebugLog.e(TAG, "failed to load screenshot at: "+url, exception);
							if (mAdResponse == null) {
								return;
							}
							if (exception == null) {
								exception = new Exception();
							};
							// A failed download still builds the container, just without a
							// screenshot.
							createMediaContainer(mediaContainer, null);
						}
					});
		} else {
			createMediaContainer(mediaContainer, null);
		}
		adLayout.addView(mediaContainer);
	}

	/**
	 * Adds the screenshot first and the video container after it, so the video sits on top; the
	 * screenshot is also handed to the video container.
	 */
	private void createMediaContainer(ViewGroup mediaContainer ,final Bitmap screenshot){
		
		if (screenshot != null){
			ImageView screenshotImageView = new ImageView(mContext);
			screenshotImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			screenshotImageView.setImageBitmap(screenshot);
			screenshotImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			mediaContainer.addView(screenshotImageView);
		}
		
		if(mAdResponse.isVideoAd()){
			RelativeLayout videoContainer = new RelativeLayout(mContext);
			videoContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			videoContainer.addView(MNGAFUtils.createMediaContainer(
					mContext, 
					mAdResponse.getVideoURLs()[0], 
					mAdResponse.getAutoplay(), 
					screenshot));
			mediaContainer.addView(videoContainer);
		}
	}


	private MNGRequestBuilder getNativeAdRequest() {
		// The last seen native ad id goes into the request alongside the publisher id.
		String seenId = new MNGAdPreferences(mContext).getSeenNativeAdId();
		MNGRequestBuilder requestBuilder = new MNGRequestBuilder(mContext, mPublisherId, seenId);
		requestBuilder.setAdSize(MNGUtils.getScreenWidthDP(mContext),
				MNGUtils.getScreenHeightDP(mContext));
		requestBuilder.setRequestType("appsfire-v2-android");
		if(mNativeAdType != NATIVEADTYPE_HIMONO) {
			requestBuilder.setMediaContainer(true);
		}
		if (mKeyWord != null) {
			requestBuilder.setmKeyWord(mKeyWord);
		}
		
		return requestBuilder;
	}

	private MNGRequestAdTask.TaskListener createTaskLisntener() {
		return new MNGRequestAdTask.TaskListener() {
			
			@Override
			public void onTaskSucceed(MNGAdResponse adResponse) {
				// Runs on the request thread; the response is stored before onMetadataLoaded so
				// getters already see it when the load is announced.
				mAdResponse = adResponse;
				onMetadataLoaded();
			}
			
			@Override
			public void onTaskFailed(Exception exception) {
				MNGDebugLog.e(TAG, "ad payload failed: "+exception.toString(), exception);
				notifyLoadAdFailed(exception);
			}
		};
	}

	
	private void fetchAd(){
		// Cancels the previous task's callback so only the newest request's result is delivered.
		if (mRequestThread != null) {
			mRequestThread.cancelCallBack();
		}
		mRequestThread = new MNGRequestAdTask(getNativeAdRequest(), createTaskLisntener());
		mRequestThread.start();
	}
	
	protected void notifyAdLoaded() {
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				if (mNativeAdListener != null) {
					mNativeAdListener.onAdLoaded(MNGNativeAd.this);
				}				
			}
		});
	}

	protected void notifyLoadAdFailed(final Exception exception) {
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				if (mNativeAdListener != null) {
					mNativeAdListener.onError(MNGNativeAd.this, exception);
				}				
			}
		});
	}
	
	protected void onMetadataLoaded(){
	    notifyAdLoaded();
	}
	
	/**
	 * Visible means at least 30x30 px on screen and at least 60% of the view's area. Example: a
	 * 200x100 view needs 12000 px, so 200x60 passes and 200x59 fails. From state 0 a visible view
	 * is rechecked after 800 ms and an invisible one after 500 ms; still visible on that recheck
	 * records the impression, otherwise it falls back to state 0.
	 */
	void onCheckForImpression() {
		synchronized (MNGNativeAd.this) {
			if (mMonitoredView == null) {
				if (mImpressionCheckTimer != null) {
					mImpressionCheckTimer.cancel();
					mImpressionCheckTimer = null;
				}
				return;
			}
			
			// the view counts as seen when at least 30x30 px and 60% of its area are visible
			Rect viewRect = new Rect();
			// getGlobalVisibleRect returns false when no part of the view is on screen, which
			// counts as not visible.
			boolean validState = mMonitoredView.getGlobalVisibleRect(viewRect);
			if (validState) {
				validState = (viewRect.width() >= 30 && viewRect.height()>= 30);
			}
			if (validState) {
				// Integer arithmetic; the required area is rounded down, so a 7x7 area of 49 px
				// needs 29 px.
				validState = ((viewRect.width() * viewRect.height()) >= ((mMonitoredView.getWidth() * mMonitoredView.getHeight() * 6) / 10));
			}
			
			if (mImpressionCheckTimer != null) {
				mImpressionCheckTimer.cancel();
				mImpressionCheckTimer = null;
			}
			
			switch (mImpressionCheckState) {
			case 0:
				if (validState) {
					mImpressionCheckState = 1;
					mImpressionCheckTimer = new Timer();
					mImpressionCheckTimer.schedule(new TimerTask() {
						
						@Override
						public void run() {
							onCheckForImpression();
						}
					}, 800);
				} else {
					mImpressionCheckState = 0;
					mImpressionCheckTimer = new Timer();
					mImpressionCheckTimer.schedule(new TimerTask() {
						
						@Override
						public void run() {
							onCheckForImpression();
						}
					}, 500);
				}
				break;
			case 1:
				if (validState) {
					if (mImpressionCheckState != 2) {
						mImpressionCheckState = 2;
						MNGDebugLog.d(TAG, "record native ad impression");
						doImpressionAction();
					}
				} else {
					mImpressionCheckState = 0;
					mImpressionCheckTimer = new Timer();
					mImpressionCheckTimer.schedule(new TimerTask() {
						
						@Override
						public void run() {
							onCheckForImpression();
						}
					}, 500);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Adopts the view's context and cancels any pending check. mImpressionCheckState is not reset,
	 * so once an impression is recorded a newly registered view gets no further checks. Passing
	 * null only stops monitoring.
	 */
	public void registerViewForInteraction(View container) {
		if (container != null) {
			mContext = container.getContext();
		}
		synchronized (MNGNativeAd.this) {
			if (mImpressionCheckTimer != null) {
				mImpressionCheckTimer.cancel();
				mImpressionCheckTimer = null;
			}
			
			mMonitoredView = container;
			if (mMonitoredView != null) {
				mMonitoredView.setClickable(true);
				mMonitoredView.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Every ACTION_UP counts as a click and opens the store; returning false
						// lets the view handle the touch too.
						if (event.getAction() == MotionEvent.ACTION_UP) {
							MNGDebugLog.d(TAG, "monitored view was clicked, record native ad click");
							doClickAction(true);
							v.performClick();
						}
						return false;
					}
				});
				// The first check runs synchronously on the caller's thread; later checks run on
				// timer threads.
				onCheckForImpression();
			}
		}
	}
}
