package com.soltebex.util;

/**
 * Kind of ad a request asks for.
 */
public enum SolteBexType {
    SolteBexTypeBanner,
    SolteBexTypeInterstitial,
    SolteBexTypeNative,
    SolteBexTypeInfeed
}
