package com.soltebex.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.RelativeLayout;

import com.soltebex.sdk.util.MNGAdClosePosition;
import com.soltebex.sdk.util.MNGDebugLog;
import com.soltebex.sdk.view.MNGCloseableContainer;

/**
 * Activity that displays the video.
 */
public class MNGVideoPlayerActivity extends Activity implements MNGVideoView.VideoViewListener {

	private static final String TAG = MNGVideoPlayerActivity.class.getSimpleName();
	/**
	 * view who contain the video view
	 */
	private MNGCloseableContainer mMNGClosebleContainer;
	/**
	 * VideoView contain the video player
	 */
	private MNGVideoView mVideoView;
	/**
	 * intent extra key holding the url of the video to play
	 */
	public final static String VIDEO_URL = "video_url";

	/**
	 * build view contain the video view
	 * @return the container holding the video view
	 */
	public View getAdView(){
		mMNGClosebleContainer = new MNGCloseableContainer(this,
				MNGAdClosePosition.TOPRIGHT);
		// The URL comes from the VIDEO_URL extra and is null when the extras lack that key.
		mVideoView = new MNGVideoView(this, getIntent().getStringExtra(
				VIDEO_URL), this);

		MediaController mLMediaController = new MediaController(this);
		mLMediaController.setAnchorView(mVideoView);
		mLMediaController.setMediaPlayer(mVideoView);
		mVideoView.setMediaController(mLMediaController);

		RelativeLayout.LayoutParams lAdParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		lAdParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mMNGClosebleContainer.addView(mVideoView,lAdParams);
		mMNGClosebleContainer.setVisibility(true);
		// Tapping close ends the activity, and onDestroy then stops playback.
		mMNGClosebleContainer
		.setOnCloseListener(new MNGCloseableContainer.CloseListener() {
			@Override
			public void onClose() {
				MNGVideoPlayerActivity.this.finish();
			}
		});
		return mMNGClosebleContainer;
	}
	/**
	 * work like init the view
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Without extras there is nothing to play, so the activity closes before any view is
		// built.
		if (getIntent().getExtras() == null) {
			finish();
		} else {
			setContentView(getAdView());
		}
	}

	@Override
	protected void onDestroy() {
		// views are not built when the activity finished early without extras
		if (mVideoView != null && mVideoView.isPlaying()) {
			mVideoView.stopPlayback();
		}
		if (mMNGClosebleContainer != null) {
			mMNGClosebleContainer.removeAllViews();
		}
		super.onDestroy();
	}

	@Override
	public void videoClicked() {
		MNGDebugLog.d(TAG, "videoClicked.");
	}

	@Override
	public void videoCompleted() {
		// The player closes itself when playback ends.
		finish();
	}

	@Override
	public void videoError() {
		MNGDebugLog.e(TAG, "Error: video can not be played.");
		finish();
	}

	@Override
	public void videoPlay() {
		MNGDebugLog.e(TAG, "videoPlay.");
	}

	@Override
	public void videoPrepared() {
		// Playback starts only once the media is prepared, and start() then reports videoPlay.
		mVideoView.start();
	}
}
