/*
 * When the collapse animation ends, the activity's expanded flag is set to false before
 * PlayerEvent.COLLAPSED is posted. Subscribers therefore receive the event after the flag already
 * reads collapsed.
 */
package fr.synonia.nrj.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.models.events.PlayerEvent;

class MainActivity$4 extends AnimatorListenerAdapter {
    final MainActivity activity;

    MainActivity$4(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.activity.setPlayerExpanded(false);
        BaseApplication.getEventBus().post(new PlayerEvent(PlayerEvent.COLLAPSED));
    }
}
