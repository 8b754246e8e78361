package com.soltebex.listener;

import com.soltebex.MNGNativeObject;

/**
 * Outcome of a native request.
 */
public interface MNGNativeListener {

    void nativeObjectDidLoad(MNGNativeObject nativeObject);

    void nativeObjectDidFail(Exception exception);
}
