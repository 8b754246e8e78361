package fr.synonia.nrj.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Log;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.models.Media;
import fr.synonia.nrj.models.Metadata;
import fr.synonia.nrj.models.Mixtape;
import fr.synonia.nrj.models.Playlist;
import fr.synonia.nrj.models.PodcastEpisode;
import fr.synonia.nrj.models.WebRadios;
import fr.synonia.nrj.player.PlayerManager;
import fr.synonia.nrj.services.player.MetadatasService;

import java.util.Calendar;
import java.util.Locale;

/**
 * Audience measurement: screens, shares, listening time of the playing media, and the audience
 * signal sent with the advertising id. There is no measurement service: what is tracked is written
 * to the log.
 */
public class AnalyticsTracker {

    private static final String TAG = "Analytics";

    /**
     * Listening times, in seconds, reported once each per media.
     */
    private static final int[] LISTENING_THRESHOLDS = {30, 60, 300, 600, 1800};

    private static AnalyticsTracker instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;
    private Media currentMedia;
    private int listeningSeconds;
    private int nextThreshold;

    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    static Context getContext() {
        return BaseApplication.getAppContext();
    }

    static Handler getHandler(AnalyticsTracker tracker) {
        return tracker.handler;
    }

    static Media getCurrentMedia(AnalyticsTracker tracker) {
        return tracker.currentMedia;
    }

    /**
     * The song now on air for a radio; null for other media or when unknown.
     */
    static Metadata getCurrentProgram(AnalyticsTracker tracker) {
        if (!(tracker.currentMedia instanceof WebRadios)) {
            return null;
        }
        Playlist playlist = MetadatasService.getPlaylist(((WebRadios) tracker.currentMedia).getRadioId());
        return playlist != null ? playlist.getCurrentMetadata() : null;
    }

    static String getSiteName(AnalyticsTracker tracker) {
        return getContext().getString(R.string.app_name);
    }

    /**
     * Hour of the day, e.g. "08h".
     */
    static String getPeriod(AnalyticsTracker tracker) {
        return String.format(Locale.US, "%02dh", Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
    }

    /**
     * Adds one second of listening; a new media starts again from zero.
     */
    static void updateListeningTime(AnalyticsTracker tracker) {
        Media media = PlayerManager.getInstance().getCurrentMedia();
        if (media != tracker.currentMedia) {
            tracker.currentMedia = media;
            tracker.listeningSeconds = 0;
            tracker.nextThreshold = 0;
        }
        tracker.listeningSeconds++;
    }

    static void checkListeningThresholds(AnalyticsTracker tracker) {
        if (tracker.nextThreshold < LISTENING_THRESHOLDS.length
                && tracker.listeningSeconds >= LISTENING_THRESHOLDS[tracker.nextThreshold]) {
            log("listened " + LISTENING_THRESHOLDS[tracker.nextThreshold++] + "s to " + nameOf(tracker.currentMedia));
        }
    }

    /**
     * Starts the listening ticks and sends the audience signal; later calls do nothing.
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.postDelayed(new AnalyticsTracker$1(this), 20000L);
        handler.postDelayed(new AnalyticsTracker$2(this), 1000L);
        new AnalyticsTracker$3(this).execute();
    }

    public void trackScreen(String screen) {
        log("screen " + screen);
    }

    public void trackShare(String title, String artist) {
        log("share " + title + " / " + artist);
    }

    public void trackPeriodically() {
        Metadata program = getCurrentProgram(this);
        log("listening " + nameOf(currentMedia) + (program != null ? " / " + program.getTitle() : "") + " " + listeningSeconds + "s");
    }

    /**
     * Signals the audience data again for the user now stored.
     */
    public void refreshSession() {
        new AnalyticsTracker$4(this).execute();
    }

    /**
     * Signals the audience data again once the user has signed out.
     */
    public void resetUser() {
        new AnalyticsTracker$3(this).execute();
    }

    public void onActivityResumed(Activity activity) {
        log("resumed " + activity.getClass().getSimpleName());
    }

    public void onActivityPaused(Activity activity) {
        log("paused " + activity.getClass().getSimpleName());
    }

    public void onFragmentResumed(Fragment fragment) {
        log("resumed " + fragment.getClass().getSimpleName());
    }

    public void onFragmentPaused(Fragment fragment) {
        log("paused " + fragment.getClass().getSimpleName());
    }

    private static String nameOf(Media media) {
        if (media instanceof WebRadios) {
            return ((WebRadios) media).getName();
        } else if (media instanceof PodcastEpisode) {
            return ((PodcastEpisode) media).getTitle();
        } else if (media instanceof Mixtape) {
            return ((Mixtape) media).getTitle();
        }
        return String.valueOf(media);
    }

    private static void log(String message) {
        Log.i(TAG, message);
    }
}
