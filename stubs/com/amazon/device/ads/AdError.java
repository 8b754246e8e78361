// Stand-in for the Amazon Mobile Ads AdError (ad network SDK, not served by any registry).
package com.amazon.device.ads;

public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
