package com.soltebex.util;

public enum MNGDisplayType {
    MNGDisplayTypeUnknown,
    MNGDisplayTypeAppInstall,
    MNGDisplayTypeContent
}
