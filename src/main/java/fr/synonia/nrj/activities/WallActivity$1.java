/*
 * Ad listener for WallActivity. It posts StartInterstitialHiddenEvent on the app event bus when
 * the interstitial closes or fails, so subscribers handle both endings the same way. A successful
 * load posts nothing.
 */
package fr.synonia.nrj.activities;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.ads.AdProvider;
import fr.synonia.nrj.models.events.StartInterstitialHiddenEvent;

class WallActivity$1 implements AdProvider.AdListener2 {
    final WallActivity activity;
    
    WallActivity$1(final WallActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onAdClosed() {
        BaseApplication.getEventBus().post(new StartInterstitialHiddenEvent());
    }
    
    @Override
    public void onAdError(final Exception ex) {
        BaseApplication.getEventBus().post(new StartInterstitialHiddenEvent());
    }
    
    @Override
    public void onAdLoaded(final Object o) {
    }
}
