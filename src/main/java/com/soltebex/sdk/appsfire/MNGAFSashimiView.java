package com.soltebex.sdk.appsfire;

import android.content.Context;

import com.soltebex.sdk.MNGAdResponse;
import com.soltebex.sdk.MNGBaseAdContainer;

/**
 * The sashimi view the SDK shows: the base layout, as is.
 */
public class MNGAFSashimiView extends MNGAFBaseSashimiView {

    public MNGAFSashimiView(Context context, MNGBaseAdContainer.ImpressionListener listener, MNGAdResponse adResponse) {
        super(context, listener, adResponse);
    }
}
