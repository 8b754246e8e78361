package com.soltebex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.soltebex.service.MNGAnalyticsService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Helpers of the mediation layer; those the ad server client also has are taken from it.
 */
public class MNGUtils {

    public static float convertDpToPixel(float dp, Context context) {
        return com.soltebex.sdk.util.MNGUtils.convertDpToPixel(dp, context);
    }

    public static float convertPixelsToDp(float px, Context context) {
        return com.soltebex.sdk.util.MNGUtils.convertPixelsToDp(px, context);
    }

    public static String getAdvertisingId(Context context) {
        return com.soltebex.sdk.util.MNGUtils.getAdvertisingId(context);
    }

    /* 2G, 3G, 4G, WIFI or - (if no connection) */
    public static String getNetworkClass(Context context) {
        return com.soltebex.sdk.util.MNGUtils.getConnectionType(context);
    }

    public static boolean isOnline(Context context) {
        return com.soltebex.sdk.util.MNGUtils.isNetworkAvailable(context);
    }

    public static boolean isClass(String className) {
        return com.soltebex.sdk.util.MNGUtils.isClass(className);
    }

    public static String buildUserAgent() {
        return com.soltebex.sdk.util.MNGUtils.buildUserAgent();
    }

    public static String getApplicationName(Context context) {
        return com.soltebex.sdk.util.MNGUtils.getApplicationName(context);
    }

    public static boolean isMyServiceRunning() {
        return MNGAnalyticsService.isServiceRuning();
    }

    /**
     * @return the date in the given pattern, or null (the key is then left out) for no date
     */
    public static String getStringTimeStamp(String pattern, Date date) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    public static long getDateDifferance(Date start, Date end, TimeUnit timeUnit) {
        return timeUnit.convert(end.getTime() - start.getTime(), TimeUnit.MILLISECONDS);
    }

    /**
     * Draws a view that is not attached anywhere, at its own wrap-content size.
     */
    public static Bitmap getBitmapFromView(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()),
                Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
