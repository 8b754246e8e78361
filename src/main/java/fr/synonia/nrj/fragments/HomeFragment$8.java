/*
 * Animator listener that makes the live card visible as its animation starts, so the card can be
 * seen for the whole animation. liveCardView is not null-checked.
 */
package fr.synonia.nrj.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

    class HomeFragment$8 extends AnimatorListenerAdapter {
        final HomeFragment fragment;

        HomeFragment$8(HomeFragment fragment) {
            this.fragment = fragment;
        }

        public void onAnimationStart(Animator paramAnimator) {
            fragment.liveCardView.setVisibility(View.VISIBLE);
        }
    }
