/*
 * Supplies the two pages of a mixtape pager: saved mixtapes at position 0 and available ones at
 * position 1. Each page is a new fragment from the fragment's newInstance, and its title comes
 * from that fragment's static getTitle.
 */
package fr.synonia.nrj.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import fr.synonia.nrj.fragments.MixtapesAvailableFragment;
import fr.synonia.nrj.fragments.MixtapesSavedFragment;

public class MixtapePagerAdapter extends FragmentStatePagerAdapter {

    public MixtapePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Always returns {@link #POSITION_NONE} so that every page is rebuilt
     * when the data set changes.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return MixtapesSavedFragment.newInstance();
            case 1:
                return MixtapesAvailableFragment.newInstance();
            default:
                // getCount is 2, so the pager asks only for positions 0 and 1 and never receives
                // this null.
                return null;
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return MixtapesSavedFragment.getTitle();
            case 1:
                return MixtapesAvailableFragment.getTitle();
            default:
                // Uses the same two positions as getItem; any other position gets an empty title.
                return "";
        }
    }
}
