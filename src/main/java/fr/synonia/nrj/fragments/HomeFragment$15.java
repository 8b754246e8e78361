/*
 * Seek bar listener that marks the fragment as seeking while the user drags the bar. On release it
 * clears that flag and seeks the player to the bar's position.
 */
package fr.synonia.nrj.fragments;

import android.widget.SeekBar;

import fr.synonia.nrj.player.PlayerManager;

    class HomeFragment$15
    implements SeekBar.OnSeekBarChangeListener
    {
        final HomeFragment fragment;
        
        HomeFragment$15(HomeFragment fragment)
        {
            this.fragment = fragment;
        }
        
        /**
         * Progress changes during a drag do not seek. Only the release position is sent, so the
         * player gets one seek per drag.
         */
        public void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
        {
        }
        
        public void onStartTrackingTouch(SeekBar paramSeekBar)
        {
            HomeFragment.setSeeking(fragment, true);
        }
        
        public void onStopTrackingTouch(SeekBar seekBar)
        {
            HomeFragment.setSeeking(fragment, false);
            PlayerManager.getInstance().seekTo(seekBar.getProgress());
        }
    }
