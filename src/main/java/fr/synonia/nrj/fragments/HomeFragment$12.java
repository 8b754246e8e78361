/*
 * Animator listener for a reveal in the app theme color that ends on a new playlist. At start the
 * reveal is shown in the theme color. At end the jacket loses its image and background, the top
 * view takes the theme color, the captured playlist is stored in the fragment and the reveal
 * animator reference is reset.
 */
package fr.synonia.nrj.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.models.Playlist;

    class HomeFragment$12 extends AnimatorListenerAdapter
    {
        final Playlist playlist;
        final HomeFragment fragment;
        
        HomeFragment$12(HomeFragment fragment, Playlist playlist)
        {
            this.fragment = fragment;
            this.playlist = playlist;
        }
        
        public void onAnimationEnd(Animator paramAnimator)
        {
            // Resource id 0 removes both the current image and the background drawable, so the
            // jacket stays blank until new artwork is set.
            fragment.jacket.setImageResource(0);
            fragment.jacket.setBackgroundResource(0);
            if (fragment.top != null)
                fragment.top.setBackgroundColor(BaseApplication.getThemeColor());
            HomeFragment.setPlaylist(fragment, playlist);
            HomeFragment.setRevealAnimator(fragment, (Animator) null);
        }
        
        public void onAnimationStart(Animator paramAnimator)
        {
            fragment.reveal.setVisibility(View.VISIBLE);
            fragment.reveal.setBackgroundColor(BaseApplication.getThemeColor());
        }
    }
