// Stand-in for Flurry's FlurryAdErrorType (ad network SDK, not served by any registry).
package com.flurry.android.ads;

public enum FlurryAdErrorType {
    FETCH,
    RENDER,
    CLICK
}
