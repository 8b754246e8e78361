/*
 * Pages one episode-list fragment per podcast, each titled with the podcast's title. getItem
 * builds a new fragment for each request. Because getItemPosition returns POSITION_NONE, every
 * setPodcasts call drops the existing pages so they are rebuilt from the new list.
 */
package fr.synonia.nrj.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import fr.synonia.nrj.fragments.PodcastEpisodesListFragment;
import fr.synonia.nrj.models.Podcast;

import java.util.ArrayList;

public class PodcastsPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Podcast> podcasts = new ArrayList<>();

    public PodcastsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setPodcasts(ArrayList<Podcast> al){
        // The given list is copied into the adapter's own list, and it must be non-null for
        // addAll.
        this.podcasts.clear();
        this.podcasts.addAll(al);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return podcasts.size();
    }

    @Override
    public Fragment getItem(int position) {
        return PodcastEpisodesListFragment.newInstance(podcasts.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return podcasts.get(position).getTitle();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
