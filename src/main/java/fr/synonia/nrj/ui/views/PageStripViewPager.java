/*
 * A ViewPager that tracks which way the pages are moving and exposes it through getState.
 * onPageScrolled picks a direction when movement starts from IDLE, flips it whenever the reported
 * position crosses the remembered page, and resets to IDLE once the offset is effectively zero.
 * state starts as null and only becomes IDLE after the first callback with a near-zero offset.
 */
package fr.synonia.nrj.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PageStripViewPager extends ViewPager {
    private int currentPage;

    public enum ScrollState {
        IDLE, GOING_LEFT, GOING_RIGHT
    }

    private ScrollState state;

    public PageStripViewPager(Context context) {
        super(context);
    }

    public PageStripViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isNearZero(float value) {
        if (Math.abs(value) < 0.0001) {
            return true;
        } else {
            return false;
        }
    }

    public ScrollState getState() {
        return state;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The reported position equals the current item only when the page to its right is coming
        // in. With current item 2, moving toward page 3 reports position 2, giving GOING_RIGHT;
        // moving toward page 1 reports position 1, giving GOING_LEFT.
        if (state == ScrollState.IDLE && positionOffset > 0) {
            currentPage = getCurrentItem();
            if (position == currentPage) {
                state = ScrollState.GOING_RIGHT;
            } else {
                state = ScrollState.GOING_LEFT;
            }
        }

        boolean currentPageBoolean = position == currentPage;

        if (state == ScrollState.GOING_RIGHT && !currentPageBoolean) {
            state = ScrollState.GOING_LEFT;
        } else if (state == ScrollState.GOING_LEFT && currentPageBoolean) {
            state = ScrollState.GOING_RIGHT;

        }

        // Offsets below 0.0001 count as zero and set IDLE once the superclass has handled the
        // callback.
        float roundedOffset = (isNearZero(positionOffset)) ? 0 : positionOffset;

        super.onPageScrolled(position, positionOffset, positionOffsetPixels);

        if (roundedOffset == 0) {
            state = ScrollState.IDLE;
        }

    }
}
