// Stand-in for the Telbevio ad SDK's RequestAd (ad network SDK, not served by any registry): the
// parser of one ad request's answer; requestedType is "banner" or "interstitial".
package com.telbevio.sdk.android;

import java.io.InputStream;

import org.apache.http.Header;

public abstract class RequestAd<T> {
    InputStream is;
    String requestedType;

    abstract T parse(InputStream input, Header[] headers, boolean isImageResponse) throws RequestException;

    abstract T parseTestString() throws RequestException;
}
