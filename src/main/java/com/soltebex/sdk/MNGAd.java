package com.soltebex.sdk;

/**
 * An ad of the ad server: loaded, then released.
 */
public interface MNGAd {

    void loadAd();

    void destroy();
}
