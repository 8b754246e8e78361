package com.valbedex.arnage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.valbedex.arnage.common.IAdView;
import com.valbedex.arnage.common.IAdViewCore;
import com.valbedex.arnage.common.ProgressView;
import com.valbedex.arnage.common.ProxyUtil;
import com.valbedex.arnage.common.Util;
import com.valbedex.arnage.common.library.Manager;

import org.xmlpull.v1.XmlPullParser;

/**
 * An extension of {@link View} designed to display ads.
 */
public class AdView extends FrameLayout implements IAdView
{
	/**
	 * Setters cache their listeners before the core exists, and init replays them once the core is
	 * created. Until then, every query returns a fixed default.
	 */
	private static final String TAG = "Arnage.AdView";
	private Activity mActivity;
	private OnCompleteListener mCompleteListener = null;
	private OnErrorListener mErrorListener = null;
	private OnMessageListener mMessageListener = null;
	private OnReadyListener mReadyListener = null;
	private OnLoadedListener mLoadedListener = null;
	private Bundle mParameters;
	private Bundle mConfig;
	private boolean mInitialized = false;
	private IAdViewCore mProxy;
	private LibManager mLibrary;
	private ProgressView mProgressView;

	/**
	 * Creates a new instance of <b>AdView</b>.
	 * 
	 * @param context application's context.
	 */
	public AdView(Context context)
	{
		super(context);
		initAdView();
	}

	/**
	 * Creates a new instance of <b>AdView</b>.
	 * 
	 * @param context application's context.
	 * @param attrs see {@link android.view.LayoutInflater android.view.LayoutInflater}.
	 */
	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		if (attrs instanceof XmlPullParser)
		{
			mConfig = Util.getConfig((XmlPullParser)attrs);
		}
		else
		{
			mConfig = Util.getConfig(attrs);
		}
		initAdView();
	}

	/**
	 * The caller's listener gets error code -1 and the exception's text. Nothing happens when no
	 * listener is set.
	 */
	private void onFatalError(int errorCode, String errorMessage)
	{
		if (mErrorListener != null)
		{
			mErrorListener.onError(errorCode, errorMessage);
		}
	}

	/**
	 * @return true if the ad is expanded, false otherwise.
	 */
	@Override
	public boolean adExpanded()
	{
		return mProxy != null ? mProxy.adExpanded() : false;
	}

	/**
	 * @return true if the ad is linear, false otherwise.
	 */
	@Override
	public boolean adLinear()
	{
		// Without a core, the ad counts as linear.
		return mProxy != null ? mProxy.adLinear() : true;
	}

	/**
	 * Collapses an expanded ad.
	 */
	@Override
	public void collapseAd()
	{
		if (mProxy != null)
		{
			mProxy.collapseAd();
		}
	}

	/**
	 * Expands the ad.
	 */
	@Override
	public void expandAd()
	{
		if (mProxy != null)
		{
			mProxy.expandAd();
		}
	}

	/**
	 * Initializes the AdView.
	 * 
	 * @param activity the activity that contains the ad view.
	 */
	public void init(Activity activity)
	{
		init(activity, null);
	}

	/**
	 * Initializes the AdView.
	 * 
	 * @param activity the activity that contains the ad view.
	 * @param parameters a Bundle of parameters.
	 */
	@Override
	public void init(Activity activity, Bundle parameters)
	{
		// With a core already loaded, init is forwarded straight to it and no library load is
		// started.
		if (mProxy != null)
		{
			mActivity = activity;
			mParameters = parameters;
			Bundle combinedParameters = new Bundle();
			// Config is added before the caller's parameters, so on a shared key the caller's
			// value wins in this branch.
			if (mConfig != null)
			{
				combinedParameters.putAll(mConfig);
			}
			if (mParameters != null)
			{
				combinedParameters.putAll(mParameters);
			}
			mProxy.init(mActivity, combinedParameters);
		}
		else
		{
			mActivity = activity;
			mParameters = parameters;
			// The flag stops a second library load while one is pending. Repeated calls only
			// update mActivity and mParameters, which the callback reads when it runs.
			if (!mInitialized)
			{
				mInitialized = true;
				mLibrary = LibManager.getInstance();
				mLibrary.init(mActivity, parameters, new Manager.Listener()
				{
					@Override
					public void onComplete()
					{
						try
						{
							mProxy = mLibrary.getFactory().createView(mActivity);
							if (mProxy == null)
							{
								throw (new Exception("Ad view not available."));
							}
							// These replays must follow the assignment of mProxy, because each
							// setter only forwards when mProxy is non-null. setOnReadyListener is
							// always called, so the core's view is swapped in even when no caller
							// listener is set.
							setOnErrorListener(mErrorListener);
							setOnReadyListener(mReadyListener);
							setOnCompleteListener(mCompleteListener);
							setOnMessageListener(mMessageListener);
							setOnLoadedListener(mLoadedListener);
							// As in the direct branch, the caller's parameters go in after
							// config and win on a shared key.
							Bundle combinedParameters = new Bundle();
							if (mConfig != null)
							{
								combinedParameters.putAll(mConfig);
							}
							if (mParameters != null)
							{
								combinedParameters.putAll(mParameters);
							}
							mProxy.init(mActivity, combinedParameters);
						}
						catch (Exception exception)
						{
							// Clearing both fields lets a later init start a fresh load. If the
							// failure came after the core was created, mProxy stays set, and the
							// next init takes the direct branch.
							if (mProxy == null && mLibrary != null)
							{
								mLibrary.dispose(mActivity);
							}
							mLibrary = null;
							mInitialized = false;
							Log.e(TAG, "Core initialization failed.", exception);
							onFatalError(-1, exception.toString());
						}
					}

					@Override
					public void onError(Throwable exception)
					{
						// mLibrary is kept here, so onBackPressed and onDestroy can still dispose
						// of it.
						mInitialized = false;
						Log.e(TAG, "Core loading failed.", exception);
						onFatalError(-1, exception.toString());
					}
				});
			}
		}
	}

	/**
	 * The progress view is a placeholder until the core reports ready, at which point
	 * removeAllViews takes it out.
	 */
	protected void initAdView()
	{
		mProgressView = new ProgressView(getContext());
		addView(mProgressView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Allows the delegation of onActivityResult events to execute specific actions and so, if necessary.
	 * 
	 * @param requestCode the original request code.
	 * @param resultCode the result code issued after the request termination.
	 * @param data any additional data provided by the request.
	 * @return false if the event has been consumed and should not be reported to the parent activity, or true otherwise.
	 */
	@Override
	public boolean onActivityResultStub(int requestCode, int resultCode, Intent data)
	{
		return mProxy != null ? mProxy.onActivityResult(requestCode, resultCode, data) : true;
	}

	/**
	 * Allows the delegation of onBackPressed events to execute specific actions and so, if necessary.
	 * 
	 * @return the core component's result, or true when no core component is available.
	 */
	@Override
	public boolean onBackPressed()
	{
		// While the library is loading and no core exists yet, a back press disposes of the
		// library. The result is still true, so the event also reaches the activity.
		if (mProxy != null)
		{
			return mProxy.onBackPressed();
		}
		else if (mLibrary != null)
		{
			mLibrary.dispose(mActivity);
			mLibrary = null;
		}
		return true;
	}

	/**
	 * Allows the delegation of onCreateOptionsMenu events to execute specific actions and so, if necessary.
	 * 
	 * @param menu the menu on which operations must take place.
	 * @return false if the event has been consumed and should not be reported to the parent activity, or true otherwise.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Without a core, every menu callback here returns true.
		return mProxy != null ? mProxy.onCreateOptionsMenu(menu) : true;
	}

	/**
	 * Allows the delegation of onDestroy events to execute specific actions and so, if necessary.
	 * 
	 * @return false if the event has been consumed and should not be reported to the parent activity, or true otherwise.
	 */
	@Override
	public boolean onDestroy()
	{
		if (mProxy != null)
		{
			return mProxy.onDestroy();
		}
		else if (mLibrary != null)
		{
			mLibrary.dispose(mActivity);
			mLibrary = null;
			return true;
		}
		return true;
	}

	/**
	 * Allows the delegation of onKeyUp events to execute specific actions and so, if necessary.
	 * 
	 * @param keyCode identifies the key that is being released.
	 * @param event information about the key that is being released.
	 * @return false if the event has been consumed and should not be reported to the parent activity, or true otherwise.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return mProxy != null ? mProxy.onKeyUp(keyCode, event) : true;
	}

	/**
	 * Allows the delegation of onNewIntent events to execute specific actions and so, if necessary.
	 * 
	 * @param intent information about the newly generated intent.
	 * @return false if the event has been consumed and should not be reported to the parent activity, or true otherwise.
	 */
	@Override
	public boolean onNewIntent(Intent intent)
	{
		return mProxy != null ? mProxy.onNewIntent(intent) : true;
	}

	/**
	 * Allows the delegation of onOptionsItemSelected events to execute specific actions and so, if necessary.
	 * 
	 * @param item the menu item that was selected.
	 * @return false if the event has been consumed and should not be reported to the parent activity, or true otherwise.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return mProxy != null ? mProxy.onOptionsItemSelected(item) : true;
	}

	/**
	 * Allows the delegation of onPause events to execute specific actions and so, if necessary.
	 * 
	 * @return false if the event has been consumed and should not be reported to the parent activity, or true otherwise.
	 */
	@Override
	public boolean onPause()
	{
		return mProxy != null ? mProxy.onPause() : true;
	}

	/**
	 * Allows the delegation of onPrepareOptionsMenu events to execute specific actions and so, if necessary.
	 * 
	 * @param menu the menu on which operations must take place.
	 * @return false if the event has been consumed and should not be reported to the parent activity, or true otherwise.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		return mProxy != null ? mProxy.onPrepareOptionsMenu(menu) : true;
	}

	/**
	 * Allows the delegation of onResume events to execute specific actions and so, if necessary.
	 * 
	 * @return false if the event has been consumed and should not be reported to the parent activity, or true otherwise.
	 */
	@Override
	public boolean onResume()
	{
		return mProxy != null ? mProxy.onResume() : true;
	}

	/**
	 * Pauses the ad.
	 */
	@Override
	public void pauseAd()
	{
		if (mProxy != null)
		{
			mProxy.pauseAd();
		}
	}

	/**
	 * Resumes the ad.
	 */
	@Override
	public void resumeAd()
	{
		if (mProxy != null)
		{
			mProxy.resumeAd();
		}
	}

	/**
	 * Register a callback to be invoked when end of an ad has been reached.
	 * 
	 * @param listener The callback that will be run
	 */
	@Override
	public void setOnCompleteListener(OnCompleteListener listener)
	{
		mCompleteListener = listener;
		if (mProxy != null)
		{
			mProxy.setOnCompleteListenerProxy(mCompleteListener);
		}
	}

	/**
	 * Register a callback to be invoked when the ad has encountered an error.
	 * 
	 * @param listener The callback that will be run
	 */
	@Override
	public void setOnErrorListener(OnErrorListener listener)
	{
		mErrorListener = listener;
		if (mProxy != null)
		{
			mProxy.setOnErrorListenerProxy(mErrorListener);
		}
	}

	/**
	 * Sets a loaded listener.
	 * 
	 * @param listener loaded listener.
	 */
	@Override
	public void setOnLoadedListener(IAdView.OnLoadedListener listener)
	{
		mLoadedListener = listener;
		if (mProxy != null)
		{
			mProxy.setOnLoadedListenerProxy(mLoadedListener);
		}
	}

	/**
	 * Sets a message listener.
	 * 
	 * @param listener message listener.
	 */
	@Override
	public void setOnMessageListener(IAdView.OnMessageListener listener)
	{
		mMessageListener = listener;
		if (mProxy != null)
		{
			mProxy.setOnMessageListenerProxy(mMessageListener);
		}
	}

	/**
	 * Register a callback to be invoked when an ad is ready to be presented.
	 * 
	 * @param listener The callback that will be run
	 */
	@Override
	public void setOnReadyListener(IAdView.OnReadyListener listener)
	{
		mReadyListener = listener;
		if (mProxy != null)
		{
			// The core gets a wrapper rather than the caller's listener, so the view swap is done
			// before the caller is notified.
			mProxy.setOnReadyListenerProxy(new OnReadyListener()
			{

				@Override
				public void onReady()
				{
					// The cast requires the object behind the core proxy to be a View.
					View adView = (View)ProxyUtil.getProxified(mProxy);
					adView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
					// This removes the progress view, and anything else in this frame, before the
					// core's view is added to fill it.
					removeAllViews();
					addView(adView);
					if (mReadyListener != null)
					{
						mReadyListener.onReady();
					}
				}
			});
		}
	}

	/**
	 * Skips the ad.
	 */
	@Override
	public void skipAd()
	{
		if (mProxy != null)
		{
			mProxy.skipAd();
		}
	}

	/**
	 * Start ad playback.
	 */
	@Override
	public void startAd()
	{
		if (mProxy != null)
		{
			mProxy.startAd();
		}
	}

	/**
	 * Stops the ad playback.
	 */
	@Override
	public void stopAd()
	{
		if (mProxy != null)
		{
			mProxy.stopAd();
		}
	}
}
