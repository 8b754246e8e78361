/*
 * Animator listener that takes the live card view out of the layout once the animation ends.
 */
package fr.synonia.nrj.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

    class HomeFragment$10 extends AnimatorListenerAdapter
    {
        final HomeFragment fragment;
        
        HomeFragment$10(HomeFragment fragment)
        {
            this.fragment = fragment;
        }
        
        public void onAnimationEnd(Animator paramAnimator)
        {
            // GONE, not INVISIBLE, so the card stops taking space. The view is not null-checked,
            // so liveCardView must still be set when the animation ends.
            fragment.liveCardView.setVisibility(View.GONE);
        }
    }
