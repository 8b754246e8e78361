/*
 * Converts browser media items into session queue items, and finds the position of a media id in
 * such a queue. Conversion assigns each item's list index as its queue id, so for a queue built
 * here the returned index and the queue id coincide.
 */
package fr.synonia.nrj.util;

import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaSessionCompat;

import java.util.ArrayList;

public final class MediaQueueUtils {
    private static final String TAG = MediaQueueUtils.class.getSimpleName();

    private MediaQueueUtils() { }

    public static int indexOfMediaId(ArrayList<MediaSessionCompat.QueueItem> queue, String mediaId) {
        if (queue != null) {
            for (int i = 0; i < queue.size(); i++) {
                // A linear scan returns the first match. It returns -1 when the queue is null or
                // when no item carries the id.
                if (queue.get(i).getDescription().getMediaId().equals(mediaId)) {
                    return i;
                }
            }
        }
        return -1;
    }
    public static ArrayList<MediaSessionCompat.QueueItem> toQueueItems(ArrayList<MediaBrowserCompat.MediaItem> queue) {
        return convertToQueue(queue);
    }

    private static ArrayList<MediaSessionCompat.QueueItem> convertToQueue(ArrayList<MediaBrowserCompat.MediaItem> mediaItems) {
        ArrayList<MediaSessionCompat.QueueItem> queue = new ArrayList<>();

        if (mediaItems != null) {
            for (int i = 0; i < mediaItems.size(); i++) {
                // The queue id is the item's position; for example, the third media item gets id
                // 2.
                queue.add(new MediaSessionCompat.QueueItem(mediaItems.get(i).getDescription(), i));
            }
        }
        return queue;
    }

}
