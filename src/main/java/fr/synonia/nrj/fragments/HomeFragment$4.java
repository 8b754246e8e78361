/*
 * Animator listener that makes the activity indicator visible as its animation starts, so it can
 * be seen while the animation runs.
 */
package fr.synonia.nrj.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

    class HomeFragment$4 extends AnimatorListenerAdapter {
        final HomeFragment fragment;

        HomeFragment$4(HomeFragment fragment) {
            this.fragment = fragment;
        }

        public void onAnimationStart(Animator paramAnimator) {
            // activityIndicator is not null-checked, so it must be set by the time the animation
            // starts.
            fragment.activityIndicator.setVisibility(View.VISIBLE);
        }
    }
