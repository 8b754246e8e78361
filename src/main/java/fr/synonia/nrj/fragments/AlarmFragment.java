/*
 * Hosts the alarm section as tabbed pages: a MainPagerAdapter built on the child fragment manager
 * feeds the PageStripViewPager, and the PagerSlidingTabStrip shows and switches the tabs. The
 * page-change listener keeps selectedPage current; onSaveInstanceState stores it, and
 * onViewCreated restores it before selecting that page. onResume resets the host activity's action
 * bar and records the screen view.
 */
package fr.synonia.nrj.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.View;

import butterknife.BindView;

import com.astuetz.PagerSlidingTabStrip;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.abstracts.AbstractFragment;
import fr.synonia.nrj.activities.MainActivity;
import fr.synonia.nrj.adapters.MainPagerAdapter;
import fr.synonia.nrj.analytics.AnalyticsTracker;
import fr.synonia.nrj.analytics.AnalyticsTracker2;
import fr.synonia.nrj.models.events.MiniPlayerEvent;
import fr.synonia.nrj.ui.views.PageStripViewPager;

public class AlarmFragment extends AbstractFragment {
    /**
     * The view pager where pages are displayed
     */
    @BindView(R.id.pager)
    PageStripViewPager pager;
    /**
     * The pagerSlidingTabStrip that indicates the selected fragment
     */
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    /**
     * This is the pager adapter, which provides the pages to the view pager widget.
     */
    MainPagerAdapter pagerAdapter;
    /**
     * Used to save previous pager selected page
     */
    private int selectedPage = 0;

    /**
     * Create a new instance of AlarmFragment
     *
     * @return AlarmFragment
     */
    public static AlarmFragment newInstance() {
        return new AlarmFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alarm;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the host to be MainActivity; any other host throws ClassCastException.
        ActionBar ab = ((MainActivity) getActivity()).getSupportActionBar();
        if (ab != null) {
            ab.setTitle("");
            ab.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.action_toolbar));
        }
        AnalyticsTracker.getInstance().trackScreen("R\u00e9veil");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that onViewCreated reads back on restore.
        outState.putInt("selectedPage", selectedPage);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On s'assure qu'un éventuel miniplayer soit réduit.
        BaseApplication.getEventBus().post(new MiniPlayerEvent(false, false));
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        this.pagerAdapter = new MainPagerAdapter(getActivity(), this.getChildFragmentManager());

        pager.setAdapter(pagerAdapter);

        // getDimension returns a float pixel value, and the cast drops the fraction, e.g. 14.7
        // becomes 14.
        int currentFontSize = (int) getResources().getDimension(R.dimen.pager_tab_default_text_size);
        tabs.setTextSize(currentFontSize);
        tabs.setViewPager(pager);
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // do nothing
            }

            @Override
            public void onPageSelected(int position) {
                selectedPage = position;
                // Only the second tab, position 1, reports the alarm list view to analytics.
                if (position == 1) {
                    AnalyticsTracker2.getInstance()
                            .setCategory(R.string.ga_category_alarm)
                            .setLabel(R.string.ga_label_alarm_list).send();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // do nothing
            }
        });

        // Without saved state, selectedPage keeps its field value, 0 on a fresh instance, so the
        // first tab opens.
        if (savedInstanceState != null && savedInstanceState.containsKey("selectedPage"))
            this.selectedPage = savedInstanceState.getInt("selectedPage", 0);

        this.pager.setCurrentItem(this.selectedPage);
    }
}
