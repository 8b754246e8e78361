/*
 * Orientation callback that logs the new orientation name and forwards it to the presenter's
 * listeners as an "android" event whose data is that name.
 */
package io.presage.formats.multiwebviews;

final class OrientationListener implements MultiViewPresenter.OrientationCallback {
    final MultiViewPresenter owner;

    OrientationListener(final MultiViewPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onOrientationChanged(final String orientation) {
        MultiViewPresenter.LOG.info(
                String.format("onOrientationChanged %s", orientation));
        MultiViewPresenter.notifyListeners(this.owner, "android", orientation);
    }
}
