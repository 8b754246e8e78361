package com.soltebex.sdk.vast.util;

/**
 * VAST error codes, sent in the [ERRORCODE] macro.
 */
public enum MNGErrorCode {
    VAST_PARSING_ERROR("100"),
    VAST_WRAPPER_TIMEOUT_ERROR("301"),
    VAST_NO_ADS_RESPONSE_ERROR("303"),
    VAST_LINEAR_AD_ERROR("400"),
    VAST_UNDEFINED_ERROR("900");

    private final String mErrorCode;

    MNGErrorCode(String errorCode) {
        mErrorCode = errorCode;
    }

    public String getErrorCode() {
        return mErrorCode;
    }
}
