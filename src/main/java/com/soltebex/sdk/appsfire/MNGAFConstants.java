/*
 * Shared layout sizes, font and badge asset file names, and default prompt texts for the ad views
 * in this package. The numbers fall into three groups: Suchi (with a tablet twin ending in _TAB
 * for several values), Himono, and Square. Nothing here computes anything, so callers read the
 * static fields directly and get whatever value they hold at that moment.
 */
package com.soltebex.sdk.appsfire;

public class MNGAFConstants {
    // Suchi constants
    public static int MNG_SUCHI_ICON_CONTAINER_DIMENS = 80;
    /**
     * Suchi phone values; where a _TAB twin exists it replaces the phone value on tablets, e.g. an
     * icon container of 80 becomes 120.
     */
    public static int MNG_SUCHI_TITLE_CONTAINER_PADDING = 10;
    public static int MNG_SHUCHI_CORNER_RADIUS = 19;

    public static int MNG_BUTONS_CONTAINER_PADDING = 38;
    public static int MNG_DOWNLOAD_LAYOUT_ITEMS_MARGIN = 10;
    // Text sizes.
    public static int MNG_BUTTON_TEXT_SIZE = 15;
    public static int MNG_TITLE_TEXT_SIZE = 18;
    public static int MNG_DESC_TEXT_SIZE = 16;
    // Badge size;
    public static int MNG_BADGE_WIDTH = 40;
    public static int MNG_BADGE_HEIGHT = 20;

    // Shuchi on tablets
    public static int MNG_CONTENT_HEIGHT = 162;
    public static int MNG_LANDSCAPE_TEXTS_LAYOUT_WIDTH = 200;
    public static int MNG_LANDSCAPE_ICON_MARGIN = 100;
    /**
     * Tablet twin of MNG_SUCHI_ICON_CONTAINER_DIMENS (80 on phones, 120 here).
     */
    public static int MNG_SUCHI_ICON_CONTAINER_DIMENS_TAB = 120;
    public static int MNG_DOWNLOAD_LAYOUT_ITEMS_MARGIN_TAB = 20;
    public static int MNG_SUCHI_TITLE_CONTAINER_PADDING_TAB = 60;
    // Text sizes.
    public static int MNG_BUTTON_TEXT_SIZE_TAB = 18;
    public static int MNG_TITLE_TEXT_SIZE_TAB = 20;
    public static int MNG_DESC_TEXT_SIZE_TAB = 18;


    // Himono constants
    public static int MNG_HIMONO_BADGE_MARGIN = 5;
    public static int MNG_HIMONO_BADGE_DIMENS = 11;
    public static int MNG_HIMONO_ICON_MARGIN_LEFT = 14;
    public static int MNG_HIMONO_ICON_DIMENS = 36;
    public static int MNG_HIMONO_DOWNLOAD_WIDTH = 138;
    public static int MNG_HIMONO_DOWNLOAD_HEIGHT = 28;
    public static int MNG_HIMONO_DOWNLOAD_MARGIN = 17;
    public static int MNG_HIMONO_DOWNLOAD_TEXT_SIZE = 8;

    public static int MNG_HIMONO_TEXTS_LEFT_MARGIN = 14;
    public static int MNG_HIMONO_TEXTS_RIGHT_MARGIN = 155;
    public static int MNG_HIMONO_TEXTS_SIZE = 12;

    // Square constants.
    public static int MNG_SQUARE_CONTENT_HEIGHT = 69;
    public static int MNG_SQUARE_ICON_DIMENS = 33;
    public static int MNG_SQUARE_ICON_LEFT_MARGIN = 43;

    /**
     * Font asset file names; the field names are spelled differently from the files, so search by
     * both when renaming.
     */
    public static String GAUTHAM_MEDIUM = "gotham_medium.ttf";
    public static String GAUTHAM_LIGHT = "gotham_light.ttf";

    /**
     * The only final field here; every other field is a non-final static, so an assignment
     * anywhere changes what all later readers see.
     */
    public static final String BADGE = "adbadge.png";


    /**
     * Default English texts for a download prompt and its two answers.
     */
    public  static String DOWNLOAD_DEFAULT = "Download now?";
    public  static String YES_DEFAULT = "Yes";
    public  static String NO_DEFAULT = "No";
}
