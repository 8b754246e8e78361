/*
 * Draws a thin horizontal bar for video playback progress and, while attached to a window, polls
 * the video view every 100 ms. Each poll adopts the video's duration if the VAST configuration had
 * none. It stores the current position as progress in the configuration and lets the configuration
 * check its trackers. Once playback has begun, it pauses or resumes the video depending on whether
 * the video is visible on screen. The play/pause button's state gates that automatic pause and
 * resume, and polling runs from onAttachedToWindow until onDetachedFromWindow.
 */
package com.soltebex.sdk.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.PowerManager;
import android.view.View;

import com.soltebex.sdk.MNGVideoView;
import com.soltebex.sdk.util.MNGDebugLog;
import com.soltebex.sdk.util.MNGUtils;
import com.soltebex.sdk.vast.util.MNGVastConfiguration;

public class MNGDeterminateProgress extends View {
    private static final String TAG = MNGDeterminateProgress.class.getSimpleName();
    private final int mRedrawTimer = 100;
    private Paint mBackgroundPaint;
    private int mBackgroundPaintColor = Color.argb(150, 204, 204, 204);
    private Runnable mRunnable;
    private MNGVastConfiguration mVastConfig;

    private Paint mProgressPaint;
    private int mProgressColor = Color.rgb(255, 255, 255);
    private int mDuration;
    private int mSizePix;
    private MNGVideoView mVideoView;
    private MNGPlayPauseButton mPlayPause;

    public MNGDeterminateProgress(Context context, int size, MNGVideoView videoView, MNGVastConfiguration vastConfiguration, MNGPlayPauseButton mPlayPause) {
        super(context);
        mVideoView = videoView;
        mVastConfig = vastConfiguration;
        // -1 marks an unknown duration, which the draw runnable fills in from the video later.
        mDuration = mVastConfig.getDuration() == null ? -1 : mVastConfig.getDuration();
        mSizePix = (int) MNGUtils.convertDpToPixel(size, getContext());
        this.mPlayPause = mPlayPause;
        mRunnable = getDrawRunnable();
        initialize();
    }

    public MNGDeterminateProgress(Context context, MNGVideoView videoView, MNGVastConfiguration vastConfiguration, int margin, MNGPlayPauseButton mPlayPause) {
        // Uses a 4 dp bar thickness.
        this(context, 4, videoView, vastConfiguration, mPlayPause);
    }

    private Runnable getDrawRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                // Only the first positive duration reported by the video is adopted, and it is
                // written back to the configuration.
                if (mDuration < 0 && (mVideoView.getDuration() > 0)) {
                    mDuration = mVideoView.getDuration();
                    mVastConfig.setDuration(mDuration);
                }
                setProgress(mVideoView.getCurrentPosition());
                mVastConfig.checkTrackers();

                // Visibility-driven pause/resume only applies once playback has started
                if (mVideoView.getCurrentPosition() <= 0) {
                    // Every branch reposts the runnable, so polling continues until
                    // removeCallbacks in onDetachedFromWindow.
                    postDelayed(mRunnable, mRedrawTimer);
                } else {
                    Rect r = new Rect();
                    // Counts as visible when the screen is on, the view is shown, and its visible
                    // rectangle is at least 30 × 30 px and covers 60% of the view's area; a 1000 ×
                    // 500 view needs 300000 visible pixels.
                    if (isScreenOn(getContext()) && mVideoView.isShown() && mVideoView.getGlobalVisibleRect(r) && r.width() >= 30 && r.height() >= 30 && (r.width() * r.height()) >= (mVideoView.getWidth() * mVideoView.getHeight()) * 6 / 10) {
                        // Resumes only when the button still shows the playing state, so a pause
                        // the user chose is kept.
                        if (!mVideoView.isPlaying() && mPlayPause.isPlaying()) {
                            MNGDebugLog.d(TAG, "resume");
                            mVideoView.resume();
                        }
                        postDelayed(mRunnable, mRedrawTimer);
                    } else {
                        if (mVideoView.isPlaying() && mPlayPause.isPlaying()) {
                            MNGDebugLog.d(TAG, "pause");
                            mVideoView.pause();
                        }
                        postDelayed(mRunnable, mRedrawTimer);
                    }
                }
            }
        };
    }

    private int getProgress() {
        return mVastConfig.getProgress();
    }

    private float getProgressWitdh() {
        if (mDuration <= 0) {
            return 0;
        }
        // Computed in integers, then converted: width 1080, progress 5000 and duration 30000 give
        // 180, which is returned as 181; a zero result stays 0.
        float progress = getWidth() * getProgress() / mDuration;
        if (progress != 0) {
            return progress + 1;
        }
        return progress;
    }

    private void initialize() {
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setStyle(Paint.Style.FILL);
        // The stroke width is the bar thickness used by the drawLine calls in onDraw.
        mBackgroundPaint.setStrokeWidth(mSizePix);
        mBackgroundPaint.setColor(mBackgroundPaintColor);

        mProgressPaint = new Paint();
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setStyle(Paint.Style.FILL);
        mProgressPaint.setStrokeWidth(mSizePix);
        mProgressPaint.setColor(mProgressColor);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    private boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean screenOn;
        // isInteractive exists from API 20; older versions use isScreenOn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            screenOn = powerManager.isInteractive();
        } else {
            screenOn = powerManager.isScreenOn();
        }
        return screenOn;
    }

    public int getDuration() {
        return mDuration;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(mRunnable, mRedrawTimer);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mRunnable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a positive duration is known; the full-width background line is
        // drawn first and the progress line over it.
        if (mDuration > 0) {
            canvas.drawLine(0, 0, getWidth(), 0, mBackgroundPaint);
            canvas.drawLine(0, 0, getProgressWitdh(), 0, mProgressPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The progress width depends on getWidth, so a new layout needs a redraw.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is fixed to the bar thickness.
        setMeasuredDimension(widthMeasureSpec, mSizePix);
    }

    public void setProgress(int progress) {
        // Progress only moves forward: a position smaller than the stored one is ignored, so the
        // stored value is the furthest point reached.
        if (getProgress() > progress) {
            return;
        }
        mVastConfig.setProgress(progress);
        invalidate();
    }
}
