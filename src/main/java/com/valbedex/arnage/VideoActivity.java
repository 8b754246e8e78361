/*
 * Plays the video at the configured videoURL full screen through an AdVideo and reports player
 * events as bench events. It finishes when playback completes, and ends in onFatalError on a
 * player error or any setup failure. Lifecycle calls reach the AdVideo through getActivityStub.
 */
package com.valbedex.arnage;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.valbedex.arnage.common.ActivityStub;
import com.valbedex.arnage.common.IAdVideo;

public class VideoActivity extends AbstractActivity {

	protected AdVideo mAdVideo;

	@Override
	protected ActivityStub getActivityStub() {
		// Null when onCreate failed before the AdVideo was built.
		return mAdVideo;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {

			Bundle config = getConfig();

			String videoUrl = config.getString("videoURL");

			// A missing or empty URL throws here, and the catch below turns it into a fatal error
			// with this message.
			if (videoUrl == null || videoUrl.length() == 0) {
				throw new Exception("'videoURL' property missing.");
			}
			VideoView videoView = new VideoView(this);

			videoView.setVideoURI(Uri.parse(videoUrl));

			mAdVideo = new AdVideo(this, videoView);

			mAdVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					// Reports both codes, e.g. what 1 and extra 2 give "what:1,extra:2".
					onFatalError(String.format("what:%d,extra:%d", what, extra));
					return false;
				}
			});
			mAdVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					fireBenchEvent("AdVideo::onPrepared");

				}
			});
			mAdVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					fireBenchEvent("AdVideo::onComplete");
					onFinish();
				}
			});

			mAdVideo.setOnMessageListener(new IAdVideo.OnMessageListener() {

				@Override
				public void onMessage(String id, Object message) {
					fireBenchEvent(id);
				}
			});

			mAdVideo.setBackgroundColor(0x000000);
			mAdVideo.setMediaController(new MediaController(this));
			mAdVideo.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0));
			// The flags go into the config bundle before init, so the AdVideo reads them along
			// with the rest of the config.
			config.putBoolean("autoPlay", true);
			config.putBoolean("activityOwner", true);
			mAdVideo.init(this, config);

			setContentView(mAdVideo);

		} catch (Throwable error) {
			error.printStackTrace();
			onFatalError(error.getMessage());
		}
	}
}
