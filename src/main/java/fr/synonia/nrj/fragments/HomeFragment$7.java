/*
 * Animator listener for expanding the listening area, the counterpart of HomeFragment$5. At start
 * the listening controls and the seek bar controls are shown. At end the left play/pause layout is
 * taken out of the layout, and the fragment's expand animator reference is cleared.
 */
package fr.synonia.nrj.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

    class HomeFragment$7 extends AnimatorListenerAdapter {
        final HomeFragment fragment;

        HomeFragment$7(HomeFragment fragment) {
            this.fragment = fragment;
        }

        public void onAnimationEnd(Animator paramAnimator) {
            if (fragment.playPauseControlLayoutLeft != null) {
                fragment.playPauseControlLayoutLeft.setVisibility(
                        View.GONE);
            }
            HomeFragment.setExpandAnimator(fragment, null);
        }

        public void onAnimationStart(Animator paramAnimator) {
            if (fragment.listeningControls != null) {
                fragment.listeningControls.setVisibility(View.VISIBLE);

                // The seek bar controls are shown only when the listening controls exist.
                if (fragment.seekBarControls != null) {
                    fragment.seekBarControls.setVisibility(
                            View.VISIBLE);
                }
            }
        }
    }
