/*
 * On a home or recent-apps key press, logs it and reports "close_system_dialog" to the ad
 * controller. It then forwards the same name to the presenter's listeners as an "android" event.
 */
package io.presage.formats.multiwebviews;

final class SoftKeyListener implements MultiViewPresenter.SoftKeyCallback {
    final MultiViewPresenter owner;

    SoftKeyListener(final MultiViewPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onSoftKeyPressed() {
        MultiViewPresenter.LOG.info("Soft key pressed (home or recent apps).");
        this.owner.controller.onFormatEvent("close_system_dialog");
        MultiViewPresenter.notifyListeners(
                this.owner, "android", "close_system_dialog");
    }
}
