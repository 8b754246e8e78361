// Stand-in for Play Services' cast TextTrackStyle (not served): how a receiver draws text tracks.
package com.google.android.gms.cast;

import android.os.Parcelable;

public final class TextTrackStyle {

    public static final Parcelable.Creator<TextTrackStyle> CREATOR = new zzbi();

    private final float fontScale;
    private final int foregroundColor;
    private final int backgroundColor;
    private final int edgeType;
    private final int edgeColor;
    private final int windowType;
    private final int windowColor;
    private final int windowCornerRadius;
    private final String fontFamily;
    private final int fontGenericFamily;
    private final int fontStyle;
    private final String customData;

    public TextTrackStyle(float fontScale, int foregroundColor, int backgroundColor, int edgeType, int edgeColor,
                          int windowType, int windowColor, int windowCornerRadius, String fontFamily,
                          int fontGenericFamily, int fontStyle, String customData) {
        this.fontScale = fontScale;
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.edgeType = edgeType;
        this.edgeColor = edgeColor;
        this.windowType = windowType;
        this.windowColor = windowColor;
        this.windowCornerRadius = windowCornerRadius;
        this.fontFamily = fontFamily;
        this.fontGenericFamily = fontGenericFamily;
        this.fontStyle = fontStyle;
        this.customData = customData;
    }
}
