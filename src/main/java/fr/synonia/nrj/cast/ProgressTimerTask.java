/*
 * Timer task that, on each tick, hands a progress report to the main thread; there it posts a
 * PlayingProgressEvent with the remote player's approximate position and stream duration, both
 * narrowed to int.
 */
package fr.synonia.nrj.cast;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.cast.RemoteMediaPlayer;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.models.events.PlayingProgressEvent;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask
{

	final CastController castController;
	private final Handler handler;

    ProgressTimerTask(CastController castController)
    {
    	this.castController = castController;
        // Bound to the main looper so event-bus posts leave the timer thread.
        handler = new Handler(Looper.getMainLooper());
    }

    void dispatchProgress()
    {
    	// Checked again because the dispatch runs later than the tick's own check.
    	final RemoteMediaPlayer remoteMediaPlayer = CastController.getRemoteMediaPlayer(this.castController);
        if (remoteMediaPlayer != null)
            BaseApplication.getEventBus().post(new PlayingProgressEvent((int) remoteMediaPlayer.getApproximateStreamPosition(), (int) remoteMediaPlayer.getStreamDuration()));
    }

    @Override
    public void run()
    {
    	final RemoteMediaPlayer remoteMediaPlayer = CastController.getRemoteMediaPlayer(this.castController);
    	if (remoteMediaPlayer == null)
            return;
        // Progress events are posted on the main thread
        handler.post(this::dispatchProgress);
    }
}
