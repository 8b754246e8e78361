/*
 * Animator listener that hands a color from the top reveal view to the top background view. The
 * reveal shows the color while the animation runs. At the end the background takes the color and
 * the reveal goes back to transparent.
 */
package fr.synonia.nrj.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

    class HomeFragment$1 extends AnimatorListenerAdapter {
        final HomeFragment fragment;
        final int color;

        HomeFragment$1(HomeFragment fragment, int color) {
            this.fragment = fragment;
            this.color = color;
        }

        public void onAnimationEnd(Animator paramAnimator) {
            if (fragment.topBackground != null)
                fragment.topBackground.setBackgroundColor(color);
            if (fragment.topReveal != null)
                fragment.topReveal.setBackgroundColor(Color.TRANSPARENT);
        }

        /**
         * This runs before onAnimationEnd, so the reveal carries the color for the whole
         * animation. A view that is null is skipped.
         */
        public void onAnimationStart(Animator paramAnimator) {
            if (fragment.topReveal != null)
                fragment.topReveal.setBackgroundColor(color);
        }
    }
