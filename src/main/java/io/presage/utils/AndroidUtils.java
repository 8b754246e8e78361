/*
 * Static Android helpers for converting dp to pixels, downloading images, checking the lock screen
 * and turning loosely typed values into strings. Its dpToPx is used to size and place views and
 * overlay windows. loadBitmap is the shared download path, and downloadPngBytes builds on it to
 * produce PNG bytes.
 */
package io.presage.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Formatter;

import org.apache.log4j.Logger;

public class AndroidUtils {
    private static Logger log = Logger.getLogger(AndroidUtils.class);

    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Passes two arguments to the pattern: str with underscores replaced by hyphens, then str
     * unchanged. For "en_US" the pattern gets "en-US" and "en_US".
     */
    public static String format(final String string, final String str) {
        Formatter format = new Formatter();
        format.format(string, str.replace("_", "-"), str);
        String result = format.toString();
        format.close();
        return result;
    }

    /**
     * Downloads and decodes the image. It scales only when both target sizes are positive; zero or
     * negative sizes return the decoded bitmap at its own size. It returns null on an IOException
     * or when the stream can't be decoded, and the connection is always disconnected.
     */
    public static Bitmap loadBitmap(
            final String URL, final int dstWidth, final int dstHeight) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(URL);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);

            if (bitmap == null || dstWidth <= 0 || dstHeight <= 0) {
                return bitmap;
            }

            // The false argument turns off filtering, so scaling is nearest-neighbour.
            return Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight,
                    false);

        } catch (IOException e) {
            log.error(String.format(
                    "Unable to get the bitmap from the url [%s]", URL), e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static boolean isKeyguardLocked(final Context context) {
        KeyguardManager km = (KeyguardManager) context
                .getSystemService(Context.KEYGUARD_SERVICE);
        return km.inKeyguardRestrictedInputMode();
    }

    public static byte[] downloadPngBytes(final String url) {
        // Passing 0, 0 skips scaling, so the bytes keep the image's own size.
        Bitmap bitmap = loadBitmap(url, 0, 0);
        if (bitmap == null) {
            return null;
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * A Double is truncated toward zero: 3.9 gives "3" and -2.5 gives "-2". Values beyond int
     * range clamp, so 1e10 gives "2147483647". Null and every other type give "".
     */
    public static String asString(Object property) {
        if (property instanceof String) {
            return (String)property;
        } else if (property instanceof Double) {
            return Integer.toString((int)(double)((Double)property));
        }
        return "";
    }
}
