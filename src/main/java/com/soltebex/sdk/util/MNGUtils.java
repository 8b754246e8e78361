/*
 * Static helpers for the ad SDK that expand macros in tracking URLs from a request builder, fire
 * tracking URLs on background threads, read device state (connectivity, location, screen size and
 * orientation, advertising id), check which intents the device can resolve, parse tracker offsets
 * and launch URLs. The class keeps two static cached values that only getAdvertisingId writes, so
 * isLimitAdTrackingEnabled reports false until a lookup has succeeded. Capability checks such as
 * isSmsAvailable, isTelAvailable, isCalendarAvailable and isInlineVideoAvailable all delegate to
 * deviceCanHandleIntent, and openUrl delegates to startActivity.
 */
package com.soltebex.sdk.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.soltebex.sdk.MNGInAppWebView;
import com.soltebex.sdk.MNGRequestBuilder;
import com.soltebex.sdk.MNGVideoPlayerActivity;
import com.soltebex.sdk.global.MNGConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class MNGUtils {

    private static final String TAG = MNGUtils.class.getSimpleName();

    public static final String ANDROID_CALENDAR_CONTENT_TYPE = "vnd.android.cursor.item/event";

    /**
     * Filled together by the first successful getAdvertisingId call and never cleared afterwards;
     * until then the id is null and the flag is false.
     */
    private static boolean  mIsLimitAdTrackingEnabled;
    private static String mAdvertisingId;

    /**
     * Must match the whole string: one or two digits, or 100, then a percent sign. For example
     * "5%", "05%" and "100%" match, while "101%", "5.5%" and "50 %" do not.
     */
    private static Pattern percentagePattern = Pattern.compile("((\\d{1,2})|(100))%");
    /**
     * Expects a whole-string hours:minutes:seconds value with an optional three-digit fraction,
     * such as "00:01:30" or "00:01:30.500", which parseAbsoluteOffset can then turn into
     * milliseconds.
     */
    private static Pattern absolutePattern = Pattern.compile("\\d{2}:\\d{2}:\\d{2}(.\\d{3})?");

    /**
     * Each replace swaps every literal occurrence of a macro name, in the order written. A value
     * inserted early can therefore be expanded again if it contains a macro name handled later. A
     * null url is returned unchanged. Values passed straight to replace (publisherId and the
     * builder's advertising id, locale, package name, publisher id, connection and carrier
     * getters) must be non-null, because String.replace throws NullPointerException on a null
     * replacement.
     */
    public static String applayMacro(@Nullable String urlWithKeywords, @Nullable int adId, @Nullable String click, @NonNull MNGRequestBuilder requestBuilder, String publisherId) {
        if (urlWithKeywords == null) {
            return urlWithKeywords;
        }

        // The scheme prefix is rewritten before any macro is expanded, so values inserted later
        // are not affected by this rewrite.
        urlWithKeywords = urlWithKeywords.replace("soltebex:", "mngperf:");
        urlWithKeywords = urlWithKeywords.replace(MNGMacro.ADID.getName(), adId + "");
        urlWithKeywords = urlWithKeywords.replace(MNGMacro.PUBLISHER_ID.getName(), publisherId);

        // nanoTime has an arbitrary origin, so this is a changing number rather than a wall-clock
        // time. For example, 12345678901000 ns becomes "12345678901".
        String timestamp = System.nanoTime()/1000 + "";
        urlWithKeywords = urlWithKeywords.replace(MNGMacro.RANDOM_ID.getName(), timestamp);

        if (click != null) {
            urlWithKeywords = urlWithKeywords.replace(MNGMacro.CLICK.getName(), click);
        }

        // Optional fields default to the empty string, so their macros are removed from the URL
        // instead of being left in it.
        String gender = "";

        if ( requestBuilder.getGender() != null) {
            gender = requestBuilder.getGender().getGender();
        }

        urlWithKeywords = urlWithKeywords.replace(MNGMacro.GENDER.getName(), gender);

        String age = "";
        if (requestBuilder.getAge() != null) {
            age = requestBuilder.getAge();
        }
        urlWithKeywords = urlWithKeywords.replace(MNGMacro.AGE.getName(), age);

        // Zip
        String zip = "";
        if (requestBuilder.getZip() != null) {
            zip = requestBuilder.getZip();
        }

        urlWithKeywords = urlWithKeywords.replace(MNGMacro.ZIP.getName(), zip);

        // Latitude
        String latitude = "";
        // A coordinate of exactly 0.0 counts as unset and yields an empty value, even if it is a
        // real position.
        if (requestBuilder.getLatitude() != 0.0) {
            latitude = Double.toString(requestBuilder.getLatitude());
        }
        urlWithKeywords = urlWithKeywords.replace(MNGMacro.LAT.getName(), latitude);

        // Longitude
        String longitude = "";
        if (requestBuilder.getLongitude() != 0.0) {
            longitude =Double.toString(requestBuilder.getLongitude());
        }
        urlWithKeywords = urlWithKeywords.replace(MNGMacro.LAN.getName(), longitude);

        urlWithKeywords = urlWithKeywords.replace(MNGMacro.DEVICEID.getName(), requestBuilder.getAdvertisingId());
        urlWithKeywords = urlWithKeywords.replace(MNGMacro.LOCAL.getName(), requestBuilder.getLocal());
        urlWithKeywords = urlWithKeywords.replace(MNGMacro.OSVERSION.getName(), android.os.Build.VERSION.RELEASE);
        urlWithKeywords = urlWithKeywords.replace(MNGMacro.OS.getName(), "Android");
        urlWithKeywords = urlWithKeywords.replace(MNGMacro.PACKAGE_NAME.getName(), requestBuilder.getPackageName());
        // The placement macro is filled from the builder's publisher id, while the publisher macro
        // at the top uses the publisherId argument; the two values can differ.
        urlWithKeywords = urlWithKeywords.replace(MNGMacro.PLACEMENT_ID.getName(), requestBuilder.getPublisherId());
        urlWithKeywords = urlWithKeywords.replace(MNGMacro.CONNEXION.getName(), requestBuilder.getConnexion());
        urlWithKeywords = urlWithKeywords.replace(MNGMacro.CARRIER.getName(), requestBuilder.getCarrierName());

        return urlWithKeywords;
    }

    public static boolean bitMaskContainsFlag(int bitMask, int flag) {

        // True if any bit of flag is set in bitMask. For a multi-bit flag, a partial overlap is
        // enough: a mask of 0b0100 with a flag of 0b0110 gives true.
        return ((bitMask & flag) != 0);
    }

    /**
     * this method build default User Agent String for MNG
     * @return user agent
     */
    public static String buildUserAgent() {

        // Build User-Agent
        String m_agent;
        String ANDROID_VERSION = android.os.Build.VERSION.RELEASE;
        String ANDROID_DEVICE = android.os.Build.MODEL;
        String ANDROID_BUILD = android.os.Build.ID;
        // "en" is kept only when getLanguage returns null. Otherwise the tag is built as
        // language-country in lower case, for example "fr-fr"; an empty country gives "fr-",
        // because only null is checked.
        String language = "en";
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();
        if (lang != null) {
            language = lang.toLowerCase(Locale.getDefault());
            String country = locale.getCountry();
            if (country != null) {
                language += "-" + country.toLowerCase(Locale.getDefault());
            }
        }
        // For example, release 9, language "en-us", model X1 and build ID B1 give "Mozilla/5.0
        // (Linux; U; Android 9; en-us; X1 Build/B1) ..." with the fixed WebKit suffix.
        m_agent = String
                .format("Mozilla/5.0 (Linux; U; Android %1$s; %2$s; %3$s Build/%4$s) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1",
                        ANDROID_VERSION, language, ANDROID_DEVICE,
                        ANDROID_BUILD);

        return m_agent;
    }

    /**
     * Starts a new thread for each call and returns at once, so the caller never sees the response
     * or any error. The connection is opened with plain URL defaults, without the timeouts or
     * socket factory set up in MNGHttpsUrlConnection.
     */
    public static void callHttpURLBackground(@NonNull final String url) {

        Thread t = new Thread() {
            public void run() {
                HttpURLConnection urlConnection = null;

                try {
                    URL tracker = new URL(url);
                    urlConnection=(HttpURLConnection)tracker.openConnection();
                    // Calling getInputStream is what sends the request; the body is never read. A
                    // non-HTTP URL fails the cast above and, like any other failure, is only
                    // logged.
                    urlConnection.getInputStream();

                } catch (Exception e) {
                    MNGDebugLog.e(TAG, "call Http URL background Exception " + e.toString());

                } finally {
                    if (urlConnection != null) {
                        // Runs on both success and failure to release the connection.
                        urlConnection.disconnect();
                    }
                }

            }
        };

        t.start();
    }

    public static float convertDpToPixel(float dp, Context context){
        if (context == null) {
            return 0;
        }

        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi / 160 is the scale from dp to pixels. At 480 dpi, 10 dp becomes 30 px. A null
        // context returns 0 rather than throwing.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    public static float convertPixelsToDp(float px, Context context){
        if (context == null) {
            return 0;
        }

        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The inverse of convertDpToPixel: at 480 dpi, 30 px becomes 10 dp.
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    public static Drawable decodeBase64(String input, Context context, int size) {

        // Flag 0 is Base64.DEFAULT, and invalid Base64 throws IllegalArgumentException. If the
        // bytes are not an image, decodeByteArray returns null and the scaling call below throws.
        byte[] decodedByte = Base64.decode(input, 0);
        Bitmap bm = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
        // Always scales to a size x size square, so non-square images are stretched.
        bm = Bitmap.createScaledBitmap(bm, size, size, true);
        return new BitmapDrawable(context.getResources(), bm);
    }

    public static boolean deviceCanHandleIntent(@NonNull Context context, @NonNull Intent intent) {
        PackageManager pm = context.getPackageManager();
        // Flag 0 means no filtering, so any matching activity counts.
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        if (list.size() > 0) {
            return true;
        }

        return false;
    }

    public static String getAdvertisingId(Context context) {
        try {
            // Once an id is cached, the advertising service is not queried again.
            if (mAdvertisingId != null) {
                return mAdvertisingId;
            }

            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            // A null info object or any Throwable returns "" and caches nothing, so the next call
            // tries again.
            if (adInfo == null) {
                return "";
            }

            mAdvertisingId = adInfo.getId();
            mIsLimitAdTrackingEnabled = adInfo.isLimitAdTrackingEnabled();
            return mAdvertisingId;

        } catch (Throwable e) {
            MNGDebugLog.e(TAG, "error geting AdvertisingId");
        }
        return "";
    }

    public static String getApplicationName(@NonNull Context context) {
        ApplicationInfo applicationInfo = null;
        PackageManager packageManager = context.getPackageManager();

        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            MNGDebugLog.e(TAG, "NameNotFoundException " + e.toString());
        }
        // Falls back to "unknown" when this package's info cannot be found.
        return (String) (applicationInfo != null ? packageManager
                .getApplicationLabel(applicationInfo) : "unknown");
    }

    /* 2G, 3G, 4G , WIFI or - (if no connection) */
    public static String getConnectionType(@NonNull Context context) {
        // Returns "UNKNOWN" without network-state permission, for network types other than Wi-Fi
        // or mobile, and for mobile subtypes not listed below. It returns "-" only when the
        // permission is granted and no connected network exists.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            if (netInfo == null || !netInfo.isConnected()) {
                return "-";
            }

            if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            } else if ( netInfo.getType() == ConnectivityManager.TYPE_MOBILE ){
                switch (netInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return "2G";

                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return "4G";

                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return "3G";
                }
            }
        }
        return "UNKNOWN";
    }

    @Nullable
    public static Date getDate(String date) {

        if (date == null) {
            return null;
        }
        // The pattern has no zone, so the text is read in the device's default time zone.
        // parse(String) may stop before the end of the input, so trailing text such as a zone
        // offset is not read. Any failure returns null.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        try {
            return simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;

    }

    /**
     * GPS is tried first, but only with fine permission; the network provider is accepted with
     * either fine or coarse permission. A fix is returned only if it reports an accuracy below
     * MINIMAL_ACCURACY and is younger than MINIMAL_TIME_FROM_FIX. Math.abs makes a fix stamped in
     * the future count by its distance from now.
     */
    public static Location getLocation(@NonNull Context context) {

        boolean isFinePermission = false;
        boolean isPermission = false;
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            isFinePermission = true;
            isPermission = true;
        }
        else if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            isPermission = true;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);


        if (lm != null && isFinePermission && lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // When GPS is enabled but has no last fix, the method returns null here without trying
            // the network provider.
            if (location == null) {
                return null;
            }
            long timeElapsed = Math.abs(System.currentTimeMillis() - location.getTime());
            if (location.hasAccuracy() && location.getAccuracy() < MNGConstants.MINIMAL_ACCURACY
                    && timeElapsed < MNGConstants.MINIMAL_TIME_FROM_FIX) {
                return location;
            }
        }
        if (lm != null && isPermission && lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location == null) {
                return null;
            }
            long timeElapsed = Math.abs(System.currentTimeMillis() - location.getTime());
            if (location.hasAccuracy() && location.getAccuracy() < MNGConstants.MINIMAL_ACCURACY
                    && timeElapsed < MNGConstants.MINIMAL_TIME_FROM_FIX) {
                return location;
            }
        }
        return null;
    }

    public static Map<String, String> getParametersFromUri(Uri theUri) {
        // Opaque URIs such as "mailto:a" have no query structure and are rejected.
        if (theUri.isOpaque()) {
            throw new UnsupportedOperationException("This isn't a hierarchical URI.");
        }

        Map<String, String> returnMap = new HashMap<String, String>();
        String query = theUri.getEncodedQuery();
        if (query != null) {
            String pairs[] = query.split("&");
            for (String pair : pairs) {
                // Splitting "b=" drops the trailing empty part and gives one element, so empty
                // values are skipped too. For example, "a=1&b=&c=x=y" yields only {a=1}. For
                // duplicate keys, the last one wins.
                String parts[] = pair.split("=");
                // Pairs that do not split into exactly a key and a value are skipped.
                if (parts.length == 2) {
                    returnMap.put(Uri.decode(parts[0]), Uri.decode(parts[1]));
                }
            }
        }
        return returnMap;
    }

    public static int getScreenHeightDP(@NonNull Context aContext) {
        Resources resources = aContext.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The result is truncated: 1920 px at 480 dpi gives 640 dp.
        float dp = convertPixelsToDp(metrics.heightPixels, aContext);
        return (int) dp;
    }

    public static int getScreenOrientation(@NonNull Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        int rotation = display.getRotation();
        int orientation = activity.getResources().getConfiguration().orientation;
        return getScreenOrientationFromRotationAndOrientation(rotation, orientation);
    }

    /**
     * Combines the configuration orientation with the display rotation to choose the reverse
     * variants. In portrait, rotation 90 or 180 gives reverse portrait. In landscape, rotation 0
     * or 90 gives landscape, and 180 or 270 gives reverse landscape.
     */
    static int getScreenOrientationFromRotationAndOrientation(int rotation, int orientation) {
        if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            return (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_180) ?
                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT :
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }

        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            return (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) ?
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE :
                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        }
        MNGDebugLog.d(TAG, "Unknown screen orientation. Defaulting to portrait.");
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public static int getScreenWidthDP(@NonNull Context aContext) {
        Resources resources = aContext.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = convertPixelsToDp(metrics.widthPixels, aContext);
        return (int) dp;
    }

    public static boolean isAbsoluteTracker(String theTracker) {
        // Null or empty input is rejected before the pattern is applied.
        if(TextUtils.isEmpty(theTracker)
           || !absolutePattern.matcher(theTracker).matches()) {
            return false;
        }
        return true;
    }

    public static boolean isCalendarAvailable(@NonNull Context context) {
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setType(MNGUtils.ANDROID_CALENDAR_CONTENT_TYPE);
        // Needs API 14 or higher and some activity that accepts an insert with the calendar event
        // MIME type.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH &&
                deviceCanHandleIntent(context, intent)) {
            return true;
        }
        return false;
    }

    public static boolean isClass(@NonNull String className) {
        try {
            // Class.forName also initializes the class, so its static initializers run if it is
            // found.
            Class.forName(className);
            return true;
        } catch (java.lang.ClassNotFoundException e) {
            MNGDebugLog.w(TAG, e.toString());
            return false;
        }
    }

    public static boolean isInlineVideoAvailable(@NonNull Context context, @NonNull View rootView) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB_MR1) {
            return false;
        }

        // The explicit intent resolves only if the video player activity is declared in the host
        // app's manifest. Devices below API 12 are rejected first.
        Intent videoIntent = new Intent(context, MNGVideoPlayerActivity.class);
        return MNGUtils.deviceCanHandleIntent(context, videoIntent);
    }

    public static boolean isLimitAdTrackingEnabled(Context context) {

        return mIsLimitAdTrackingEnabled;
    }

    public static boolean isNetworkAvailable(@NonNull Context context) {

        // Without network-state permission the network is assumed to be available. With the
        // permission, only a connected Wi-Fi or mobile network returns true; any other type
        // returns false.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            if (netInfo ==  null) {
                return false;
            }

            int netType = netInfo.getType();

            if (netType == ConnectivityManager.TYPE_WIFI || netType == ConnectivityManager.TYPE_MOBILE) {
                return netInfo.isConnected();
            }
        } else {
            return true;
        }
        return false;
    }

    public static boolean isPercentageTracker(String theTracker) {
        // Null or empty input is rejected before the pattern is applied; "50%" would pass.
        if (TextUtils.isEmpty(theTracker)
            || !percentagePattern.matcher(theTracker).matches()) {
            return false;
        }

        return true;
    }

    public static boolean isSmsAvailable(@NonNull Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // An empty sms: URI is enough to ask whether any messaging activity is installed;
        // isTelAvailable does the same with tel: and the dial action.
        intent.setData(Uri.parse("sms:"));

        return deviceCanHandleIntent(context, intent);
    }

    public static boolean isStorePictureSupported(@NonNull Context context) {

        String state = Environment.getExternalStorageState();
        // Requires both mounted external storage and the write permission.
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            return false;
        }
        else if( context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED ) {
            return true;
        }
        return false;
    }

    public static boolean isTelAvailable(@NonNull Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:"));

        return deviceCanHandleIntent(context, intent);
    }

    public static boolean openUrl(@NonNull String url, @NonNull MNGAdClickType clickType,
                                  @NonNull Context context) {
        MNGDebugLog.d(TAG, "do open Url :"+url);
        Intent intent;
        // INAPP opens the SDK's own web view, which reads the URL from "extra_url". Every other
        // click type hands the URL to the system with ACTION_VIEW.
        switch(clickType) {
            case INAPP:
                intent = new Intent(context, MNGInAppWebView.class);
                intent.putExtra("extra_url", url);
                break;
            default:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                break;
        }
        return startActivity(intent, context);
    }

    public static Integer parseAbsoluteOffset(String anOffsetStr) {
        if(anOffsetStr == null) {
            return null;
        }

        // Example: "01:02:03.500" gives 3600000 + 120000 + 3500 = 3723500 ms. Any part that is not
        // numeric throws NumberFormatException, so isAbsoluteTracker can check the format first.
        String[] parts = anOffsetStr.split(":");
        if(parts.length != 3) {
            return null;
        }

        int hours = Integer.parseInt(parts[0]);
        int minutes = Integer.parseInt(parts[1]);
        int mseconds = (int)(Float.parseFloat(parts[2]) * 1000);

        return hours * 60 * 60 * 1000 + minutes * 60 * 1000 + mseconds;
    }

    public static String readStream(InputStream in) throws IOException {
        String inputPiece;
        String inputStr = "";

        BufferedReader buffer = new BufferedReader(new InputStreamReader(in));
        // readLine strips "\n" and "\r\n" alike, and each line is re-terminated with "\n", so any
        // non-empty result ends with a newline. The bytes are decoded with the platform default
        // charset.
        while ((inputPiece = buffer.readLine()) != null) {
            inputStr += inputPiece + "\n";
        }

        if (buffer != null) {
            // Closing the reader also closes the caller's stream, but only when reading finishes
            // without an exception.
            buffer.close();
        }

        return inputStr;
    }


    public static void setDebugModeEnabled(boolean value) {
        // Writes a static field that applies to the whole process.
        MNGConstants.DEBUG_MODE = value;
    }

    /**
     * @return true when success to start activity
     */
    public static boolean startActivity(@NonNull Intent intent, @NonNull Context context) {
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
        // otherwise Android throws. The flag is added to the caller's own intent object.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;

        } catch (ActivityNotFoundException activityNotFoundException) {
            MNGDebugLog.e(TAG, "make sure Activity was declared in manifest " + activityNotFoundException.toString());
            return false;
        }
    }

}
