/*
 * Animator listener for a reveal in the theme color that brings no new playlist. At start the
 * reveal shows the theme color. At end the top view takes that color, and both the fragment's
 * playlist and its reveal animator are set to null.
 */
package fr.synonia.nrj.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.models.Playlist;

    class HomeFragment$14 extends AnimatorListenerAdapter
    {
        final HomeFragment fragment;
        
        HomeFragment$14(HomeFragment fragment)
        {
            this.fragment = fragment;
        }
        
        public void onAnimationEnd(Animator paramAnimator)
        {
            if (fragment.top != null)
                fragment.top.setBackgroundColor(BaseApplication.getThemeColor());
            
            HomeFragment.setPlaylist(fragment, (Playlist) null);
            HomeFragment.setRevealAnimator(fragment, (Animator) null);
        }
        
        public void onAnimationStart(Animator paramAnimator)
        {
            // reveal is not null-checked, so it must exist when the animation starts.
            fragment.reveal.setVisibility(View.VISIBLE);
            fragment.reveal.setBackgroundColor(BaseApplication.getThemeColor());
        }
    }
