package com.soltebex.sdk.appsfire;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.soltebex.sdk.mraid.MNGStreams;
import com.soltebex.sdk.util.MNGAdPreferences;
import com.soltebex.sdk.util.MNGDebugLog;
import com.soltebex.sdk.util.MNGUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AppsFire format helpers: the SDK's bundled assets (assets/mng/: badges, default icon and
 * screenshot, fonts, language map), downloads cached through MNGAdPreferences, drawing helpers.
 */
public class MNGAFUtils {

    private static final String TAG = MNGAFUtils.class.getSimpleName();
    private static final String ASSETS = "mng/";
    private static final String LANGUAGE_MAP = "lang.json";

    /**
     * Language code → [download question, yes, no].
     */
    public static HashMap<String, ArrayList<String>> mMNGLang;

    private static MNGAFUtils sInstance;

    private final HashMap<String, Typeface> mTypefaces = new HashMap<String, Typeface>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public interface DownloadImageAsyncTaskListener {
        void onSuccess(String path);

        void onFailure(Exception exception);
    }

    public static synchronized MNGAFUtils getInstance() {
        if (sInstance == null) {
            sInstance = new MNGAFUtils();
        }
        return sInstance;
    }

    public synchronized void loadStaticLanguageMap(Context context) {
        if (mMNGLang != null) {
            return;
        }
        try {
            InputStream in = context.getAssets().open(ASSETS + LANGUAGE_MAP);
            JSONObject map = new JSONObject(MNGUtils.readStream(in));
            HashMap<String, ArrayList<String>> languages = new HashMap<String, ArrayList<String>>();
            for (Iterator<String> it = map.keys(); it.hasNext(); ) {
                String language = it.next();
                JSONArray words = map.getJSONArray(language);
                ArrayList<String> list = new ArrayList<String>();
                for (int i = 0; i < words.length(); i++) {
                    list.add(words.getString(i));
                }
                languages.put(language, list);
            }
            mMNGLang = languages;
        } catch (IOException | JSONException e) {
            MNGDebugLog.e(TAG, "language map not loaded " + e);
        }
    }

    public BitmapDrawable loadStaticBitmap(Context context, String assetName) {
        try {
            InputStream in = context.getAssets().open(ASSETS + assetName);
            try {
                return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            MNGDebugLog.e(TAG, "asset not loaded " + assetName);
            return null;
        }
    }

    public synchronized Typeface loadStaticTypeface(Context context, String assetName) {
        Typeface typeface = mTypefaces.get(assetName);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), ASSETS + assetName);
            mTypefaces.put(assetName, typeface);
        }
        return typeface;
    }

    public void launchAppInStore(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            MNGUtils.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), context);
        }
    }

    /**
     * @return the ad's call to action, else the download question of the device's language
     */
    public String getActionButtonText(String cta) {
        if (!TextUtils.isEmpty(cta)) {
            return cta;
        }
        ArrayList<String> words = mMNGLang == null ? null : mMNGLang.get(Locale.getDefault().getLanguage());
        return words != null ? words.get(0) : MNGAFConstants.DOWNLOAD_DEFAULT;
    }

    public String getFreePriceText() {
        return "FREE";
    }

    public boolean canDrawPriceString(String price) {
        return !TextUtils.isEmpty(price);
    }

    /**
     * @return the average colour of the bitmap's opaque pixels, as HSV
     */
    public float[] getDominantBitmapColor(Bitmap bitmap) {
        Bitmap small = Bitmap.createScaledBitmap(bitmap, 16, 16, true);
        long red = 0, green = 0, blue = 0, count = 0;
        for (int x = 0; x < small.getWidth(); x++) {
            for (int y = 0; y < small.getHeight(); y++) {
                int pixel = small.getPixel(x, y);
                if (Color.alpha(pixel) > 127) {
                    red += Color.red(pixel);
                    green += Color.green(pixel);
                    blue += Color.blue(pixel);
                    count++;
                }
            }
        }
        float[] hsv = new float[3];
        if (count > 0) {
            Color.colorToHSV(Color.rgb((int) (red / count), (int) (green / count), (int) (blue / count)), hsv);
        }
        return hsv;
    }

    public boolean isTabletDevice(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public void downloadImageAsync(Context context, String url, DownloadImageAsyncTaskListener listener) {
        download(context, url, false, listener);
    }

    public void downloadVideoAsync(Context context, String url, DownloadImageAsyncTaskListener listener) {
        download(context, url, true, listener);
    }

    /**
     * Fetches the file once into the cache directory (known files come from MNGAdPreferences),
     * answers on the main thread.
     */
    private void download(final Context context, final String url, final boolean isVideo, final DownloadImageAsyncTaskListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = null;
                Exception error = null;
                try {
                    MNGAdPreferences preferences = new MNGAdPreferences(context);
                    path = preferences.getFileUri(getCleanedUrl(url), false, isVideo);
                    if (path == null) {
                        File file = cacheFile(context, url, isVideo ? ".video" : ".img");
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        try {
                            InputStream in = connection.getInputStream();
                            try {
                                OutputStream out = new FileOutputStream(file);
                                try {
                                    MNGStreams.copyContent(in, out);
                                } finally {
                                    out.close();
                                }
                            } finally {
                                in.close();
                            }
                        } finally {
                            connection.disconnect();
                        }
                        path = file.getAbsolutePath();
                        preferences.putFileUri(getCleanedUrl(url), path, false, isVideo);
                    }
                } catch (Exception e) {
                    error = e;
                }
                final String result = path;
                final Exception failure = error;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            listener.onSuccess(result);
                        } else {
                            listener.onFailure(failure);
                        }
                    }
                });
            }
        }).start();
    }

    private static File cacheFile(Context context, String url, String suffix) {
        File directory = new File(context.getCacheDir(), "mng");
        directory.mkdirs();
        return new File(directory, Integer.toHexString(url.hashCode()) + suffix);
    }

    public static int convertDptoPx(float dp, Context context) {
        return (int) MNGUtils.convertDpToPixel(dp, context);
    }

    /**
     * Rounded button of the colour, darker while pressed.
     */
    public static Drawable makeDownloadSelector(int color, int radius) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, roundRect(Color.HSVToColor(hsv), radius, 0));
        selector.addState(new int[]{}, roundRect(color, radius, 0));
        return selector;
    }

    /**
     * Rounded white button with a grey border, grey while pressed.
     */
    public static Drawable makeNoSelector(int radius) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, roundRect(Color.LTGRAY, radius, Color.GRAY));
        selector.addState(new int[]{}, roundRect(Color.WHITE, radius, Color.GRAY));
        return selector;
    }

    private static GradientDrawable roundRect(int color, int radius, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        if (strokeColor != 0) {
            drawable.setStroke(2, strokeColor);
        }
        return drawable;
    }

    /**
     * @return the url without its query and fragment (the key of its cached files)
     */
    public static String getCleanedUrl(String url) {
        return url == null ? "" : url.split("[?#]")[0];
    }

    /**
     * @return the bitmap at most 480 px on its longer side
     */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= 480) {
            return bitmap;
        }
        float scale = 480f / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * Box blur, horizontal then vertical, of the given radius.
     */
    public static Bitmap blurBitmap(Bitmap bitmap, int radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] pass = new int[pixels.length];
        blurLines(pixels, pass, width, height, 1, width, radius);
        blurLines(pass, pixels, height, width, width, 1, radius);
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    private static void blurLines(int[] in, int[] out, int length, int lines, int step, int lineStep, int radius) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int j = Math.max(0, i - radius); j <= Math.min(length - 1, i + radius); j++) {
                    int pixel = in[start + j * step];
                    a += Color.alpha(pixel);
                    r += Color.red(pixel);
                    g += Color.green(pixel);
                    b += Color.blue(pixel);
                    n++;
                }
                out[start + i * step] = Color.argb(a / n, r / n, g / n, b / n);
            }
        }
    }

    /**
     * Keeps the blurred screenshot of the url (read back by getBluredBitmap).
     */
    public static void saveImageToInternalStorage(Bitmap bitmap, Context context, String url) {
        File file = cacheFile(context, url, ".blur.png");
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            new MNGAdPreferences(context).putFileUri(url, file.getAbsolutePath(), true, false);
        } catch (IOException e) {
            MNGDebugLog.e(TAG, "blurred screenshot not saved " + e);
        }
    }

    public static Bitmap getBluredBitmap(String url, Context context) {
        String path = new MNGAdPreferences(context).getFileUri(url, true, false);
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /**
     * Keeps the activity in the orientation it has now.
     */
    public static void lockOrientation(Activity activity) {
        activity.setRequestedOrientation(getScreenOrientation(activity));
    }

    /**
     * @return the ActivityInfo screen orientation of the context's screen
     */
    public static int getScreenOrientation(Context context) {
        if (context instanceof Activity) {
            return MNGUtils.getScreenOrientation((Activity) context);
        }
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public static View createMediaContainer(Context context, String videoUrl, int autoplay, Bitmap screenshot) {
        return new MNGMediaView(context, videoUrl, autoplay, screenshot);
    }
}
