/*
 * Animator listener that takes the live card out of the layout when its animation ends, just as
 * HomeFragment$10 does. liveCardView is not null-checked.
 */
package fr.synonia.nrj.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

    class HomeFragment$9 extends AnimatorListenerAdapter {
        final HomeFragment fragment;

        HomeFragment$9(HomeFragment fragment) {
            this.fragment = fragment;
        }

        public void onAnimationEnd(Animator paramAnimator) {
            fragment.liveCardView.setVisibility(View.GONE);
        }
    }
