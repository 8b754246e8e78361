/*
 * Relays a back press on the multi-view layout to the owning presenter's listeners as an "android"
 * event with data "back", after logging it.
 */
package io.presage.formats.multiwebviews;

import io.presage.views.MultiViewLayout;

final class BackButtonListener implements MultiViewLayout.BackPressedListener {
    final MultiViewPresenter owner;

    BackButtonListener(final MultiViewPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onBackPressed() {
        MultiViewPresenter.LOG.info("Back button pressed.");
        MultiViewPresenter.notifyListeners(this.owner, "android", "back");
    }
}
