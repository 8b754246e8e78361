package com.soltebex.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.VideoView;

/**
 * Extends the standard VideoView class for custom behavior.
 */
public class MNGVideoView extends VideoView {

	/**
	 * Touch state that permit us at touch event know state of user touch.
	 */
	private enum FINGER_STATE {
		/**
		 * no finger on the screen
		 */
		FINGER_RELEASED,
		/**
		 * finger pressed down without moving beyond the touch slop
		 */
		FINGER_TOUCHED,
		/**
		 * finger moved beyond the touch slop
		 */
		FINGER_DRAGGING
	};

	/**
	 * listener used to handle changes in video player.
	 */
	private VideoViewListener mVideoViewListener;

	/**
	 * hold touch state of finger
	 */
	private FINGER_STATE mFingerState = FINGER_STATE.FINGER_RELEASED;

	/**
	 * contain position of touch down when touch move to handle state of finger
	 */
	private float mX;

	/**
	 * contain position of touch down when touch move to handle state of finger
	 */
	private float mY;

	/**
	 * represent the maximum value that mX or mY can go from last position mX or
	 * mY that permit us to to set current finger action as a FINGER_DRAGGING
	 */
	private int mScaledTouchSlop;

	/**
	 * Receive and handle changes of status of the video player.
	 */
	public interface VideoViewListener {
		/**
		 * triggered when user click on the video player.
		 */
		void videoClicked();

		/**
		 * triggered when video playback completed.
		 */
		void videoCompleted();

		/**
		 * triggered when an error is raised by video player.
		 */
		void videoError();

		/**
		 * triggered when play video.
		 */
		void videoPlay();

		/**
		 * triggered when video is prepared.
		 */
		void videoPrepared();
	}

	/**
	 * {@link MNGVideoView} constructor.
	 * 
	 * @param pContext
	 *            the context used to construct the base class {@link VideoView}
	 * @param pMediaURL
	 *            the video source.
	 */
	public MNGVideoView(Context pContext, String pMediaURL) {
		// This constructor sets no listener and no touch handling. Passing null to
		// setMediaController leaves the view without playback controls.
		super(pContext);
		setVideoPath(pMediaURL);
		setMediaController(null);
	}

	/**
	 * {@link MNGVideoView} constructor.
	 * 
	 * @param pContext
	 *            the context used to construct the base class {@link VideoView}
	 * @param pMediaURL
	 *            the video source.
	 * @param pListener
	 *            the listener to certain events raised by player.
	 */
	public MNGVideoView(Context pContext, String pMediaURL,
			VideoViewListener pListener) {
		super(pContext);

		this.mVideoViewListener = pListener;
		// Touch slop is in pixels scaled for the screen density. A move has to exceed it before it
		// counts as a drag.
		ViewConfiguration configuration = ViewConfiguration.get(pContext);// use
																			// to
																			// manage
																			// touch
																			// event
		this.mScaledTouchSlop = configuration.getScaledTouchSlop();// set
																	// maximum
																	// movement
																	// before
																	// finger
																	// state
																	// become
																	// FINGER_DRAGGING
		setOnTouchListener();
		// Set the video URI.
		setVideoPath(pMediaURL);
		setOnCompletionListener();
		// These listeners are only registered when a VideoViewListener is given. The other
		// constructor leaves the VideoView defaults.
		setOnErrorListener();
		setOnPreparedListener();
		// The view does not take focus, so key focus stays with other views in the window.
		setFocusable(false);
		clearFocus();
	}

	/**
	 * Register the listener for the completion event for the video.
	 */
	private void setOnCompletionListener() {
		this.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer pMediaPlayer) {
				if (mVideoViewListener != null) {
					mVideoViewListener.videoCompleted();
				}
			}
		});
	}

	/**
	 * Register the listener for the error event for the video.
	 */
	private void setOnErrorListener() {
		this.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer pMediaPlayer, int pWhat,
					int pExtra) {
				if (mVideoViewListener != null) {
					mVideoViewListener.videoError();
				}
				// Returning true marks the error as handled. VideoView then shows no error dialog
				// of its own and does not call the completion listener.
				return true;
			}
		});
	}

	/**
	 * Register the listener for the prepared event for the video.
	 */
	private void setOnPreparedListener() {
		this.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer pMediaPlayer) {
				if (mVideoViewListener != null) {
					mVideoViewListener.videoPrepared();
				}
			}
		});
	}

	/**
	 * Register the listener for touch event for the video.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void setOnTouchListener() {
		this.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View pV, MotionEvent pMotionEvent) {
				// A gesture becomes a click only if the finger is lifted without first moving past
				// the slop. Otherwise it is treated as a drag and no click is reported.
				switch (pMotionEvent.getAction()) {
				case MotionEvent.ACTION_DOWN:// Press down on screen
					// Each press resets the reference point, and moves are measured from here.
					mX = pMotionEvent.getX();
					mY = pMotionEvent.getY();
					if (mFingerState == FINGER_STATE.FINGER_RELEASED) {// a released
																		// finger
																		// becomes
																		// touched
						mFingerState = FINGER_STATE.FINGER_TOUCHED;
					}
					// Consuming ACTION_DOWN is what makes later MOVE and UP events of the gesture
					// reach this listener.
					return true;
				case MotionEvent.ACTION_UP:// Release from screen
					if (mFingerState == FINGER_STATE.FINGER_DRAGGING) {// a drag
																		// ends
																		// without
																		// a click
						mFingerState = FINGER_STATE.FINGER_RELEASED;
					} else { // in other state fire click listener if it's
								// available and release finger
						mFingerState = FINGER_STATE.FINGER_RELEASED;
						if (mVideoViewListener != null) {
							mVideoViewListener.videoClicked();
						}
					}
					break;
				case MotionEvent.ACTION_CANCEL:// gesture taken by a parent view
					mFingerState = FINGER_STATE.FINGER_RELEASED;
					break;
				case MotionEvent.ACTION_MOVE:// finger move on screen
					float x = pMotionEvent.getX();
					float y = pMotionEvent.getY();
					float diffX = Math.abs(mX - x);
					float diffY = Math.abs(mY - y);
					// The larger axis is used. With a slop of 16, a move of 10 across and 20 down
					// gives 20 and counts as a drag.
					float diff = Math.max(diffX, diffY);
					// check if we reach limit of move to determine if we change
					// state of finger or not.
					if (diff > mScaledTouchSlop) {
						// check if current state of touch event is touch to
						// change it dragg
						if (mFingerState == FINGER_STATE.FINGER_TOUCHED
								|| mFingerState == FINGER_STATE.FINGER_DRAGGING) {
							mFingerState = FINGER_STATE.FINGER_DRAGGING;
						}
					}
					break;
				}
				// UP and MOVE are not consumed, so the VideoView still gets them after this
				// listener.
				return false;
			}
		});
	}

	@Override
	public void start() {
		// videoPlay fires on every start call, including each resume, not only the first.
		super.start();
		if (mVideoViewListener != null) {
			mVideoViewListener.videoPlay();
		}
	}
}
