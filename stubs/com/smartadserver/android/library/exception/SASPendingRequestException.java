// Stand-in for the Smart AdServer SDK's pending-request error (ad service, not served by any
// registry).
package com.smartadserver.android.library.exception;

public class SASPendingRequestException extends Exception {

    public SASPendingRequestException(String message) {
        super(message);
    }
}
