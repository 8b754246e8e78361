package com.soltebex.listener;

import android.view.View;

/**
 * Outcome of an infeed request.
 */
public interface MNGInfeedListener {

    void infeedDidLoad(View view);

    void infeedDidFail(Exception exception);
}
