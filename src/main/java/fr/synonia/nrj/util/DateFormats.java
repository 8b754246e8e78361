package fr.synonia.nrj.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date formats of the server data and of the dates shown.
 */
public class DateFormats {

    /**
     * Date of a mixtapes list.
     */
    public static final SimpleDateFormat MIXTAPE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    /**
     * Promotion start and end dates of a live video.
     */
    public static final SimpleDateFormat LIVE_VIDEO_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    public static final SimpleDateFormat DISPLAY_DATE = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
}
