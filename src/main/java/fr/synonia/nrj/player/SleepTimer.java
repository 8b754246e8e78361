/*
 * Counts down a sleep delay and posts a CountDownTimerTickEvent with the total and remaining
 * milliseconds on each tick and at the end. When time runs out it stops the player.
 */
package fr.synonia.nrj.player;

import android.os.CountDownTimer;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.models.events.CountDownTimerTickEvent;

public class SleepTimer extends CountDownTimer {

   /**
    * The total duration is kept so that every event can report it beside the remaining time.
    */
   private long millisInFuture;

   public SleepTimer(long millisInFuture, long countDownInterval) {
	  super(millisInFuture, countDownInterval);
	  this.millisInFuture = millisInFuture;
   }

   // Stops playback and clears the timer once it runs out
   public void onFinish() {
	  // A final event with zero remaining is posted before playback stops.
	  BaseApplication.getEventBus().post(new CountDownTimerTickEvent(this.millisInFuture, 0L));
	   PlayerManager.getInstance().stop();
	   PlayerManager.setSleepTimer((SleepTimer)null);
   }

   public void onTick(long millisUntilFinished) {
	  BaseApplication.getEventBus().post(new CountDownTimerTickEvent(this.millisInFuture, millisUntilFinished));
   }
}
