/*
 * Places the feature-highlight text view above or below a target rectangle inside a bounds
 * rectangle, then reports the placement to two helpers of the host. The package-private zza(Rect,
 * Rect) is the entry point: it picks a side, measures the view with the width-limiting helper,
 * positions it with the horizontal clamping helper, and then lays it out. Spacing and size limits
 * are pixel dimensions read once in the constructor. The resulting text bounds are copied into a
 * reused Rect before being passed on, so each call overwrites the previous result.
 */
package com.google.android.gms.cast.framework.internal.featurehighlight;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup.MarginLayoutParams;

import com.google.android.gms.R;
import com.google.android.gms.internal.ik;

final class zzk {
    /**
     * Host supplying the text view and the two helpers that receive the target and text bounds.
     */
    private final zza zzatw;
    private final int zzatt;
    private final int zzats;
    private final int zzatv;
    private final int zzatu;
    /**
     * Scratch rectangle reused on every layout pass to hold the text view's final bounds.
     */
    private final Rect zzatr = new Rect();

    zzk(zza host) {
        this.zzatw = ik.zzu(host);
        Resources resources = host.getResources();
        this.zzats = resources.getDimensionPixelSize(R.dimen.cast_libraries_material_featurehighlight_inner_radius);
        this.zzatt = resources.getDimensionPixelOffset(R.dimen.cast_libraries_material_featurehighlight_inner_margin);
        this.zzatu = resources.getDimensionPixelSize(R.dimen.cast_libraries_material_featurehighlight_text_max_width);
        this.zzatv = resources.getDimensionPixelSize(R.dimen.cast_libraries_material_featurehighlight_text_horizontal_offset);
    }

    // Centers the text on the target, shifted towards the wider side, and keeps it inside [left, right].
    private final int zza(View view, int left, int right, int width, int centerX) {
        MarginLayoutParams marginLayoutParams = (MarginLayoutParams) view.getLayoutParams();
        int halfWidth = width / 2;
        int textLeft = centerX - left <= right - centerX ? (centerX - halfWidth) + this.zzatv : (centerX - halfWidth) - this.zzatv;
        // Clamps against each margin-adjusted edge in turn, e.g. left 0, right 1000, width 400,
        // centerX 100, offset 50, no margins: 100 <= 900 gives textLeft -50, which is below 0, so
        // 0 is returned.
        return textLeft - marginLayoutParams.leftMargin < left ? left + marginLayoutParams.leftMargin : textLeft + width + marginLayoutParams.rightMargin > right ? (right - width) - marginLayoutParams.rightMargin : textLeft;
    }

    /**
     * Measures the view with a width of the available width minus its margins, capped at the text
     * max width, and a height limited by availableHeight.
     */
    private final void zza(View view, int availableWidth, int availableHeight) {
        MarginLayoutParams marginLayoutParams = (MarginLayoutParams) view.getLayoutParams();
        view.measure(MeasureSpec.makeMeasureSpec(Math.min((availableWidth - marginLayoutParams.leftMargin) - marginLayoutParams.rightMargin, this.zzatu), 1073741824), MeasureSpec.makeMeasureSpec(availableHeight, Integer.MIN_VALUE));
    }

    final void zza(Rect target, Rect bounds) {
        boolean below = false;
        View textView = this.zzatw.zznO();
        int centerY;
        int centerX;
        int diameter;
        int textLeft;
        if (target.isEmpty() || bounds.isEmpty()) {
            // An empty target or bounds collapses the view to a zero rectangle, but the helpers
            // below are still notified.
            textView.layout(0, 0, 0, 0);
        } else {
            centerY = target.centerY();
            centerX = target.centerX();
            // The text goes below the target when the target lies in the upper half of the bounds.
            if (centerY < bounds.centerY()) {
                below = true;
            }
            // The highlight is at least twice the inner radius tall, e.g. radius 40 and target
            // height 60 give 80.
            diameter = Math.max(this.zzats * 2, target.height());
            int edge;
            if (below) {
                int textTop = centerY + (diameter / 2) + this.zzatt;
                edge = bounds.bottom;
                // Measuring must come first because the horizontal placement below reads the
                // measured width.
                zza(textView, bounds.width(), edge - textTop);
                textLeft = zza(textView, bounds.left, bounds.right, textView.getMeasuredWidth(), centerX);
                textView.layout(textLeft, textTop, textLeft + textView.getMeasuredWidth(), textTop + textView.getMeasuredHeight());
            } else {
                // Mirrors the below case: the text's bottom edge sits half the diameter plus the
                // inner margin above the target's center.
                int textBottom = (centerY - (diameter / 2)) - this.zzatt;
                edge = bounds.top;
                zza(textView, bounds.width(), textBottom - edge);
                textLeft = zza(textView, bounds.left, bounds.right, textView.getMeasuredWidth(), centerX);
                textView.layout(textLeft, textBottom - textView.getMeasuredHeight(), textLeft + textView.getMeasuredWidth(), textBottom);
            }
        }
        // Reads the bounds back from the view so that the empty case reports the zero layout.
        this.zzatr.set(textView.getLeft(), textView.getTop(), textView.getRight(), textView.getBottom());
        this.zzatw.zznP().zzb(target, this.zzatr);
        this.zzatw.zznQ().zzc(target);
    }
}
