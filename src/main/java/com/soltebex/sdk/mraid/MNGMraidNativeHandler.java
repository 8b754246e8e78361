package com.soltebex.sdk.mraid;

import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;

import com.soltebex.sdk.MNGVideoPlayerActivity;
import com.soltebex.sdk.util.MNGUtils;

import java.util.Date;
import java.util.Map;

/**
 * Runs the MRAID commands that need the device: video player, picture download, calendar.
 */
public class MNGMraidNativeHandler {

    public interface MraidCommandListener {
        void onFailure(Exception exception);

        void onSuccess();
    }

    private boolean mDestroyed;

    /**
     * Downloads still running tell no one afterwards.
     */
    public void destroy() {
        mDestroyed = true;
    }

    public void playVideo(Context context, String url) {
        Intent intent = new Intent(context, MNGVideoPlayerActivity.class);
        intent.putExtra(MNGVideoPlayerActivity.VIDEO_URL, url);
        MNGUtils.startActivity(intent, context);
    }

    public void storePicture(Context context, String url, final MraidCommandListener listener) {
        new MNGDownloadImageTask(context, new MNGDownloadImageTask.DownloadImageAsyncTaskListener() {
            @Override
            public void onFailure() {
                if (!mDestroyed) {
                    listener.onFailure(new Exception("Failed to download image"));
                }
            }

            @Override
            public void onSuccess() {
                if (!mDestroyed) {
                    listener.onSuccess();
                }
            }
        }, url).start();
    }

    /**
     * MRAID calendar event: description, summary, location, start and end.
     */
    public void createCalendarEvent(Context context, Map<String, String> params) {
        Date start = MNGUtils.getDate(params.get("start"));
        if (start == null) {
            throw new IllegalArgumentException("Invalid start date " + params.get("start"));
        }
        Intent intent = new Intent(Intent.ACTION_INSERT).setType(MNGUtils.ANDROID_CALENDAR_CONTENT_TYPE);
        intent.putExtra(CalendarContract.Events.TITLE, params.get("description"));
        intent.putExtra(CalendarContract.Events.DESCRIPTION, params.get("summary"));
        intent.putExtra(CalendarContract.Events.EVENT_LOCATION, params.get("location"));
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start.getTime());
        Date end = MNGUtils.getDate(params.get("end"));
        if (end != null) {
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end.getTime());
        }
        MNGUtils.startActivity(intent, context);
    }
}
