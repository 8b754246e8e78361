/*
 * Replays a page's fullscreen video in a WebView through an AdVideo. When the custom view is a
 * ViewGroup whose focused child is a VideoView, onShowCustomView swaps that VideoView for an
 * AdVideo built around it, passes the container to the subclass through onShowAdView, then
 * initialises the AdVideo. While mAdVideo is set, the ActivityStub callbacks are forwarded to it.
 * Completion, a player error and the WebView's hide request all call onHideAdView. The
 * AdViewCallback given to the subclass stops playback, clears mAdVideo and tells the WebView its
 * custom view is gone.
 */
package com.valbedex.arnage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebChromeClient.CustomViewCallback;
import android.widget.MediaController;
import android.widget.VideoView;

import com.valbedex.arnage.common.ActivityStub;

public abstract class ChromeClient extends WebChromeClient implements ActivityStub {

	public interface AdViewCallback {
		void onAdViewHidden();
	}

	protected Activity mActivity;
	protected Bundle mParameters;
	/**
	 * Set only between a video show and the AdViewCallback; the ActivityStub methods forward to it
	 * when it is non-null and otherwise return true without doing anything.
	 */
	protected AdVideo mAdVideo;

	public ChromeClient(Activity activity, Bundle parameters) {
		mActivity = activity;
		mParameters = parameters;
	}

	/**
	 * Overridable factory for the wrapper; it attaches a MediaController built on the same context
	 * before returning.
	 */
	protected AdVideo createVideoView(Context context, VideoView videoView) {
		AdVideo video = new AdVideo(context, videoView);

		video.setMediaController(new MediaController(context));

		return video;
	}

	protected AdVideo getVideo() {
		return mAdVideo;
	}

	@Override
	public boolean onActivityResultStub(int requestCode, int resultCode, Intent data) {
		if (mAdVideo != null) {
			return mAdVideo.onActivityResultStub(requestCode, resultCode, data);
		}
		return true;
	}

	@Override
	public boolean onBackPressed() {
		if (mAdVideo != null) {
			return mAdVideo.onBackPressed();
		} else {
			return true;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (mAdVideo != null) {
			return mAdVideo.onCreateOptionsMenu(menu);
		}
		return true;
	}

	@Override
	public boolean onDestroy() {
		if (mAdVideo != null) {
			return mAdVideo.onDestroy();
		}
		return true;
	}

	/**
	 * Called on completion, on a player error and on the WebView's hide request; the AdVideo is
	 * only stopped and cleared through the callback that onShowAdView received.
	 */
	public abstract void onHideAdView();

	@Override
	public void onHideCustomView() {
		onHideAdView();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (mAdVideo != null) {
			return mAdVideo.onKeyUp(keyCode, event);
		}
		return true;
	}

	@Override
	public boolean onNewIntent(Intent intent) {
		if (mAdVideo != null) {
			return mAdVideo.onNewIntent(intent);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (mAdVideo != null) {
			return mAdVideo.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public boolean onPause() {
		if (mAdVideo != null) {
			return mAdVideo.onPause();
		}
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (mAdVideo != null) {
			return mAdVideo.onPrepareOptionsMenu(menu);
		}
		return true;
	}

	@Override
	public boolean onResume() {
		if (mAdVideo != null) {
			return mAdVideo.onResume();
		}
		return true;
	}

	public abstract void onShowAdView(View view, AdViewCallback callback);

	@Override
	public void onShowCustomView(View view, final CustomViewCallback callback) {
		if (!(view instanceof ViewGroup)) {
			super.onShowCustomView(view, callback);
			return;
		}

		ViewGroup vgroup = (ViewGroup) view;

		// Only the focused child is checked, so a container whose VideoView is not focused gets
		// the default handling.
		View child = vgroup.getFocusedChild();

		if (!(child instanceof VideoView)) {
			super.onShowCustomView(view, callback);
			return;
		}
		VideoView videoView = (VideoView) child;
		mAdVideo = createVideoView(view.getContext(), videoView);
		mAdVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				onHideAdView();
			}
		});
		mAdVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				onHideAdView();
				return false;
			}
		});

		// The swap reuses the VideoView's layout params so the AdVideo takes the same place in the
		// container.
		vgroup.removeView(videoView);
		vgroup.addView(mAdVideo, videoView.getLayoutParams());

		onShowAdView(view, new AdViewCallback() {

			@Override
			public void onAdViewHidden() {

				// The null check covers a repeat call after the field has been cleared.
				if (mAdVideo != null) {
					mAdVideo.stopPlayback();
				}
				mAdVideo = null;

				if (callback != null) {
					callback.onCustomViewHidden();
				}
			}
		});
		// Init runs last, after the listeners are attached and the AdVideo is in the view tree.
		mAdVideo.init(mActivity, mParameters);
	}
}
