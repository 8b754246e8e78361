/*
 * Animator listener for a reveal in a web radio's color. At start the reveal view is shown, tinted
 * with the radio's color. At end the top view takes that color, and the fragment's playlist and
 * reveal animator are both set to null through HomeFragment's static setters.
 */
package fr.synonia.nrj.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import fr.synonia.nrj.models.Playlist;
import fr.synonia.nrj.models.WebRadios;

    class HomeFragment$11 extends AnimatorListenerAdapter
    {
        final WebRadios radios;
        final HomeFragment fragment;
        
        HomeFragment$11(HomeFragment fragment, WebRadios radios)
        {
            this.fragment = fragment;
            this.radios = radios;
        }
        
        public void onAnimationEnd(Animator paramAnimator)
        {
            if (radios != null && fragment.top != null)
                fragment.top.setBackgroundColor(radios.getColor());
            // A null radios leaves every color unchanged, but the playlist and the animator are
            // still reset here.
            HomeFragment.setPlaylist(fragment, (Playlist) null);
            HomeFragment.setRevealAnimator(fragment, (Animator) null);
        }
        
        public void onAnimationStart(Animator paramAnimator)
        {
            fragment.reveal.setVisibility(View.VISIBLE);
            if (radios != null)
                fragment.reveal.setBackgroundColor(radios.getColor());
        }
    }
