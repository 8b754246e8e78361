/*
 * Persists cached media file paths and recently seen ad ids in a private SharedPreferences file.
 * Image paths live in one string under AF_IMG_kEY: entries joined by AF_IMG_SEPARATOR, each being
 * a key, AF_IMG_URI_SEPARATOR, then the path. The key is the url plus optional blur and video
 * suffixes. Videos use the same format in a separate list under AF_VIDEO_kEY. Lookups split the
 * list and return a path only if that file still exists. Seen ad ids are kept per ad type as
 * "seenad[id]=seconds;" entries, and entries older than two days are pruned whenever an id is
 * added.
 */
package com.soltebex.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public class MNGAdPreferences {

    /**
     * Also the lock in addSeenAd; as an interned string literal it is the same object for every
     * instance.
     */
    private static final String MNG_FILE_NAME_FLAG = "mng_adseerver_sdk_file";
    private static final String AF_IMG_SEPARATOR = "AF_SPARATOR_IMAGE_CODE";
    private static final String AF_IMG_URI_SEPARATOR = "AF_SPARATOR_IMAGE_URI_CODE";
    /**
     * Image entries allowed before adding one evicts the oldest entry and deletes its file.
     */
    private static final int MAX_BITMAPS = 20;
    private static final int MAX_VIDEOS = 20;
    private static final String AF_IMG_kEY = "AFIMG";
    private static final String AF_BLURED_IMG_kEY = "AFIMGBLURED";
    private static final String AF_VIDEO_kEY = "AFIVIDEOS";
    private static final String AD_BANNER_ID_FLAG = "banner_ad_id";
    private static final String AD_INTERSTITIAL_ID_FLAG = "interstitial_ad_id";
    private static final String AD_NATIVE_ID_FLAG = "native_ad_id";
    public static final String TAG = MNGAdPreferences.class.getSimpleName();

    private static final String AF_BLURED_PREFIX = "AF_BLURED_IMAGE";
    private static final String AF_VIDEO_PREFIX = "AF_VIDEOS_PREF";

    private SharedPreferences mSharedPreferences;

    public MNGAdPreferences(Context context) {
        mSharedPreferences = context.getSharedPreferences(MNG_FILE_NAME_FLAG, Context.MODE_PRIVATE);
    }

    /**
     * Matches the same entries as getFileUri(url, true, false).
     */
    public String getBluredScreenShotFile(String url) {
        String list = mSharedPreferences.getString(AF_IMG_kEY, null);
        if (list == null) {
            return null;
        } else {
            // Blurred entries are the ones putFileUri stored with isBlur. A path is returned only
            // if that file still exists on disk.
            String[] images = list.split(AF_IMG_SEPARATOR);
            for (int i = 0; i < images.length; i++) {
                if (images[i].startsWith(url + AF_BLURED_PREFIX + AF_IMG_URI_SEPARATOR)) {
                    String[] values = images[i].split(AF_IMG_URI_SEPARATOR);
                    File file = new File(values[1]);
                    if (file.exists()) {
                        return values[1];
                    }
                }
            }
            return null;
        }
    }

    /**
     * The key gets the blur suffix first, then the video suffix, so getFileUri must be called with
     * the same flags to find it. A repeated url is not replaced: a second entry is appended, and
     * lookups return the earliest match whose file exists.
     */
    public void putFileUri(String url, String fileUri, boolean isBlur, boolean isVideo) {
        if (isBlur == true) {
            url = url.concat(AF_BLURED_PREFIX);
        }
        if (isVideo == true) {
            url = url.concat(AF_VIDEO_PREFIX);
        }
        String list = mSharedPreferences.getString(AF_IMG_kEY, null);
        if (list == null) {
            // The first entry is stored without a leading separator, so splitting yields no empty
            // element.
            list = url + AF_IMG_URI_SEPARATOR + fileUri;
        } else {
            String[] a = list.split(AF_IMG_SEPARATOR);
            // At MAX_BITMAPS entries, the oldest (first) entry's file is deleted. Its entry is
            // dropped if the delete succeeds or the file is already gone. For example, 20 entries
            // become 19 plus the new one, giving 20. If the delete fails, the list grows to 21.
            if (a.length >= MAX_BITMAPS) {
                String[] values = a[0].split(AF_IMG_URI_SEPARATOR);
                File fileToDelete = new File(values[1]);
                if (fileToDelete.delete() || !fileToDelete.exists()) {
                    // a[0] is the first entry, so its trailing separator is removed with it.
                    list = list.replace(a[0] + AF_IMG_SEPARATOR, "");
                }
            }
            list = list + AF_IMG_SEPARATOR + url + AF_IMG_URI_SEPARATOR
                    + fileUri;
        }
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(AF_IMG_kEY, list);
        editor.commit();
    }

    /**
     * Returns "" when no native id has been recorded.
     */
    public String getSeenNativeAdId() {
        return mSharedPreferences.getString(AD_NATIVE_ID_FLAG, "");
    }

    public void addSeenInterstitialAdId(int interstitialAdId) {
        addSeenAd(interstitialAdId, AD_INTERSTITIAL_ID_FLAG);
    }

    public String getSeenBannerAdId() {
        return mSharedPreferences.getString(AD_BANNER_ID_FLAG, "");
    }

    /**
     * The key must be followed directly by the separator, so url "a" without flags does not match
     * a blurred entry stored as "aAF_BLURED_IMAGE" plus separator.
     */
    public String getFileUri(String url, boolean isBlur, boolean isVideo) {
        if (isBlur == true) {
            url = url.concat(AF_BLURED_PREFIX);
        }
        if (isVideo == true) {
            url = url.concat(AF_VIDEO_PREFIX);
        }
        String list = mSharedPreferences.getString(AF_IMG_kEY, null);
        if (list == null) {
            return null;
        } else {
            String[] images = list.split(AF_IMG_SEPARATOR);
            for (int i = 0; i < images.length; i++) {
                if (images[i].startsWith(url + AF_IMG_URI_SEPARATOR)) {
                    String[] values = images[i].split(AF_IMG_URI_SEPARATOR);
                    File file = new File(values[1]);
                    if (file.exists()) {
                        return values[1];
                    }
                }
            }
            return null;
        }
    }

    public String getSeenInterstitialAdId() {
        return mSharedPreferences.getString(AD_INTERSTITIAL_ID_FLAG, "");
    }

    /**
     * The color is stored under the id's decimal text, for example id 42 under key "42", alongside
     * the file's other keys.
     */
    public void putAdColor(int color, int adId) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(String.valueOf(adId), color);
        editor.commit();
    }

    public int getAdColor(int adId) {
        // -1 means no color has been stored for this id.
        return mSharedPreferences.getInt(String.valueOf(adId), -1);
    }

    /**
     * The oldest entry is dropped only when delete() returns true; if its file is already gone,
     * the entry stays and the list grows past MAX_VIDEOS.
     */
    public void putVideoUri(String url, String fileUri) {
        String list = mSharedPreferences.getString(AF_VIDEO_kEY, null);
        if (list == null) {
            list = url + AF_IMG_URI_SEPARATOR + fileUri;
        } else {
            String[] a = list.split(AF_IMG_SEPARATOR);
            if (a.length >= MAX_VIDEOS) {
                String[] values = a[0].split(AF_IMG_URI_SEPARATOR);
                File fileToDelete = new File(values[1]);
                if (fileToDelete.delete()) {
                    list = list.replace(a[0] + AF_IMG_SEPARATOR, "");
                }
            }
            list = list + AF_IMG_SEPARATOR + url + AF_IMG_URI_SEPARATOR
                    + fileUri;
        }
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(AF_VIDEO_kEY, list);
        editor.commit();

    }

    public String getVideoFile(String url) {
        String list = mSharedPreferences.getString(AF_VIDEO_kEY, null);
        if (list == null) {
            return null;
        } else {
            String[] videos = list.split(AF_IMG_SEPARATOR);
            for (int i = 0; i < videos.length; i++) {
                // The url may appear anywhere in an entry, not only as its key, so the first entry
                // containing it whose file exists wins.
                if (videos[i].contains(url)) {
                    String[] values = videos[i].split(AF_IMG_URI_SEPARATOR);
                    File file = new File(values[1]);
                    if (file.exists()) {
                        return values[1];
                    }
                }
            }
            return null;
        }
    }

    public void addNativeAdId(int nativeAdId) {
        addSeenAd(nativeAdId, AD_NATIVE_ID_FLAG);
    }

    public void addSeenBannerAdId(int bannerAdId) {
        addSeenAd(bannerAdId, AD_BANNER_ID_FLAG);      
    }

    private void addSeenAd(int adId, String adTypeFlag) {
        // Serializes the read, prune and write across all instances in the process, so concurrent
        // adds do not overwrite each other's entries.
        synchronized (MNG_FILE_NAME_FLAG) {
            String ids = mSharedPreferences.getString(adTypeFlag, "");
            
            // Drop the entry for this id and any entry older than two days.
            String[] adEntries = ids.split(";");
            for (int i = 0; i < adEntries.length; i++) {
                String[] pairs = adEntries[i].split("=");
                // Pieces without exactly one "=", such as the single empty piece from "", are
                // skipped.
                if (pairs.length == 2) {
                    String tag = pairs[0];
                    String value = pairs[1];
                    if (tag != null && value != null 
                            && tag.equals("") == false && value.equals("") == false) {
                        String localPattern = "seenad[";
                        // For tag "seenad[42]", the substring runs from index 7 to the character
                        // before "]", giving 42.
                        boolean didFoundId = Integer.parseInt(tag.substring(localPattern.length(),tag.length() - 1)) == adId;
                        long now = System.currentTimeMillis() / 1000;
                        long previousTimestamp = Long.parseLong(value);
                        // Times are in seconds, and 2 * 24 * 60 * 60 is 172800 seconds, or two
                        // days.
                        if (didFoundId == true || (now - previousTimestamp) > 2 * 24 * 60 * 60 ) {
                            // Removing from ids is safe inside the loop because adEntries was
                            // split from the unchanged original.
                            ids = ids.replace(adEntries[i].concat(";"), "");
                        }
                    }
                }
            }
            long now = System.currentTimeMillis() / 1000;
            String entry = "seenad[" + adId + "]" + "=" + now;
            // Because any old entry for this id was removed, the id appears once, at the end with
            // the current time, for example "seenad[7]=1700000000;".
            ids = ids.concat(entry.concat(";"));
            
            // Update.
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString(adTypeFlag, ids);
            editor.commit();
        }
    }
}
