/*
 * Listener for the banner hide animation. When it ends, the live banner layout is set to GONE so
 * it takes no space, and the activity's showing flag is cleared.
 */
package fr.synonia.nrj.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class MainActivity$2 extends AnimatorListenerAdapter {
    final MainActivity activity;

    MainActivity$2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.activity.liveBannerLayout.setVisibility(View.GONE);
        MainActivity.setLiveBannerShowing(this.activity, false);
    }
}
