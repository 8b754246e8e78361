/*
 * Listens for remote media player status changes and turns each recognised player state into a
 * PlayingEvent on the event bus while starting or stopping the controller's progress TimerTask.
 * Nothing happens when there is no media status or the local current media is a Mixtape.
 */
package fr.synonia.nrj.cast;

import com.google.android.gms.cast.RemoteMediaPlayer;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.models.Media;
import fr.synonia.nrj.models.Mixtape;
import fr.synonia.nrj.models.events.PlayingEvent;
import fr.synonia.nrj.player.PlayerManager;

class CastController$1 implements RemoteMediaPlayer.OnStatusUpdatedListener {
    final CastController castController;

    CastController$1(final CastController castController) {
        this.castController = castController;
    }

    @Override
    public void onStatusUpdated() {
        final Media media = PlayerManager.getInstance().getCurrentMedia();
        if (CastController.getRemoteMediaPlayer(this.castController).getMediaStatus() != null && !(media instanceof Mixtape)) {
            final int playerState = CastController.getRemoteMediaPlayer(this.castController).getMediaStatus().getPlayerState();
            // State 2 posts event 3 and restarts progress reporting; any state not handled below
            // posts nothing and leaves the progress task as it is.
            if (playerState == 2) {
                BaseApplication.getEventBus().post(new PlayingEvent(3));
                // Cancelling first keeps the previous task from running alongside the new one.
                if (CastController.getProgressTask(this.castController) != null) {
                    CastController.getProgressTask(this.castController).cancel();
                }
                // A new task is needed because a TimerTask cannot be scheduled twice.
                CastController.setProgressTask(this.castController, new ProgressTimerTask(this.castController));
                // Runs at once and then every 500 ms.
                this.castController.progressTimer.schedule(CastController.getProgressTask(this.castController), 0L, 500L);
            }
            else if (playerState == 4) {
                BaseApplication.getEventBus().post(new PlayingEvent(6));
                if (CastController.getProgressTask(this.castController) != null) {
                    CastController.getProgressTask(this.castController).cancel();
                }
                // purge removes cancelled tasks from the timer queue; the field still holds the
                // cancelled task, and cancelling it again later is harmless.
                this.castController.progressTimer.purge();
            }
            else if (playerState == 3) {
                BaseApplication.getEventBus().post(new PlayingEvent(2));
                if (CastController.getProgressTask(this.castController) != null) {
                    CastController.getProgressTask(this.castController).cancel();
                }
                this.castController.progressTimer.purge();
            }
            else if (playerState == 0) {
                BaseApplication.getEventBus().post(new PlayingEvent(1));
                if (CastController.getProgressTask(this.castController) != null) {
                    CastController.getProgressTask(this.castController).cancel();
                }
                this.castController.progressTimer.purge();
            }
            else if (playerState == 1) {
                BaseApplication.getEventBus().post(new PlayingEvent(1));
                if (CastController.getProgressTask(this.castController) != null) {
                    CastController.getProgressTask(this.castController).cancel();
                }
                this.castController.progressTimer.purge();
            }
        }
    }
}
