/*
 * Draws a circular toggle inside a stroked ring, showing pause bars while in the playing state and
 * a play triangle otherwise. It starts in the playing state. A click flips the state, redraws, and
 * tells the ClickListener which state was entered. setPlaying changes the state without notifying,
 * and other views read isPlaying to follow the state the user chose.
 */
package com.soltebex.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.soltebex.sdk.util.MNGUtils;

public class MNGPlayPauseButton extends ImageButton implements View.OnClickListener {
    private int mColor;
    private boolean mIsPlaying = true;
    private Paint mInnerPaint;
    private Paint mPaint;
    private ClickListener mClickListener;
    private int mSizePix;

    private float mStrokeWidth;

    public MNGPlayPauseButton(Context context, int size, int strokeWidth, ClickListener clickListener) {
        super(context);
        mColor = Color.rgb(255, 255, 255);
        // After conversion, setSize applies mSizePix-square RelativeLayout params and 3 dp
        // padding.
        mSizePix = (int) MNGUtils.convertDpToPixel(size, getContext());
        mStrokeWidth = MNGUtils.convertDpToPixel(strokeWidth, getContext());
        mClickListener = clickListener;
        setSize();
        initialize();
    }

    public MNGPlayPauseButton(Context context, ClickListener clickListener) {
        // Defaults to a 40 dp size and a 4 dp stroke; only this constructor registers the button
        // as its own click listener.
        this(context, 40, 4, clickListener);
        this.setOnClickListener(this);
    }

    private void drawPause(Canvas canvas) {
        // The icon is offsetY tall, 20 dp less than the button; offsetX = offsetY × cos 30° is the
        // width of an equilateral triangle with that side, and each pause bar is offsetS wide,
        // half of offsetX less 2 dp.
        int offsetY = mSizePix - (int) MNGUtils.convertDpToPixel(20, getContext());
        int offsetX = (int) (offsetY * Math.cos(Math.toRadians(30)));
        int offsetS = (int) ((offsetX / 2) - MNGUtils.convertDpToPixel(2, getContext()));
        Point p1 = new Point();
        Point p2 = new Point();
        Point p3 = new Point();
        Point p4 = new Point();

        // If mSizePix is 40 and 20 dp and 2 dp convert to 20 and 2 px, then offsetY is 20, offsetX
        // 17 and offsetS 6, and the left bar spans x 11 to 17 and y 10 to 30.
        p1.x = (mSizePix - offsetX) / 2;
        p1.y = (mSizePix - offsetY) / 2;

        p2.x = p1.x;
        p2.y = p1.y + offsetY;

        p3.x = p2.x + offsetS;
        p3.y = p2.y;

        p4.x = p1.x + offsetS;
        p4.y = p1.y;

        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(p1.x, p1.y);
        path.lineTo(p2.x, p2.y);
        path.lineTo(p3.x, p3.y);
        path.lineTo(p4.x, p4.y);
        path.lineTo(p1.x, p1.y);
        path.close();

        canvas.drawPath(path, mInnerPaint);

        // Rewinding empties the path so the second bar is drawn alone; the y values of the points
        // are reused.
        path.rewind();

        // The right bar mirrors the left: in the same example p1.x becomes 40 − 11 = 29 and p2.x
        // becomes 11 + 17 = 28, and p4 and p3 sit offsetS inward from them.
        p1.x = mSizePix - p1.x;
        p2.x = p2.x + offsetX;
        p3.x = p2.x - offsetS;
        p4.x = p1.x - offsetS;

        path.moveTo(p1.x, p1.y);
        path.lineTo(p2.x, p2.y);
        path.lineTo(p3.x, p3.y);
        path.lineTo(p4.x, p4.y);
        path.lineTo(p1.x, p1.y);
        path.close();

        canvas.drawPath(path, mInnerPaint);
    }

    private void drawPlay(Canvas canvas) {
        int offsetY = mSizePix - (int) MNGUtils.convertDpToPixel(20, getContext());
        int offsetX = (int) (offsetY * Math.cos(Math.toRadians(30)));
        Point p1 = new Point();
        Point p2 = new Point();
        Point p3 = new Point();

        p1.x = (mSizePix - offsetX) / 2;
        // The triangle is shifted right by a sixth of its width; in the 40 px example its points
        // are (13,10), (13,30) and (30,20).
        p1.x = p1.x + offsetX / 6;
        p1.y = (mSizePix - offsetY) / 2;

        p2.x = p1.x;
        p2.y = p1.y + offsetY;

        p3.x = p1.x + offsetX;
        p3.y = p1.y + offsetY / 2;

        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(p1.x, p1.y);
        path.lineTo(p2.x, p2.y);
        path.lineTo(p3.x, p3.y);
        path.lineTo(p1.x, p1.y);
        path.close();

        canvas.drawPath(path, mInnerPaint);
    }

    private void initialize() {
        setBackgroundColor(Color.TRANSPARENT);
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mColor);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mStrokeWidth);

        mInnerPaint = new Paint();
        mInnerPaint.setColor(mColor);
        mInnerPaint.setStyle(Paint.Style.FILL);
        mInnerPaint.setAntiAlias(true);
    }

    private void setSize() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mSizePix, mSizePix);
        int margin = (int) MNGUtils.convertDpToPixel(3, getContext());
        setPadding(margin, margin, margin, margin);
        setLayoutParams(params);
    }

    private void toggle() {
        mIsPlaying = !mIsPlaying;
        invalidate();
    }

    public boolean isPlaying() {
        return mIsPlaying;
    }

    @Override
    public void onClick(View v) {
        // The state flips before notifying, so the listener hears the state just entered: going
        // from playing to paused calls videoPauseButton.
        toggle();
        requestLayout();
        if (mClickListener != null) {
            if (isPlaying()) {
                mClickListener.videoPlayButton();
            } else {
                mClickListener.videoPauseButton();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius;
        // The ring is centred at radius (width − stroke) / 2, so its outer stroke edge lands on
        // the view edge.
        radius = ((float) getWidth() - mStrokeWidth) / 2;
        canvas.drawCircle((float) getWidth() / 2, (float) getHeight() / 2, radius, mPaint);
        if (isPlaying()) {
            drawPause(canvas);
        } else {
            drawPlay(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is always mSizePix square, whatever the measure specs.
        setMeasuredDimension(mSizePix, mSizePix);
    }

    public void setPlaying(boolean value) {
        // Unlike onClick, this does not call the ClickListener.
        mIsPlaying = value;
        invalidate();
    }

    public interface ClickListener {
        void videoPauseButton();

        void videoPlayButton();
    }
}
