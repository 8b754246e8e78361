package com.soltebex.listener;

import android.view.View;

import com.soltebex.util.MNGFrame;

/**
 * Outcome of a banner request.
 */
public interface MNGBannerListener {

    void bannerDidLoad(View view, int preferredHeightDp);

    void bannerDidFail(Exception exception);

    void bannerResize(MNGFrame frame);
}
