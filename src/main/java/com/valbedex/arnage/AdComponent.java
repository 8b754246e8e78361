/*
 * FrameLayout that stands in for an ad component whose real implementation, the core proxy, comes
 * from a library manager that loads asynchronously. Until the proxy exists, forwarding methods do
 * nothing and the stub callbacks return fixed defaults, mostly true, so the host activity keeps
 * its platform handling. Listeners are stored locally and pushed to the proxy once it is created.
 * The loading listener is wrapped so that a finished load swaps this layout's children for the
 * proxy's own view. The core's configuration is the layout attributes merged with the parameters
 * passed to init.
 */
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

import com.valbedex.arnage.common.IAdComponent;
import com.valbedex.arnage.common.IAdComponentCore;
import com.valbedex.arnage.common.ProgressView;
import com.valbedex.arnage.common.ProxyUtil;
import com.valbedex.arnage.common.Util;
import com.valbedex.arnage.common.library.Manager;

import org.xmlpull.v1.XmlPullParser;

public class AdComponent extends FrameLayout implements IAdComponent
{
	private static final String			TAG	="Arnage.AdVideo";

	private Activity	mActivity;
	private Bundle		mConfig;
	private OnComponentListener			mComponentListener	=null;
	private OnLoadingListener			mLoadingListener	=null;
	private OnRequestPlayerListener		mRequestPlayerListener	=null;
	private LibManager							mLibrary;
	/**
	 * Stops the library load from starting twice, and is reset on any failure so a later init call
	 * can try again.
	 */
	private boolean						mInitialized		=false;
	private Bundle						mParameters;
	private ProgressView				mProgressView;
	private IAdComponentCore				mProxy;

	public AdComponent(Context context)
	{
		super(context);
		// Only this constructor adds the progress view; the attribute constructor leaves the frame
		// empty until the proxy view is added.
		initAdComponentView();
	}

	public AdComponent(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// Parser-backed attribute sets are read through the parser overload, and any other set
		// through the plain AttributeSet overload.
		if (attrs instanceof XmlPullParser)
		{
			mConfig = Util.getConfig((XmlPullParser) attrs);
		}
		else
		{
			mConfig = Util.getConfig(attrs);
		}
	}

	private void onFatalError(Throwable varError)
	{
		// Failures are reported only through the loading listener; when none is set they are just
		// logged by the caller.
		if (mLoadingListener != null)
		{
			mLoadingListener.onLoadFailed(varError.getMessage());
		}
	}

	@Override
	public void addCuePoint(Bundle params)
	{
		if (mProxy != null)
		{
			mProxy.addCuePoint(params);
		}
	}

	@Override
	public void dispose()
	{
		if (mProxy != null)
		{
			mProxy.dispose();
		}
	}

	public void init(Activity activity)
	{
		// Same as passing no parameters, so only layout attributes configure the core.
		init(activity, null);
	}

	@Override
	public void init(Activity activity, Bundle parameters)
	{
		// Already loaded: mConfig is merged first and parameters second, so the caller's value wins
		// on a shared key.
		if (mProxy != null)
		{
			mActivity = activity;
			mParameters = parameters;
			Bundle varConfig = new Bundle();
			if (mConfig != null)
			{
				varConfig.putAll(mConfig);
			}
			if (mParameters != null)
			{
				varConfig.putAll(mParameters);
			}

			mProxy.init(mActivity, varConfig);
		}
		else
		{
			mActivity = activity;
			mParameters = parameters;
			// While a load is in progress, repeated calls only replace the stored activity and
			// parameters, and the completion callback then reads those.
			if (mInitialized == false)
			{
				mInitialized = true;
				mLibrary = LibManager.getInstance();
				mLibrary.init(mActivity, mParameters, new Manager.Listener()
				{
					@Override
					public void onComplete()
					{
						try
						{
							// Runs when the library finishes loading; the factory builds the core
							// for whichever activity is stored at that moment.
							mProxy = mLibrary.getFactory().createComponent(mActivity);
							if (mProxy == null)
							{
								throw new Exception("Component not available.");
							}
							// Re-applying the stored listeners hands them to the new proxy,
							// because the setters forward only when mProxy is set; the loading
							// listener gets wrapped here too.
							setOnComponentListener(mComponentListener);
							setOnRequestPlayerListener(mRequestPlayerListener);
							setOnLoadingListener(mLoadingListener);
							// The same order as the loaded branch: parameters overwrite layout
							// attributes here.
							Bundle varConfig = new Bundle();
							if (mConfig != null)
							{
								varConfig.putAll(mConfig);
							}
							if (mParameters != null)
							{
								varConfig.putAll(mParameters);
							}

							mProxy.init(mActivity, varConfig);
						}
						catch (Exception varException)
						{
							// The library is disposed only when no proxy was created; clearing
							// mInitialized lets a later init call, made while there is still no
							// proxy, start a fresh load.
							if (mProxy == null && mLibrary != null)
							{
								mLibrary.dispose(mActivity);
							}
							mLibrary = null;
							mInitialized = false;
							Log.e(TAG, "Core initialization failed.", varException);
							onFatalError(varException);
						}
					}

					@Override
					public void onError(Throwable error)
					{
						// mLibrary is kept here, so onBackPressed and onDestroy can still dispose
						// of it.
						mInitialized = false;
						Log.e(TAG, "Core loading failed.", error);
						onFatalError(error);
					}
				});
			}
		}
	}

	protected void initAdComponentView()
	{
		mProgressView = new ProgressView(getContext());
		addView(mProgressView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	public boolean onActivityResultStub(int requestCode, int resultCode, Intent data)
	{
		if (mProxy != null)
		{
			return mProxy.onActivityResult(requestCode, resultCode, data);
		}
		// With no proxy yet, true tells AbstractActivity to run the platform handling.
		return true;
	}

	@Override
	public void onAdContainerSizeChanged(int width, int height, String mode)
	{
		if (mProxy != null)
		{
			mProxy.onAdContainerSizeChanged(width, height, mode);
		}
	}

	@Override
	public boolean onBackPressed()
	{
		if (mProxy != null)
		{
			return mProxy.onBackPressed();
		}
		// Without a proxy, an existing library is disposed and false is returned, so the host
		// skips the platform back action; with no library, true lets it run.
		if (mLibrary != null)
		{
			mLibrary.dispose(mActivity);
			mLibrary = null;
		}
		else
		{
			return true;
		}
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		if (mProxy != null)
		{
			return mProxy.onCreateOptionsMenu(menu);
		}
		// Without a proxy no menu is offered, so AbstractActivity returns false as well.
		return false;
	}

	@Override
	public boolean onDestroy()
	{
		if (mProxy != null)
		{
			return mProxy.onDestroy();
		}
		else if (mLibrary != null)
		{
			// Releases a library that never produced a proxy, and true still lets the activity's
			// own onDestroy run.
			mLibrary.dispose(mActivity);
			mLibrary = null;
			return true;
		}
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if (mProxy != null)
		{
			return mProxy.onKeyUp(keyCode, event);
		}
		return true;
	}

	@Override
	public boolean onNewIntent(Intent intent)
	{
		if (mProxy != null)
		{
			return mProxy.onNewIntent(intent);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (mProxy != null)
		{
			return mProxy.onOptionsItemSelected(item);
		}
		return false;
	}

	@Override
	public boolean onPause()
	{
		if (mProxy != null)
		{
			return mProxy.onPause();
		}
		return true;
	}

	@Override
	public void onPlayerStart(PreventDefaultCallback callback)
	{
		if (mProxy != null)
		{
			mProxy.onPlayerStartProxy(callback);
		}
	}

	@Override
	public void onPlayerStateChanged(String state)
	{
		if (mProxy != null)
		{
			// The shorter overloads forward null for whichever of the data bundle or callback they
			// lack.
			mProxy.onPlayerStateChangedProxy(state, null, null);
		}
	}

	@Override
	public void onPlayerStateChanged(String state, Bundle data)
	{
		if (mProxy != null)
		{
			mProxy.onPlayerStateChangedProxy(state, data, null);
		}
	}

	@Override
	public void onPlayerStateChanged(String state, Bundle data, PreventDefaultCallback callback)
	{
		if (mProxy != null)
		{
			mProxy.onPlayerStateChangedProxy(state, data, callback);
		}
	}

	@Override
	public void onPlayerStateChanged(String state, PreventDefaultCallback callback)
	{
		if (mProxy != null)
		{
			mProxy.onPlayerStateChangedProxy(state, null, callback);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		if (mProxy != null)
		{
			return mProxy.onPrepareOptionsMenu(menu);
		}
		return false;
	}

	@Override
	public boolean onResume()
	{
		if (mProxy != null)
		{
			return mProxy.onResume();
		}
		return true;
	}

	@Override
	public void onVolumeLevelChanged(float volume)
	{
		if (mProxy != null)
		{
			mProxy.onVolumeLevelChanged(volume);
		}
	}

	@Override
	public void removeCuePoint(int id)
	{
		if (mProxy != null)
		{
			mProxy.removeCuePoint(id);
		}
	}

	@Override
	public void setOnComponentListener(OnComponentListener listener)
	{
		mComponentListener = listener;
		if (mProxy != null)
		{
			mProxy.setOnComponentListenerProxy(mComponentListener);
		}
	}

	@Override
	public void setOnLoadingListener(OnLoadingListener listener)
	{
		mLoadingListener = listener;
		if (mProxy != null)
		{
			// The wrapper reads mLoadingListener when an event fires, so the proxy view is shown
			// even if no caller listener is set.
			mProxy.setOnLoadingListenerProxy(new IAdComponent.OnLoadingListener()
			{
				@Override
				public void onLoadFailed(Object data)
				{
					showProxy();
					if (mLoadingListener != null)
					{
						mLoadingListener.onLoadFailed(data);
					}
				}

				@Override
				public void onLoadSucceeded(Object data)
				{
					showProxy();
					if (mLoadingListener != null)
					{
						mLoadingListener.onLoadSucceeded(data);
					}
				}

				protected void showProxy()
				{
					// ProxyUtil yields the object behind the proxy, which is cast to a View; on
					// either load outcome it replaces the progress view or any other child and
					// fills the frame.
					View varView = (View) ProxyUtil.getProxified(mProxy);
					varView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
					removeAllViews();
					addView(varView);
				}
			});
		}
	}

	@Override
	public void setOnRequestPlayerListener(OnRequestPlayerListener listener)
	{
		mRequestPlayerListener = listener;
		if (mProxy != null)
		{
			mProxy.setOnRequestPlayerListenerProxy(mRequestPlayerListener);
		}
	}
}
