/*
 * Adapts an Android MediaPlayer to the BasePlayer interface. The constructor creates and
 * configures one MediaPlayer and registers this wrapper as its four callbacks; each callback
 * forwards to the listener held in the inherited field, passing this wrapper rather than the raw
 * MediaPlayer. Several control and query calls catch IllegalStateException so that a call in the
 * wrong player state returns quietly, most of them logging it to Crashlytics, while setDataSource,
 * prepareAsync, pause and release let exceptions through. Calls follow the MediaPlayer order: set
 * a data source, prepareAsync, wait for onPrepared, then start; reset returns the player to idle.
 */
package fr.synonia.nrj.services.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.PowerManager;

import com.crashlytics.android.Crashlytics;

import fr.synonia.nrj.util.UserAgent;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class MediaPlayerWrapper extends BasePlayer implements
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener {

    /**
     * Kept so setDataSourceFromPath can resolve a Uri together with request headers.
     */
    private Context context;

    /**
     * {@link MediaPlayer} is the class that actually plays audio stream
     */
    private MediaPlayer mediaPlayer;

    /**
     * @param context used to acquire the wake lock and to open data sources
     */
    public MediaPlayerWrapper(Context context) {
        super();
        this.context = context;

        //create media player instance
        mediaPlayer = new MediaPlayer();

        // Make sure the media player will acquire a wake-lock while
        // playing. If we don't do that, the CPU might go to sleep while the
        // song is playing, causing playback to stop.
        mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);

        // we want the media player to notify us when it's ready preparing,
        // and when it's done playing:
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        // Error and seek-complete events are routed here too; without these registrations the
        // matching BasePlayer listeners would never be called.
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);

        // set stream type
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // In an illegal state the exception is logged and the volume stays as it was.
        try {
            mediaPlayer.setVolume(leftVolume, rightVolume);
        } catch (IllegalStateException ise) {
            Crashlytics.logException(ise);
        }
    }

    @Override
    public void seekTo(int position) {
        try {
            mediaPlayer.seekTo(position);
        } catch (IllegalStateException ise) {
            Crashlytics.logException(ise);
        }
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener completionListener) {
        // The setters only store the listener; the MediaPlayer stays registered with this wrapper,
        // so a replaced listener takes effect on the next event.
        this.completionListener = completionListener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener seekCompleteListener) {
        this.seekCompleteListener = seekCompleteListener;
    }

    @Override
    public void setDataSource(FileDescriptor fd, long offset, long length) throws IOException {
        mediaPlayer.setDataSource(fd, offset, length);
    }

    @Override
    public void setDataSourceFromPath(String path) throws IOException {
        // The header map adds a User-Agent to requests for the source; the path is parsed as a
        // Uri, so it must be in URI form, such as an http URL.
        Map<String, String> header = new HashMap<>();
        header.put("User-Agent", UserAgent.getUserAgent());
        mediaPlayer.setDataSource(context, Uri.parse(path), header);
    }

    @Override
    public boolean isPlaying() {
        // Reports false when the player's state makes isPlaying illegal, so an errored player
        // reads as not playing.
        try {
            return mediaPlayer.isPlaying();
        } catch (IllegalStateException ise) {
            Crashlytics.logException(ise);
            return false;
        }
    }

    @Override
    public void reset() {
        if (mediaPlayer != null) {
            try {
                // Returns the player to idle so a new data source can be set and prepared.
                mediaPlayer.reset();
            } catch (IllegalStateException ise) {
                Crashlytics.logException(ise);
            }
        }
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        // Unlike most methods here, an IllegalStateException reaches the caller, for example when
        // no data source has been set.
        mediaPlayer.prepareAsync();
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public void release() {
        mediaPlayer.release();
    }

    @Override
    public void start() {
        try {
            mediaPlayer.start();
        } catch (IllegalStateException ise) {
            Crashlytics.logException(ise);
        }
    }

    @Override
    public int getDuration() {
        // Stays 0 when the query is illegal in the current state.
        int duration = 0;

        try {
            duration = mediaPlayer.getDuration();
        } catch (IllegalStateException ise) {
            Crashlytics.logException(ise);
        }

        return duration;
    }

    @Override
    public int getCurrentPosition() {
        if (mediaPlayer == null) {
            return 0;
        }

        // Falls back to 0 without logging, unlike getDuration.
        try {
            return mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException ise) {
            return 0;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (completionListener != null) {
            // Listeners receive this wrapper, so they only ever see the BasePlayer type.
            completionListener.onCompletion(this);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (errorListener != null) {
            return errorListener.onError(this, what, extra);
        }
        // Under the MediaPlayer contract, returning false means the completion callback is also
        // invoked after the error.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (preparedListener != null) {
            preparedListener.onPrepared(this);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (seekCompleteListener != null) {
            seekCompleteListener.onSeekComplete(this);
        }
    }
}
