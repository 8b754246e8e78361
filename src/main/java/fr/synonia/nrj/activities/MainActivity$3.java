/*
 * Posts PlayerEvent.EXPANDED on the application event bus only when the expand animation ends. The
 * start callback is deliberately empty, so subscribers hear nothing while the animation runs.
 */
package fr.synonia.nrj.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.models.events.PlayerEvent;

class MainActivity$3 extends AnimatorListenerAdapter {
    final MainActivity activity;

    MainActivity$3(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        BaseApplication.getEventBus().post(new PlayerEvent(PlayerEvent.EXPANDED));
    }
}
