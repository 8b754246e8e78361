package fr.synonia.nrj.services.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;

import com.crashlytics.android.Crashlytics;

import fr.synonia.nrj.util.UserAgent;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * Plays a web radio stream: the stream is opened by the StreamDataSource that StreamSourceFactory
 * builds and played by android.media.MediaPlayer, and PlayerLoadControl follows the player's
 * prepare, stop and release. Same BasePlayer contract as MediaPlayerWrapper.
 */
class WebRadioPlayer extends BasePlayer implements
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener {

    private final MediaPlayer mediaPlayer;
    private final StreamSourceFactory sourceFactory;
    private final PlayerLoadControl loadControl = new PlayerLoadControl();

    public WebRadioPlayer(NRJPlayerService service, String url) {
        sourceFactory = new StreamSourceFactory(service, null, UserAgent.getUserAgent(), null);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setWakeMode(service, PowerManager.PARTIAL_WAKE_LOCK);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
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
    public void setDataSourceFromPath(String url) throws IOException {
        ((StreamDataSource) sourceFactory.createDataSource()).open(mediaPlayer, url);
    }

    @Override
    public boolean isPlaying() {
        try {
            return mediaPlayer.isPlaying();
        } catch (IllegalStateException ise) {
            return false;
        }
    }

    @Override
    public void reset() {
        try {
            mediaPlayer.reset();
        } catch (IllegalStateException ise) {
            Crashlytics.logException(ise);
        }
        loadControl.b();
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        mediaPlayer.prepareAsync();
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public void release() {
        mediaPlayer.release();
        loadControl.c();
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
        try {
            return mediaPlayer.getDuration();
        } catch (IllegalStateException ise) {
            return 0;
        }
    }

    @Override
    public int getCurrentPosition() {
        try {
            return mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException ise) {
            return 0;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (completionListener != null) {
            completionListener.onCompletion(this);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return errorListener != null && errorListener.onError(this, what, extra);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        loadControl.a();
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
