/*
 * Grid layout manager that measures all its content at once, so the RecyclerView can size itself
 * to fit every item, and that never scrolls vertically. onMeasure walks every adapter position and
 * has measureChild lay out that child and write its decorated size plus margins into childSizes.
 * It then adds these sizes into a total width and height, by column for horizontal grids or by row
 * for vertical ones. childSizes is shared scratch space: each measured child overwrites it, and a
 * position that cannot be measured leaves the previous child's values in place.
 */
package fr.synonia.nrj.ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CustomLayoutManager extends GridLayoutManager {

    /**
     * Index 0 holds the width and index 1 the height. The constructors that take an array keep the
     * caller's array, so the caller sees it overwritten during measurement.
     */
    private int[] childSizes = new int[2];

    public CustomLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout, int[] childSizes) {
        super(context, spanCount, orientation, reverseLayout);
        this.childSizes = childSizes;
    }

    public CustomLayoutManager(Context context, int spanCount, int[] childSizes) {
        super(context, spanCount);
        this.childSizes = childSizes;
    }

    public CustomLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int[] childSizes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.childSizes = childSizes;
    }

    public CustomLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec,
                              int[] measuredDimension) {
        // Out-of-range positions, and views the recycler cannot supply, return without writing, so
        // measuredDimension keeps whatever it held.
        if (position >= getItemCount()) {
            return;
        }

        View view;
        try {
            view = recycler.getViewForPosition(position);
        } catch (Exception e) {
            return;
        }
        // A GONE child counts as 0 by 0 and adds nothing to the totals.
        if (view.getVisibility() == View.GONE) {
            measuredDimension[0] = 0;
            measuredDimension[1] = 0;
            return;
        }
        // We must apply the correct inset decorations to the child view so that
        // it gets measured
        // at the correct size.
        super.measureChildWithMargins(view, 0, 0);

        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        final int widthSpecMeasure = ViewGroup.getChildMeasureSpec(widthSpec,
                getPaddingLeft() + getPaddingRight() + getDecoratedLeft(view) + getDecoratedRight(view),
                lp.width);
        final int heightSpecMeasure = ViewGroup.getChildMeasureSpec(heightSpec,
                getPaddingTop() + getPaddingBottom() + getDecoratedTop(view) + getDecoratedBottom(view),
                lp.height);
        view.measure(widthSpecMeasure, heightSpecMeasure);

        // The stored size includes item decorations and margins, so the totals cover the full
        // space each item takes.
        measuredDimension[0] = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
        measuredDimension[1] = getDecoratedMeasuredHeight(view) + lp.bottomMargin + lp.topMargin;

        // The view goes back to the recycler once measured, because this pass only measures and
        // does not lay out.
        recycler.recycleView(view);
    }

    @Override
    public boolean canScrollVertically() {
        // With vertical scrolling switched off, content taller than the view is not scrolled by
        // this manager.
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int height = 0;
        int width = 0;
        int line = 0;

        for (int i = 0; i < getItemCount(); i++) {

            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSizes);


            if (getOrientation() == GridLayoutManager.HORIZONTAL) {
                // Each column of spanCount items adds one child width, and the height comes from
                // the first child only. For example, spanCount 2 and five 100x50 items start
                // columns at 0, 2 and 4, giving width 300 and height 50.
                if (i % getSpanCount() == 0) {
                    width = width + childSizes[0];
                }

                if (i == 0) {
                    height = childSizes[1];
                }

            } else {

                line = line + childSizes[0];
                int maxSpanSize = getSpanCount();
                int spanSize = getSpanSizeLookup().getSpanSize(i);
                int nextSpanSize = i + 1 < getItemCount() ? getSpanSizeLookup().getSpanSize(i + 1) : 0;
                int spanIndex = getSpanSizeLookup().getSpanIndex(i, maxSpanSize);

                // The current row ends here: add its height and keep the widest row
                if (spanSize == maxSpanSize || spanIndex + 1 == maxSpanSize || (spanSize + nextSpanSize) > maxSpanSize) {

                    height = height + childSizes[1];
                    if (width < line) {
                        width = line;
                    }

                    line = 0;
                }
            }
        }

        // EXACTLY replaces the computed size with the spec size, while AT_MOST and UNSPECIFIED
        // keep the computed size without clamping it to the spec.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }
        setMeasuredDimension(width, height);
    }

}
