package com.soltebex.listener;

import com.soltebex.MNGNativeObject;

import java.util.ArrayList;

/**
 * Outcome of a collection of native requests.
 */
public interface MNGNativeCollectionListener {

    void nativeAdCollectionDidLoad(ArrayList<MNGNativeObject> nativeCollection);

    void nativeAdCollectionDidFail(Exception exception);
}
