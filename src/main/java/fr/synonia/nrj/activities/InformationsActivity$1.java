/*
 * Animator listener that, as soon as its animation starts, paints the held activity's miniPlayer
 * background with the application's current theme colour.
 */
package fr.synonia.nrj.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import fr.synonia.nrj.BaseApplication;

class InformationsActivity$1 extends AnimatorListenerAdapter {
    final InformationsActivity activity;

    InformationsActivity$1(InformationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.activity.miniPlayer.setBackgroundColor(BaseApplication.getThemeColor());
    }
}
