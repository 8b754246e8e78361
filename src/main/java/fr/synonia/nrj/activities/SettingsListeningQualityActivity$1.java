/*
 * When the animation it listens to starts, sets the mini player's background to BaseApplication's
 * theme color, so the animated view already shows the current color. The end of the animation is
 * not handled.
 */
package fr.synonia.nrj.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import fr.synonia.nrj.BaseApplication;

class SettingsListeningQualityActivity$1 extends AnimatorListenerAdapter {
    final SettingsListeningQualityActivity activity;

    SettingsListeningQualityActivity$1(SettingsListeningQualityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.activity.miniPlayer.setBackgroundColor(BaseApplication.getThemeColor());
    }
}
