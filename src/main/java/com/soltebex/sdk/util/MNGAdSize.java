/*
 * Holds an ad's width and height, built only through the static factories. A passed-in width is
 * raised to at least 320, while the no-argument banner factories use MATCH_PARENT as the width.
 */
package com.soltebex.sdk.util;

import android.view.ViewGroup;

public class MNGAdSize {

    private int mWidth;
    private int mHeight;
    
    private MNGAdSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public static MNGAdSize getSolteBexHeight50Banner() {
        // MATCH_PARENT is a layout constant (-1), not a pixel width.
        return new MNGAdSize(ViewGroup.LayoutParams.MATCH_PARENT, 50);
    }

    public static MNGAdSize getSolteBexHeight50Banner(int width) {
        // For example, width 300 becomes 320, while 480 stays 480.
        return new MNGAdSize((width > 320) ? width : 320, 50);
    }

    public static MNGAdSize getSolteBexHeight90Banner() {
        return new MNGAdSize(ViewGroup.LayoutParams.MATCH_PARENT, 90);
    }

    public static MNGAdSize getSolteBexHeight90Banner(int width) {
        return new MNGAdSize((width > 320) ? width : 320, 90);
    }

    public static MNGAdSize getMNGBanner() {
        return new MNGAdSize(320, 50);
    }

    public static MNGAdSize getSolteBexSizeHeight250Rectangle() {
        return new MNGAdSize(300, 250);
    }

    public void setWidth(int w) {
         // The same 320 floor applies, so setting MATCH_PARENT (-1) here gives 320.
         this.mWidth = (w > 320) ? w : 320;
    }
    
    public int getWidth() {
        return mWidth;
    }
    
    public int getHeight() {
        return mHeight;
    }

}
