/*
 * Holds fixed banner sizes as shared MNGFrame constants in width-by-height form, such as 320 by 50
 * for the basic banner.
 */
package com.soltebex.util;

public class MNGAdSize {


    public static final MNGFrame MNG_BANNER = new MNGFrame(320, 50);
    public static final MNGFrame MNG_LARGE_BANNER = new MNGFrame(320, 100);
    /**
     * Both dynamic sizes use -1 as the width instead of a pixel count and fix only the height.
     */
    public static final MNGFrame MNG_DYNAMIC_BANNER = new MNGFrame(-1, 50);
    public static final MNGFrame MNG_FULL_BANNER = new MNGFrame(468, 60);
    public static final MNGFrame MNG_LEADERBOARD = new MNGFrame(728, 90);
    public static final MNGFrame MNG_DYNAMIC_LEADERBOARD = new MNGFrame(-1, 90);
    public static final MNGFrame MNG_MEDIUM_RECTANGLE = new MNGFrame(300, 250);

    private int mWidth;
    private int mHeight;
	
	private MNGAdSize(int width, int height){
		mWidth = width;
		mHeight = height;
	}
}
