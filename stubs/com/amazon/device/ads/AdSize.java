// Stand-in for the Amazon Mobile Ads AdSize (ad network SDK, not served by any registry).
package com.amazon.device.ads;

public class AdSize {

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
