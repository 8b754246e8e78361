// Stand-in for the Amazon Mobile Ads banner AdLayout (ad network SDK, not served by any
// registry): no ad for this app.
package com.amazon.device.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdLayout extends FrameLayout implements Ad {

    private AdListener listener;

    public AdLayout(Context context, AdSize size) {
        super(context);
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean loadAd() {
        return NoFill.report(this, listener);
    }

    public void destroy() {
        listener = null;
    }
}
