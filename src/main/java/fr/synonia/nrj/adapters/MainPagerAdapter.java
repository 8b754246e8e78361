/*
 * Feeds a two-page fragment pager: the alarm page at position 0 and the sleep page at position 1,
 * titled from string resources. Both fragments are created once in the constructor, and the same
 * instances are returned on every getItem call. Positions outside 0..1 fall back to the alarm
 * fragment and an empty title.
 */
package fr.synonia.nrj.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import fr.synonia.nrj.R;
import fr.synonia.nrj.fragments.AlarmPageFragment;
import fr.synonia.nrj.fragments.SleepPageFragment;

import java.util.ArrayList;

/**
 * Pages for the alarm and sleep fragments
 */
public class MainPagerAdapter extends FragmentStatePagerAdapter {
    private Context context;
    /**
     * Index 0 holds the alarm fragment and index 1 the sleep fragment, and getItem relies on this
     * order.
     */
    private ArrayList<Fragment> fragments;

    public MainPagerAdapter(Context c, FragmentManager fm) {
        super(fm);
        context = c;
        fragments = new ArrayList<Fragment>();
        fragments.add(AlarmPageFragment.newInstance());
        fragments.add(SleepPageFragment.newInstance());
    }

    /**
     * POSITION_NONE makes the pager drop and request again every page whenever
     * notifyDataSetChanged is called.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f;
        switch (position) {
            case 0:
                f = fragments.get(0);
                break;
            case 1:
                f = fragments.get(1);
                break;
            default:
                f = fragments.get(0);
        }
        return f;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence name;
        switch (position) {
            case 0:
                name = context.getString(R.string.alarm_page_title);
                break;
            case 1:
                name = context.getString(R.string.sleep_page_title);
                break;
            default:
                name = "";
        }
        return name;
    }

}
