/*
 * Paints the mini player with BaseApplication's current theme color as soon as the animation it
 * listens to starts. Nothing happens when the animation ends.
 */
package fr.synonia.nrj.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import fr.synonia.nrj.BaseApplication;

class PodcastEpisodesListActivity$1 extends AnimatorListenerAdapter {
    final PodcastEpisodesListActivity activity;

    PodcastEpisodesListActivity$1(PodcastEpisodesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.activity.miniPlayer.setBackgroundColor(BaseApplication.getThemeColor());
    }
}
