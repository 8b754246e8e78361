package com.soltebex.util;

public enum MNGPriceType {
    MNGPriceTypeUnknown,
    MNGPriceTypeFree,
    MNGPriceTypePayable
}
