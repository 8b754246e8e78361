// Stand-in for the Telbevio ad SDK's RequestException (ad network SDK, not served by any
// registry): an ad answer that could not be read.
package com.telbevio.sdk.android;

public class RequestException extends Exception {
    public RequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
