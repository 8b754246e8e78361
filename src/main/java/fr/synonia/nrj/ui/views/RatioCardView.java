/*
 * A CardView that derives one dimension from the other using ratios read from the RatioView
 * attributes. A positive widthRatio fixes the height from the width, and otherwise a positive
 * heightRatio fixes the width from the height. When neither is positive, the card measures
 * normally.
 */
package fr.synonia.nrj.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

import fr.synonia.nrj.R;

public class RatioCardView extends CardView {
    /**
     * -1 means unset; any ratio that is not positive is ignored when measuring.
     */
    private float widthRatio = -1f;
    private float heightRatio = -1f;

    public RatioCardView (Context context) {
        super (context);
        applyAttributes (null);
    }

    public RatioCardView (Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public RatioCardView (Context context, AttributeSet attrs, int defStyleAttr) {
        super (context, attrs, defStyleAttr);
        applyAttributes (attrs);
    }

    private void applyAttributes (AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext ().obtainStyledAttributes (attrs, R.styleable.RatioView);

            widthRatio = typedArray.getFloat(R.styleable.RatioView_widthRatio, widthRatio);
            heightRatio = typedArray.getFloat(R.styleable.RatioView_heightRatio, heightRatio);

            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        if (widthRatio > 0) {
            // For example, a width of 300 with widthRatio 1.5 gives an exact height of 200; the
            // result is truncated to an int.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) / widthRatio), MeasureSpec.EXACTLY));
        } else if (heightRatio > 0) {
            // The height is divided by heightRatio: a height of 200 with heightRatio 0.5 gives an
            // exact width of 400.
            super.onMeasure(MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(heightMeasureSpec) / heightRatio), MeasureSpec.EXACTLY), heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
