/*
 * A media view that stacks a translucent white background under a 16:9 container holding the
 * video, a screenshot mask and a play overlay. The constructor picks the video source: a cached
 * file URI if the preferences store one, otherwise the remote URL while a download runs and
 * replaces it on success. With autoplay the video starts at once with the screenshot mask covering
 * it until the first frame renders; otherwise the play overlay waits for a tap. Finishing playback
 * returns to the play overlay, and a playback error hides the whole view. The video view is built
 * with the URL known at construction, so a download that finishes later only takes effect on the
 * next setVideoPath call.
 */
package com.soltebex.sdk.appsfire;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.soltebex.sdk.MNGVideoView;
import com.soltebex.sdk.util.MNGAdPreferences;

public class MNGMediaView extends RelativeLayout {

	private String mVideoUrl;
	private int mAutoPlay;
	private RelativeLayout mMask;
	private Context mContext;
	private RelativeLayout mBluredBg;
	private Bitmap mScreenShot;
	private RelativeLayout playLayout;
	private RelativeLayout mViedoViewContainer;
	private MNGVideoView videoView;
	private MNGAdPreferences mPrefs;
	private String mCachedUri;

	public MNGMediaView(Context context, String videoUrl, int autoPlay,
			Bitmap ScreenShot) {
		super(context);
		this.mContext = context;
		this.mVideoUrl = videoUrl;
		this.mScreenShot = ScreenShot;
		mPrefs = new MNGAdPreferences(mContext);
		// Get cached video if already downloaded
		mCachedUri = mPrefs.getFileUri(
				MNGAFUtils.getCleanedUrl(mVideoUrl), false, true);
		// A cached copy exists, so playback uses the local file.
		if (mCachedUri != null) {
			mVideoUrl = mCachedUri;
		} else {
			// On success the downloaded path replaces mVideoUrl; a failure is ignored and the
			// remote URL stays in use.
			MNGAFUtils.getInstance().downloadVideoAsync(context, videoUrl,
					new MNGAFUtils.DownloadImageAsyncTaskListener() {

						@Override
						public void onSuccess(String url) {
							mVideoUrl = url;
						}

						@Override
						public void onFailure(Exception e) {
						}
					});
		}
		// Must be set before createVideoView below, which reads it to choose autoplay or the play
		// overlay.
		this.mAutoPlay = autoPlay;
		this.mBluredBg = createBluredBg();
		// Added first so it is drawn beneath the video container.
		addView(mBluredBg);
		addView(createVideoView());

	}

	private RelativeLayout createBluredBg() {
		RelativeLayout bg = new RelativeLayout(mContext);
		bg.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		bg.setBackgroundColor(Color.WHITE); 
		// From Honeycomb on the view alpha is set directly; older versions get the same 0.3 look
		// from a zero-length animation kept by fillAfter.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			bg.setAlpha(0.3f);

		} else {
			AlphaAnimation anim = new AlphaAnimation(1.0f, 0.3f);
			anim.setDuration(0);
			anim.setFillAfter(true);
			bg.startAnimation(anim);
			
		}
		// Stays hidden until the play button is tapped.
		bg.setVisibility(View.INVISIBLE);
		return bg;
	}

	private RelativeLayout createMaskView() {
		RelativeLayout maskLayout = new RelativeLayout(mContext);
		maskLayout.setVisibility(View.INVISIBLE);
		maskLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		ImageView imgScreenshot = new ImageView(mContext);
		imgScreenshot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// The screenshot is added only when present and not recycled; otherwise the mask is an
		// empty layout.
		if (mScreenShot != null && !mScreenShot.isRecycled()) {
			imgScreenshot.setScaleType(ImageView.ScaleType.FIT_XY);
			imgScreenshot.setImageBitmap(mScreenShot);
			maskLayout.addView(imgScreenshot);

		}
		return maskLayout;
	}

	private View createVideoView() {

		mViedoViewContainer = new RelativeLayout(mContext); 
		mMask = createMaskView();

		playLayout = new RelativeLayout(mContext);
		playLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		playLayout.setClickable(true);

		
		// A tap anywhere on the overlay does the same as tapping the play button.
		playLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onPlayButtonClickProcess();

			}
		});

		PlayButton p = new PlayButton(mContext);
		// A 50 dp square button, converted to pixels and centered in the overlay.
		RelativeLayout.LayoutParams rel_btn = new RelativeLayout.LayoutParams(
				MNGAFUtils.convertDptoPx(50,mContext), MNGAFUtils.convertDptoPx(50, mContext));
		rel_btn.addRule(RelativeLayout.CENTER_IN_PARENT);
		p.setLayoutParams(rel_btn);

		p.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onPlayButtonClickProcess();

			}
		});

		playLayout.addView(p);

		RelativeLayout.LayoutParams videoLP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		videoLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		videoLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		videoLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		videoLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		// Receives the URL current at this point, which may still be the remote one if the
		// download has not finished.
		videoView = new MNGVideoView(mContext, mVideoUrl);

		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			@Override
	     	public void onCompletion(MediaPlayer mp) {
				// Resets the source with the current mVideoUrl so the next start replays from the
				// beginning.
				videoView.setVideoPath(mVideoUrl);

				videoView.setVisibility(View.INVISIBLE);

				mBluredBg.setVisibility(View.INVISIBLE);
				playLayout.setVisibility(View.VISIBLE);
				// In the autoplay path the overlay was never added, so it is added here on first
				// completion.
				if (playLayout.getParent() == null)
					mViedoViewContainer.addView(playLayout);
			
			}
			
			});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
		
						@Override
						public boolean onError(MediaPlayer mp, int what, int extra) {
							// Hides the whole media view; returning true marks the error handled,
							// so MediaPlayer does not call the completion listener.
							MNGMediaView.this.setVisibility(View.GONE);					
			
							return true;
						}
					});



	videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
		
		@Override
		public void onPrepared(MediaPlayer mp) {
				// Registered here because the MediaPlayer instance is only available once
				// prepared.
				mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
					public boolean onInfo(MediaPlayer mp, int what, int extra) {
						 // The first video frame is on screen, so the screenshot covering it can
						 // be hidden.
						 if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
							mMask.setVisibility(View.INVISIBLE);
						}
							return false;
					}
				});
	
		}
	
				});

		videoView.setLayoutParams(videoLP);

		// Autoplay shows the screenshot mask so nothing blank appears before the first frame
		// renders.
		if (mAutoPlay == 1) {
			mMask.setVisibility(View.VISIBLE); 
			videoView.start();
		} else {
			videoView.setVisibility(View.INVISIBLE);
			// Children added later draw on top; the overlay is added first but stays visible,
			// because the video and mask above it are both invisible here.
			mViedoViewContainer.addView(playLayout);
		}

		mViedoViewContainer.addView(videoView);

		mViedoViewContainer.addView(mMask);
		RelativeLayout.LayoutParams lpv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		lpv.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mViedoViewContainer.setLayoutParams(lpv);

		return mViedoViewContainer;

	}

	/**
	 * Shows the background, mask and video, then reloads the path so a download finished since
	 * construction is picked up.
	 */
	private void onPlayButtonClickProcess() {

		playLayout.setVisibility(View.INVISIBLE);
		mBluredBg.setVisibility(View.VISIBLE);
		mMask.setVisibility(View.VISIBLE);
		videoView.setVisibility(View.VISIBLE);

		videoView.setVideoPath(mVideoUrl);
		videoView.start();

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Keep a 16:9 container width for the current height
		mViedoViewContainer.getLayoutParams().width = (int) (1.777f * h);
		mViedoViewContainer.requestLayout();
		
	}
	

}
