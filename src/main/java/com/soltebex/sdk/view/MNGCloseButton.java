/*
 * Draws a square, circular close button that shows either a white cross on a dark disc or, during
 * a countdown, a two-colour progress ring with the remaining whole seconds in its centre.
 * startCountDown sets the maximum to the countdown length in milliseconds and switches to
 * countdown mode. It then starts a timer whose 50 ms ticks pass the elapsed milliseconds to
 * setProgress. Each state change calls invalidate, so onDraw picks the matching drawing routine.
 * While counting down the button is not clickable; when the timer finishes it shows the cross
 * again, becomes clickable and then notifies the listener.
 */
package com.soltebex.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.text.TextPaint;
import android.widget.ImageButton;

import com.soltebex.sdk.util.MNGUtils;

public class MNGCloseButton extends ImageButton {
    private int mCloseCircleColor = Color.argb(150, 204, 204, 204);
    private Paint mCloseCirclePaint;
    private RectF mCloseOuterRect;
    private int mCloseInnerBackgroundColor = Color.argb(200, 0, 0, 0);
    private Paint mCloseInnerCirclePaint;
    private int mMarkColor = Color.rgb(255, 255, 255);
    private Paint mMarkPaint;

    private RectF mFinishedOuterRect;

    private Paint mFinishedPaint;

    private Paint mUnfinishedPaint;
    /**
     * Whether the countdown is drawn instead of the close mark
     */
    private boolean mIsCountingDown;
    /**
     * The color of the finished area
     */
    private int mFinishedStrokeColor;
    /**
     * The color of the unfinished area
     */
    private int mUnfinishedStrokeColor;

    private int mTextColor;
    /**
     * The width in pixel of the size of MNGCloseButton
     */
    private int mSizePix;
    /**
     * The text size of inside the MNGCloseButton
     */
    private float mTextSize;
    /**
     * The width in pixel of the stroke of the MNGCloseButton
     */
    private float mStrokeWidth;

    private Paint mTtextPaint;
    /**
     * The current progress.
     */
    private int mProgress;
    /**
     * The max progress.
     */
    private int mMax;
    /**
     * The Start degree
     */
    private int mStartingDegree;

    public MNGCloseButton(Context context) {
        // Defaults are a 25 dp square, 12 dp text and a 3 dp stroke, each converted to pixels by
        // the main constructor.
        this(context, 25, 12, 3);
    }

    public MNGCloseButton(Context context, int size, int textSize, int strokeWidth) {
        super(context);
        mFinishedStrokeColor = Color.rgb(204, 204, 204);
        mUnfinishedStrokeColor = Color.rgb(66, 145, 241);
        mTextColor = Color.rgb(66, 145, 241);
        mCloseOuterRect = new RectF();
        mFinishedOuterRect = new RectF();
        mProgress = 0;
        mMax = 100;
        // 270 degrees is the top of the circle, because Canvas arcs start at 3 o'clock and run
        // clockwise, so the ring fills from 12 o'clock.
        mStartingDegree = 270;
        mTextSize = MNGUtils.convertDpToPixel(textSize, getContext());
        mStrokeWidth = MNGUtils.convertDpToPixel(strokeWidth, getContext());
        mSizePix = (int) MNGUtils.convertDpToPixel(size, getContext());
        initialize();
    }

    private void drawClose(Canvas canvas) {
        // The oval is inset by the stroke width, and the disc radius (width − stroke) / 2 reaches
        // the ring's outer edge: for width 75 and stroke 9 the ring is centred at radius 28.5, its
        // outer edge is at 33, and the disc radius is 33.
        mCloseOuterRect.set(mStrokeWidth, mStrokeWidth, getWidth() - mStrokeWidth, getHeight() - mStrokeWidth);
        float radius;
        radius = ((float) getWidth() - mStrokeWidth) / 2;
        canvas.drawCircle((float) getWidth() / 2, (float) getHeight() / 2, radius, mCloseInnerCirclePaint);
        canvas.drawArc(mCloseOuterRect, 0, 360, false, mCloseCirclePaint);
        // The cross spans the middle third both ways and reads only getWidth, relying on onMeasure
        // to make the view square; for 75 px the lines run from (25,25) to (50,50) and from
        // (50,25) to (25,50).
        int hLineStart = getWidth() / 3;
        int hLineStop = hLineStart * 2;
        int vLineStart = hLineStart;
        int vLineStop = hLineStart * 2;

        canvas.drawLine(hLineStart, vLineStart, hLineStop, vLineStop, mMarkPaint);
        canvas.drawLine(hLineStop, vLineStart, hLineStart, vLineStop, mMarkPaint);
    }

    /**
     * Draws the elapsed and remaining arcs, starting at the top, with the remaining seconds in the center.
     *
     * @param canvas the canvas to draw on
     */
    private void drawCountDown(final Canvas canvas) {
        // Both arcs share one inset oval; the finished arc sweeps the progress angle from the top
        // and the unfinished arc takes the remaining degrees, so together they cover 360.
        mFinishedOuterRect.set(mStrokeWidth, mStrokeWidth, getWidth() - mStrokeWidth, getHeight() - mStrokeWidth);
        canvas.drawArc(mFinishedOuterRect, mStartingDegree, getProgressAngle(), false, mFinishedPaint);
        canvas.drawArc(mFinishedOuterRect, mStartingDegree + getProgressAngle(), 360 - getProgressAngle(), false, mUnfinishedPaint);

        // Ascent is negative, so taking descent + ascent away from the width and halving puts the
        // baseline where the glyphs sit vertically centred; the x position centres the measured
        // text width.
        float textHeight = mTtextPaint.descent() + mTtextPaint.ascent();
        canvas.drawText(getText(), (getWidth() - mTtextPaint.measureText(getText())) / 2.0f, (getWidth() - textHeight) / 2.0f, mTtextPaint);
    }

    private int getMax() {
        return mMax;
    }

    private int getProgress() {
        return mProgress;
    }

    private float getProgressAngle() {
        // Progress of 1250 against a max of 5000 gives 0.25 × 360 = 90 degrees.
        return (float) getProgress() / (float) mMax * 360;
    }

    private String getText() {
        // During a countdown max and progress are milliseconds, so this rounds the time left up to
        // whole seconds with a floor of 1: 3800 ms left gives (3800 + 999) / 1000 = 4, and 0 ms
        // still shows 1.
        int time = mMax - mProgress;
        return Math.max(1, (time + 999) / 1000) + "";
    }

    private void initialize() {
        setBackgroundColor(Color.TRANSPARENT);

        mCloseCirclePaint = new Paint();
        mCloseCirclePaint.setStyle(Paint.Style.STROKE);
        mCloseCirclePaint.setColor(mCloseCircleColor);
        mCloseCirclePaint.setAntiAlias(true);
        mCloseCirclePaint.setStrokeWidth(mStrokeWidth);

        mCloseInnerCirclePaint = new Paint();
        mCloseInnerCirclePaint.setColor(mCloseInnerBackgroundColor);
        mCloseInnerCirclePaint.setAntiAlias(true);

        mMarkPaint = new Paint();
        mMarkPaint.setColor(mCloseCircleColor);
        mMarkPaint.setAntiAlias(true);
        mMarkPaint.setStyle(Paint.Style.FILL);
        // The cross lines are drawn half as thick as the ring.
        mMarkPaint.setStrokeWidth(mStrokeWidth / 2);
        mMarkPaint.setColor(mMarkColor);

        mTtextPaint = new TextPaint();
        mTtextPaint.setColor(mTextColor);
        mTtextPaint.setTextSize(mTextSize);
        mTtextPaint.setAntiAlias(true);

        mFinishedPaint = new Paint();
        mFinishedPaint.setColor(mFinishedStrokeColor);
        mFinishedPaint.setStyle(Paint.Style.STROKE);
        mFinishedPaint.setAntiAlias(true);
        mFinishedPaint.setStrokeWidth(mStrokeWidth);

        mUnfinishedPaint = new Paint();
        mUnfinishedPaint.setColor(mUnfinishedStrokeColor);
        mUnfinishedPaint.setStyle(Paint.Style.STROKE);
        mUnfinishedPaint.setAntiAlias(true);
        mUnfinishedPaint.setStrokeWidth(mStrokeWidth);
    }

    private void setCountingDown(boolean isCountingDown) {
        setClickable(!isCountingDown);
        this.mIsCountingDown = isCountingDown;
        invalidate();
    }

    private void setMax(int max) {
        // Values of zero or less are ignored, keeping the previous maximum (initially 100), so
        // getProgressAngle never divides by zero.
        if (max > 0) {
            mMax = max;
            invalidate();
        }
    }

    private void setProgress(int i) {
        mProgress = i;
        // Clamping keeps the finished arc within 360 degrees and the time left at zero or more.
        if (mProgress > getMax()) {
            mProgress = getMax();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mIsCountingDown) {
            drawClose(canvas);
        } else {
            drawCountDown(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored; the view is always mSizePix square.
        setMeasuredDimension(mSizePix, mSizePix);
    }

    void startCountDown(final int countDowntime, final CountDownListener countDownListener) {
        setMax(countDowntime);
        setCountingDown(true);
        // The timer runs for the given milliseconds and ticks every 50 ms; with 5000 total and
        // 3800 left, a tick sets progress to 1200.
        new CountDownTimer(countDowntime, 50) {

            public void onFinish() {
                // The cross and clickability are restored before the listener runs, so the
                // listener sees a usable close button.
                setCountingDown(false);
                if (countDownListener != null) {
                    countDownListener.onCountDownFinish();
                }
            }

            public void onTick(long millisUntilFinished) {
                setProgress((int) (countDowntime - millisUntilFinished));
            }
        }.start();
    }

    /**
     * The listener for CountDown.
     */
    interface CountDownListener {
        /**
         * Called when the countdown has finished.
         */
        void onCountDownFinish();
    }
}
