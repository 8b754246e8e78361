/*
 * Animates a view group's height open or shut, first clearing the text of its direct EditText
 * children. expand measures the group's natural height at its parent's width and grows it from
 * zero. collapse shrinks it from its last measured height, then hides it. Each animation's
 * duration equals its height in dp, taken in milliseconds.
 */
package fr.synonia.nrj.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.EditText;

public class ExpandCollapseAnimator {

    public static void expand(final ViewGroup group) {

        // Only direct children are checked, so EditTexts nested inside child layouts keep their
        // text.
        for (int i = 0; i< group.getChildCount(); i++) {
            View childView = group.getChildAt(i);
            if (childView instanceof EditText) {
                EditText childTextItem = (EditText) childView;
                childTextItem.setText("");
            }
        }

        // The parent must already be laid out, because its width sets the exact width. An
        // unspecified height lets the group report its full content height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(((View) group.getParent()).getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        group.measure(widthSpec, heightSpec);
        final int targetHeight = group.getMeasuredHeight();

        // Height is set to zero before the group becomes visible, so the first drawn frame does
        // not appear at full size.
        group.getLayoutParams().height = 0;
        group.setVisibility(View.VISIBLE);
        Animation animation = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the height switches to WRAP_CONTENT, so the group can follow
                // later content changes instead of staying fixed at the measured pixel height.
                group.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int)(targetHeight * interpolatedTime);
                group.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Expansion speed of 1dp/ms
        animation.setDuration((int)(targetHeight / group.getContext().getResources().getDisplayMetrics().density));
        group.startAnimation(animation);
    }

    public static void collapse(final ViewGroup group) {

        for (int i = 0; i< group.getChildCount(); i++) {
            View childView = group.getChildAt(i);
            if (childView instanceof EditText) {
                EditText childTextItem = (EditText) childView;
                childTextItem.setText("");
            }
        }

        // This uses the last measured height. A group that has never been measured gives 0, and
        // therefore a zero duration.
        final int initialHeight = group.getMeasuredHeight();

        Animation animation = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The final frame hides the group instead of setting its height to zero. The
                // height from the previous frame stays in its layout params until expand resets it
                // to 0.
                if(interpolatedTime == 1){
                    group.setVisibility(View.GONE);
                }else{
                    group.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                    group.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Collapse speed of 1dp/ms
        animation.setDuration((int)(initialHeight / group.getContext().getResources().getDisplayMetrics().density));
        group.startAnimation(animation);
    }
}
