package com.soltebex.sdk.mraid;

import android.content.Context;
import android.graphics.Rect;

/**
 * Screen, root view and ad rectangles of an MRAID ad, in pixels and in dips.
 */
public class MNGMraidScreenMetrics {

    private final float mDensity;
    private final Rect mScreenRect = new Rect();
    private final Rect mRootViewRect = new Rect();
    private final Rect mCurrentAdRect = new Rect();
    private final Rect mDefaultAdRect = new Rect();

    MNGMraidScreenMetrics(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    void setScreenSize(int width, int height) {
        mScreenRect.set(0, 0, width, height);
    }

    void setRootViewPosition(Rect rect) {
        mRootViewRect.set(rect);
    }

    void setCurrentAdPosition(Rect rect) {
        mCurrentAdRect.set(rect);
    }

    void setDefaultAdPosition(Rect rect) {
        mDefaultAdRect.set(rect);
    }

    private Rect toDips(Rect rect) {
        return new Rect(Math.round(rect.left / mDensity), Math.round(rect.top / mDensity),
                Math.round(rect.right / mDensity), Math.round(rect.bottom / mDensity));
    }

    public Rect getScreenRectDips() {
        return toDips(mScreenRect);
    }

    public Rect getRootViewRect() {
        return mRootViewRect;
    }

    public Rect getRootViewRectDips() {
        return toDips(mRootViewRect);
    }

    public Rect getCurrentAdRect() {
        return mCurrentAdRect;
    }

    public Rect getCurrentAdRectDips() {
        return toDips(mCurrentAdRect);
    }

    public Rect getDefaultAdRectDips() {
        return toDips(mDefaultAdRect);
    }
}
