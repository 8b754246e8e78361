/*
 * Animator listener for shrinking the listening area. At start the left play/pause layout becomes
 * visible. At end the listening controls and the seek bar controls are taken out of the layout,
 * and the fragment's shrink animator reference is cleared.
 */
package fr.synonia.nrj.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

    class HomeFragment$5 extends AnimatorListenerAdapter {
        final HomeFragment fragment;

        HomeFragment$5(HomeFragment fragment) {
            this.fragment = fragment;
        }

        public void onAnimationEnd(Animator paramAnimator) {
            if (fragment.listeningControls != null) {
                fragment.listeningControls.setVisibility(View.GONE);
                // The seek bar controls are hidden only when the listening controls exist.
                if (fragment.seekBarControls != null) {
                    fragment.seekBarControls.setVisibility(View.GONE);
                }
            }
            // The animator reference is cleared even when the views are null.
            HomeFragment.setShrinkAnimator(fragment, (ValueAnimator) null);
        }

        public void onAnimationStart(Animator paramAnimator) {
            if (fragment.playPauseControlLayoutLeft != null) {
                fragment.playPauseControlLayoutLeft.setVisibility(View.VISIBLE);
            }
        }
    }
