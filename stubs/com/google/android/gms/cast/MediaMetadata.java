// Stand-in for Play Services' cast MediaMetadata (not served): the images that describe a media item.
package com.google.android.gms.cast;

import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.List;

public class MediaMetadata {

    private final ArrayList<WebImage> images = new ArrayList<>();

    public List<WebImage> getImages() {
        return images;
    }
}
