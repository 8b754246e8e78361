/*
 * Runnable that delivers one event name and its data to each ZoneWebView in a listener set, so the
 * whole broadcast can run as a single task.
 */
package io.presage.formats.multiwebviews;

import java.util.Set;

import io.presage.views.ZoneWebView;

final class NotifyListenersTask implements Runnable {
    final Set listeners;
    final String eventName;
    final Object eventData;
    final MultiViewPresenter owner;

    NotifyListenersTask(final MultiViewPresenter owner,
            final Set listeners, final String eventName,
            final Object eventData) {
        this.owner = owner;
        this.listeners = listeners;
        this.eventName = eventName;
        this.eventData = eventData;
    }

    @Override
    public final void run() {
        // The raw Set is cast without a check; an element that is not a ZoneWebView throws
        // ClassCastException partway through the loop, after the earlier views have already been
        // notified.
        for (ZoneWebView curView : (Set<ZoneWebView>) this.listeners) {
            curView.notifyEvent(this.eventName, this.eventData);
        }
    }
}
