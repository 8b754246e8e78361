package com.soltebex.util;

/**
 * Image assets of a native ad.
 */
public enum MAdvertiseAssetsType {
    MAdvertiseAssetsCover,
    MAdvertiseAssetsIcon
}
