package fr.synonia.nrj.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import fr.synonia.nrj.R;

/**
 * A circular seek bar: the progress runs clockwise from the top, 0 to max over the full circle,
 * and is set by dragging the thumb round the ring. Touches in the centre of the ring are ignored.
 */
public class SeekArc extends View {

    public interface OnSeekArcChangeListener {
        /**
         * The user lifted the finger; getProgress() holds the value chosen.
         */
        void onStopTrackingTouch(SeekArc seekArc);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final float thumbRadius;

    private int max = 100;
    private int progress = 0;
    private boolean tracking = false;
    private OnSeekArcChangeListener listener;

    public SeekArc(Context context) {
        this(context, null);
    }

    public SeekArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 12 * density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(4 * density);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.nrj_gray));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(8 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        thumbPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    public void setOnSeekArcChangeListener(OnSeekArcChangeListener listener) {
        this.listener = listener;
    }

    public void setMax(int max) {
        this.max = max;
        setProgress(progress);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    private float radius() {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.min(w, h) / 2f - thumbRadius;
    }

    private float centerX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    private float centerY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        if (r <= 0) {
            return;
        }
        float cx = centerX();
        float cy = centerY();
        arcRect.set(cx - r, cy - r, cx + r, cy + r);
        float sweep = max > 0 ? 360f * progress / max : 0f;
        canvas.drawCircle(cx, cy, r, trackPaint);
        canvas.drawArc(arcRect, -90f, sweep, false, progressPaint);
        double angle = Math.toRadians(sweep);
        canvas.drawCircle(cx + (float) (r * Math.sin(angle)), cy - (float) (r * Math.cos(angle)), thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - centerX();
        float dy = event.getY() - centerY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracking = Math.hypot(dx, dy) >= radius() / 2;
                if (!tracking) {
                    return false;
                }
                // Keeps a surrounding pager from taking the drag as a page swipe.
                getParent().requestDisallowInterceptTouchEvent(true);
                updateProgress(dx, dy);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    updateProgress(dx, dy);
                }
                return tracking;
            case MotionEvent.ACTION_UP:
                if (tracking) {
                    tracking = false;
                    updateProgress(dx, dy);
                    if (listener != null) {
                        listener.onStopTrackingTouch(this);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void updateProgress(float dx, float dy) {
        // Clockwise angle from the top, 0 to 360 degrees.
        double degrees = Math.toDegrees(Math.atan2(dx, -dy));
        if (degrees < 0) {
            degrees += 360;
        }
        setProgress((int) Math.round(degrees * max / 360));
    }
}
