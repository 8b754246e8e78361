/*
 * A FrameLayout whose height is its width divided by ratio, with the width optionally capped at
 * maxWidth and both sizes forced to exact values. The ratio comes from the widthRatio attribute or
 * from setRatio. In layout edit mode attributes are not read, so ratio stays 0 and the layout
 * measures normally.
 */
package fr.synonia.nrj.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import fr.synonia.nrj.R;

public class RatioWidthFrameLayout extends FrameLayout {
    /**
     * Starts at 0, which, like -1, means no ratio is applied.
     */
    private float ratio;
    private float maxWidth = -1f;

    public RatioWidthFrameLayout (Context context) {
        super(context);
        if (!isInEditMode()) applyAttributes(null);
    }

    public RatioWidthFrameLayout (Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) applyAttributes(attrs);
    }

    public RatioWidthFrameLayout (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) applyAttributes(attrs);
    }

    private void applyAttributes (AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RatioView);

            float ratio = typedArray.getFloat (R.styleable.RatioView_widthRatio, -1f);
            // Since ratio starts at 0, the first test is false here, so only an attribute that is
            // present replaces the field.
            if (this.ratio == -1f || ratio != -1f) {
                this.ratio = ratio;
            }

            // A pixel size, or -1 when the attribute is absent.
            maxWidth = typedArray.getDimensionPixelSize (R.styleable.RatioView_maxWidth, -1);

            typedArray.recycle ();
        }
    }

    @Override
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio == -1f || ratio == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int newWidth = MeasureSpec.getSize (widthMeasureSpec);

        if (maxWidth != -1f) {
            // For example, with a parent width of 1080, maxWidth 600 and ratio 1.5, the width
            // becomes 600 and the height 400.
            newWidth = (int) Math.min (newWidth, maxWidth);
        }

        // Truncated to an int, so a 100 px width with ratio 3 gives 33 px.
        int newHeight = (int) (newWidth / ratio);

        super.onMeasure (
                MeasureSpec.makeMeasureSpec (newWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec (newHeight, MeasureSpec.EXACTLY));
    }

    public void setRatio (float ratio) {
        this.ratio = ratio;
        // Triggers a new measure pass so the new ratio takes effect.
        requestLayout ();
    }
}
