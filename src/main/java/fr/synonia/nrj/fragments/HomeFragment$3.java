/*
 * Animator listener that takes the activity indicator out of the layout when its animation ends.
 */
package fr.synonia.nrj.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

    class HomeFragment$3 extends AnimatorListenerAdapter {
        final HomeFragment fragment;

        HomeFragment$3(HomeFragment fragment) {
            this.fragment = fragment;
        }

        public void onAnimationEnd(Animator paramAnimator) {
            // activityIndicator is not null-checked, so it must still be set when the animation
            // ends.
            fragment.activityIndicator.setVisibility(View.GONE);
        }
    }
