/*
 * Immutable snapshot of the home pager's scroll state and horizontal scroll offset.
 */
package fr.synonia.nrj.models.events;

import fr.synonia.nrj.ui.views.PageStripViewPager.ScrollState;

public class HomePagerEvent {

    private final ScrollState state;
    private final int scrollX;

    public HomePagerEvent(ScrollState state, int scrollX) {
        this.state = state;
        this.scrollX = scrollX;
    }

    /**
     * Forwards straight to the public constructor, so both ways of creating an event give
     * identical objects.
     */
    public static HomePagerEvent newInstance(ScrollState state, int scrollX) {
        return new HomePagerEvent(state, scrollX);
    }

    public int getScrollX() {
        return scrollX;
    }

    public ScrollState getState() {
        return state;
    }
}
