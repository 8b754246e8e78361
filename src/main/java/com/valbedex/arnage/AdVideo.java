package com.valbedex.arnage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.valbedex.arnage.common.IAdVideo;
import com.valbedex.arnage.common.IAdVideoCore;
import com.valbedex.arnage.common.ProgressView;
import com.valbedex.arnage.common.ProxyUtil;
import com.valbedex.arnage.common.Util;
import com.valbedex.arnage.common.library.Manager;

import org.xmlpull.v1.XmlPullParser;

/**
 * A {@link FrameLayout} that plays back ad videos through a dynamically loaded core component.
 */
public class AdVideo extends FrameLayout implements IAdVideo
{
	/**
	 * Every setter stores its value in a field even before the core exists. Once the core is
	 * created, init replays those fields onto it, so calls made early are not lost. Until then,
	 * every query returns a neutral default.
	 */
	private static final String TAG = "Arnage.AdVideo";
	private Activity mActivity;
	private MediaController mMediaController;
	private MediaPlayer.OnCompletionListener mCompletionListener = null;
	private MediaPlayer.OnErrorListener mErrorListener = null;
	private MediaPlayer.OnPreparedListener mPreparedListener = null;
	private OnMessageListener mMessageListener = null;
	private OnReadyListener mReadyListener = null;
	private Bundle mParameters;
	private Bundle mConfig;
	private boolean mInitialized = false;
	private String mPath;
	private Uri mUri;
	private VideoView mVideoView;
	private IAdVideoCore mProxy;
	private LibManager mLibrary;
	private ProgressView mProgressView;

	/**
	 * Creates a new instance of <b>AdVideo</b>.
	 * 
	 * @param context application's context.
	 */
	public AdVideo(Context context)
	{
		super(context);
		initAdVideoView();
	}

	/**
	 * Creates a new instance of <b>AdVideo</b>.
	 * 
	 * @param context application's context.
	 * @param attrs see {@link android.view.LayoutInflater android.view.LayoutInflater}.
	 */
	public AdVideo(Context context, AttributeSet attrs)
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
		initAdVideoView();
	}

	/**
	 * Creates a new instance of <b>AdVideo</b>.
	 * 
	 * @param context application's context.
	 * @param view video view associated with the ad video.
	 */
	public AdVideo(Context context, VideoView view)
	{
		super(context);
		mVideoView = view;
		initAdVideoView();
	}

	/**
	 * Errors go to the caller's MediaPlayer error listener with a null player, what set to -1 and
	 * extra set to 0. The throwable itself reaches the caller only through the printed stack
	 * trace.
	 */
	private void onFatalError(Throwable exception)
	{
		exception.printStackTrace();
		if (mErrorListener != null)
		{
			mErrorListener.onError(null, -1, 0);
		}
	}

	/**
	 * @return true if this video can be paused, false otherwise.
	 */
	@Override
	public boolean canPause()
	{
		return mProxy != null ? mProxy.canPause() : false;
	}

	/**
	 * @return true if this video can be seeked backward, false otherwise.
	 */
	@Override
	public boolean canSeekBackward()
	{
		return mProxy != null ? mProxy.canSeekBackward() : false;
	}

	/**
	 * @return true if this video can be seeked forward, false otherwise.
	 */
	@Override
	public boolean canSeekForward()
	{
		return mProxy != null ? mProxy.canSeekForward() : false;
	}

	/**
	 * @return the percentage of the video that has been buffered.
	 */
	@Override
	public int getBufferPercentage()
	{
		return mProxy != null ? mProxy.getBufferPercentage() : 0;
	}

	/**
	 * @return the current position of the video.
	 */
	@Override
	public int getCurrentPosition()
	{
		return mProxy != null ? mProxy.getCurrentPosition() : 0;
	}

	/**
	 * @return the duration of the video.
	 */
	@Override
	public int getDuration()
	{
		return mProxy != null ? mProxy.getDuration() : 0;
	}

	/**
	 * @return the audio session of the video view, 0 without one.
	 */
	@Override
	public int getAudioSessionId()
	{
		return mVideoView != null ? mVideoView.getAudioSessionId() : 0;
	}

	/**
	 * Initializes the AdVideo.
	 * 
	 * @param activity the activity that contains the ad video.
	 */
	public void init(Activity activity)
	{
		init(activity, null);
	}

	/**
	 * Initializes the AdVideo.
	 * 
	 * @param activity the activity that contains the ad video.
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
			// update mActivity and mParameters, and the callback reads those when it runs, so it
			// uses the latest values.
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
							// mVideoView is null unless the VideoView constructor was used; it is
							// passed on either way.
							mProxy = mLibrary.getFactory().createVideo(mActivity, mVideoView);
							if (mProxy == null)
							{
								throw (new Exception("Video Ad component not available."));
							}
							// These replays must come after mProxy is assigned, because each
							// setter only forwards when mProxy is non-null. setOnReadyListener is
							// called even when the caller set no listener, so the core's view is
							// always swapped in once it is ready.
							setOnErrorListener(mErrorListener);
							setOnPreparedListener(mPreparedListener);
							setOnCompletionListener(mCompletionListener);
							setOnMessageListener(mMessageListener);
							setOnReadyListener(mReadyListener);
							// If both a path and a URI were set, both are passed on and the URI is
							// applied last.
							if (mPath != null)
							{
								setVideoPath(mPath);
							}
							if (mUri != null)
							{
								setVideoURI(mUri);
							}
							if (mMediaController != null)
							{
								setMediaController(mMediaController);
							}
							// As in the direct branch, the caller's parameters go in after
							// config, so they win on a shared key.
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
							onFatalError(exception);
						}
					}

					@Override
					public void onError(Throwable exception)
					{
						// mLibrary is kept here, so onBackPressed and onDestroy can still dispose
						// of it.
						mInitialized = false;
						Log.e(TAG, "Core loading failed.", exception);
						onFatalError(exception);
					}
				});
			}
		}
	}

	/**
	 * The progress view is a placeholder until the core reports ready, at which point
	 * removeAllViews takes it out.
	 */
	protected void initAdVideoView()
	{
		mProgressView = new ProgressView(getContext());
		addView(mProgressView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Allows an application to query for an ad playback status.
	 * 
	 * @return true if the video is playing, false otherwise.
	 */
	@Override
	public boolean isPlaying()
	{
		return mProxy != null ? mProxy.isPlaying() : false;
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
	 * @return the core component's result; otherwise false if the loading library was disposed, or true.
	 */
	@Override
	public boolean onBackPressed()
	{
		// While the library is loading and no core exists yet, a back press disposes of the
		// library and returns false. Once mLibrary is cleared, later back presses return true.
		if (mProxy != null)
		{
			return mProxy.onBackPressed();
		}
		else if (mLibrary != null)
		{
			mLibrary.dispose(mActivity);
			mLibrary = null;
			return false;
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
		return mProxy != null ? mProxy.onCreateOptionsMenu(menu) : false;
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
			// This is the same disposal as on back press, but here the result is true.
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
		return mProxy != null ? mProxy.onOptionsItemSelected(item) : false;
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
		return mProxy != null ? mProxy.onPrepareOptionsMenu(menu) : false;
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
	 * Pause the ad playback.
	 */
	@Override
	public void pause()
	{
		if (mProxy != null)
		{
			mProxy.pause();
		}
	}

	/**
	 * Seek the ad video to a specified time position.
	 * 
	 * @param offset the offset from the start to seek to.
	 */
	@Override
	public void seekTo(int offset)
	{
		if (mProxy != null)
		{
			mProxy.seekTo(offset);
		}
	}

	/**
	 * Sets the media controller on a child ad view.
	 * 
	 * @param controller the media controller to use on a child view.
	 */
	@Override
	public void setMediaController(MediaController controller)
	{
		mMediaController = controller;
		if (mProxy != null)
		{
			mProxy.setMediaController(mMediaController);
		}
	}

	/**
	 * Register a callback to be invoked when end of an ad media has been reached during playback.
	 * 
	 * @param listener The callback that will be run
	 */
	@Override
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener)
	{
		mCompletionListener = listener;
		if (mProxy != null)
		{
			mProxy.setOnCompletionListenerProxy(mCompletionListener);
		}
	}

	/**
	 * Register a callback to be invoked when a ad video has encountered an error.
	 * 
	 * @param listener The callback that will be run
	 */
	@Override
	public void setOnErrorListener(MediaPlayer.OnErrorListener listener)
	{
		mErrorListener = listener;
		if (mProxy != null)
		{
			mProxy.setOnErrorListenerProxy(mErrorListener);
		}
	}

	/**
	 * Sets a message listener.
	 * 
	 * @param listener message listener.
	 */
	@Override
	public void setOnMessageListener(IAdVideo.OnMessageListener listener)
	{
		mMessageListener = listener;
		if (mProxy != null)
		{
			mProxy.setOnMessageListenerProxy(mMessageListener);
		}
	}

	/**
	 * Register a callback to be invoked when a ad media file has been prepared for playback.
	 * 
	 * @param listener The callback that will be run
	 */
	@Override
	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener)
	{
		mPreparedListener = listener;
		if (mProxy != null)
		{
			mProxy.setOnPreparedListenerProxy(mPreparedListener);
		}
	}

	@Override
	public void setOnReadyListener(IAdVideo.OnReadyListener listener)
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
					View adVideoView = (View)ProxyUtil.getProxified(mProxy);
					adVideoView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
					// This removes the progress view, and anything else in this frame, before the
					// core's view is added to fill it.
					removeAllViews();
					addView(adVideoView);
					if (mReadyListener != null)
					{
						mReadyListener.onReady();
					}
				}
			});
		}
	}

	/**
	 * Sets the path to an ad video file that must be played.
	 * 
	 * @param path the path to the ad video file that must be played.
	 */
	@Override
	public void setVideoPath(String path)
	{
		mPath = path;
		if (mProxy != null)
		{
			mProxy.setVideoPath(mPath);
		}
	}

	/**
	 * Sets the Uri to an ad video file that must be played.
	 * 
	 * @param uri the Uri to an ad video file that must be played.
	 */
	@Override
	public void setVideoURI(Uri uri)
	{
		mUri = uri;
		if (mProxy != null)
		{
			mProxy.setVideoURI(mUri);
		}
	}

	/**
	 * Start ad playback.
	 */
	@Override
	public void start()
	{
		if (mProxy != null)
		{
			mProxy.start();
		}
	}

	/**
	 * Stops the ad playback.
	 */
	@Override
	public void stopPlayback()
	{
		if (mProxy != null)
		{
			mProxy.stopPlayback();
		}
	}
}
