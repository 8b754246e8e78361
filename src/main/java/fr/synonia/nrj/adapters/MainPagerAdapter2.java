/*
 * Supplies a fixed three-page fragment pager with suggestions, listening and favorites pages. Each
 * fragment is created through its newInstance factory, and each tab title comes from the fragment
 * class.
 */
package fr.synonia.nrj.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.transition.Fade;

import fr.synonia.nrj.fragments.FavoritesFragment;
import fr.synonia.nrj.fragments.ListeningFragment;
import fr.synonia.nrj.fragments.SuggestionsFragment;

public class MainPagerAdapter2 extends FragmentStatePagerAdapter {

	private static final int PAGE_COUNT = 3;

	/**
	 * Create a new adapter instance.
	 *  @param fm              Hosting fragment manager.
	 * @param currentFragment The fragment this adapter is attached to.
	 */
	public MainPagerAdapter2(FragmentManager fm, Fragment currentFragment) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment;
		switch (position) {
		case 0:
			fragment = SuggestionsFragment.newInstance();
			break;
		case 1:
			fragment = ListeningFragment.newInstance();
			// The Fade enter transition is set only on KitKat or newer, since
			// android.transition.Fade is not available on older versions.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
				fragment.setEnterTransition(new Fade());
			}
			break;
		case 2:
			fragment = FavoritesFragment.newInstance();
			break;
		// Positions outside 0 to 2 give no fragment, and getCount keeps the pager within that
		// range.
		default:
			fragment = null;

		}
		return fragment;
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}

	@Override
	public CharSequence getPageTitle(int position) {

		switch (position) {
		case 0:
			return SuggestionsFragment.getTitle();
		case 1:
			return ListeningFragment.getTitle();
		case 2:
			return FavoritesFragment.getTitle();
		default:
			return "";
		}
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes every notifyDataSetChanged drop the current pages, so
		// getItem rebuilds them.
		return POSITION_NONE;
	}
}
