/*
 * Static helpers for Cast media data: one looks up an image address in a MediaInfo's metadata by
 * index, and another turns a track's language string into a Locale. getImageUrl builds on
 * getImageUri, so both return null in the same cases. The private constructor keeps the class from
 * being instantiated.
 */
package com.google.android.gms.cast.framework.media;

import android.annotation.TargetApi;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.util.zzq;

import java.util.Locale;

public class MediaUtils {
    private MediaUtils() {
    }

    /**
     * Returns null when the info, its metadata or its image list is null, or when imageIndex is
     * not below the list size.
     */
    public static Uri getImageUri(MediaInfo mediaInfo, int imageIndex) {
        if (mediaInfo != null) {
            MediaMetadata metadata = mediaInfo.getMetadata();
            if (metadata != null && metadata.getImages() != null && metadata.getImages().size() > imageIndex) {
                return ((WebImage) metadata.getImages().get(imageIndex)).getUrl();
            }
        }
        return null;
    }

    public static String getImageUrl(MediaInfo mediaInfo, int imageIndex) {
        Uri imageUri = getImageUri(mediaInfo, imageIndex);
        return imageUri == null ? null : imageUri.toString();
    }

    @TargetApi(21)
    public static Locale getTrackLanguage(@NonNull MediaTrack mediaTrack) {
        if (mediaTrack.getLanguage() == null) {
            return null;
        }
        // When zzq.zzse() is false, the tag is split by hand instead.
        if (zzq.zzse()) {
            return Locale.forLanguageTag(mediaTrack.getLanguage());
        }
        String[] split = mediaTrack.getLanguage().split("-");
        // Only the first two hyphen-separated parts are used, e.g. "en-US" becomes language "en"
        // and country "US", and "fr" becomes a language-only Locale.
        return split.length == 1 ? new Locale(split[0]) : new Locale(split[0], split[1]);
    }
}
