// Stand-in for the Presage ad SDK's base ad viewer (ad service, not served by any registry).
package io.presage.ads;

import android.content.Context;

public abstract class NewAdViewer {

    protected Context context;
    protected NewAdController controller;
    protected NewAd ad;

    public NewAdViewer(NewAdController controller, NewAd ad, int caller) {
        this.controller = controller;
        this.ad = ad;
        this.context = controller.getContext();
    }

    public abstract void show();

    public abstract void hide();

    protected void onShow() {
    }

    protected void onHide() {
    }
}
