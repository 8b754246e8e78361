/*
 * ViewPager listener for the home pager. It forwards the pager's scroll state and horizontal
 * offset on the event bus as HomePagerEvent. On each page change it records the current page,
 * sends analytics for that page and posts an idle event. scrollState keeps the last state from
 * onPageScrollStateChanged, so that onPageScrolled only posts while the pager is moving.
 */
package fr.synonia.nrj.fragments;

import android.support.v4.view.ViewPager;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.R;
import fr.synonia.nrj.analytics.AnalyticsTracker;
import fr.synonia.nrj.analytics.AnalyticsTracker2;
import fr.synonia.nrj.models.Media;
import fr.synonia.nrj.models.Mixtape;
import fr.synonia.nrj.models.PodcastEpisode;
import fr.synonia.nrj.models.WebRadios;
import fr.synonia.nrj.models.events.HomePagerEvent;
import fr.synonia.nrj.player.PlayerManager;
import fr.synonia.nrj.ui.views.PageStripViewPager;

    class HomeFragment$2
    implements ViewPager.OnPageChangeListener
    {
        final HomeFragment fragment;
        /**
         * Starts idle, so scroll callbacks that arrive before any state change post nothing.
         */
        private int scrollState;
        
        HomeFragment$2(HomeFragment fragment)
        {
            this.fragment = fragment;
            scrollState = ViewPager.SCROLL_STATE_IDLE;
        }
        
        public void onPageScrollStateChanged(int state)
        {
            // An idle state posts one last event with the resting offset, after the ones sent
            // during the scroll.
            scrollState = state;
            if (scrollState == ViewPager.SCROLL_STATE_IDLE)
                BaseApplication.getEventBus().post(new HomePagerEvent(fragment.pager.getState(), fragment.pager.getScrollX()));
        }
        
        public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
        {
            // Scroll callbacks received while idle post nothing.
            if ((scrollState == ViewPager.SCROLL_STATE_IDLE))
                return;
            
            BaseApplication.getEventBus().post(new HomePagerEvent(fragment.pager.getState(), fragment.pager.getScrollX()));
        }
        
        public void onPageSelected(int position)
        {
            // The page is recorded first, before the analytics and the idle event.
            HomeFragment.setCurrentPage(fragment, position);
            
            switch (position)
            {
	            // Page 0: the loaded event carries the suggestions label only when that label is
	            // set and not empty. After sending, the fragment's onSuggestionsPageSelected hook
	            // runs.
	            case 0:
	            {
	                AnalyticsTracker2 e = AnalyticsTracker2.getInstance().setCategory(R.integer.analytics_category_home)
	                        .setAction(R.string.tracking_action_loaded_v2);
	                if (BaseApplication.getSuggestionsLabel() != null && BaseApplication.getSuggestionsLabel().length() > 0) {
	                    e.setLabel(BaseApplication.getSuggestionsLabel());
	                }
	                e.send();
	                
	                HomeFragment.onSuggestionsPageSelected(fragment);
	                
	                AnalyticsTracker.getInstance().trackScreen("Suggestions");
	                break;
	            }
	            	
	            case 1:
	            {
	                AnalyticsTracker2 e = AnalyticsTracker2.getInstance().setCategory(R.integer.analytics_category_home)
	                        .setAction(R.string.tracking_action_open_listening_screen);
	                
	                // Custom dimension 1 takes a name that depends on the current media's type:
	                // the web radio's name, the podcast title of an episode, or the mixtape's
	                // title. Other types, or no media, send no dimension.
	                Media media = PlayerManager.getInstance().getCurrentMedia();
	                if (media instanceof WebRadios) {
	                    e.setCustomDimension(Integer.valueOf(1), ((WebRadios) media).getName());
	                } 
	                else if (media instanceof PodcastEpisode) {
	                    e.setCustomDimension(Integer.valueOf(1), ((PodcastEpisode) media).getPodcast().getTitle());
	                } 
	                else if (media instanceof Mixtape) {
	                    e.setCustomDimension(Integer.valueOf(1), ((Mixtape) media).getTitle());
	                }
	                
	                // The label comes from the current radio and is read separately from the
	                // current media.
	                if (BaseApplication.getCurrentRadio() != null) {
	                    e.setLabel(BaseApplication.getCurrentRadio().getName());
	                }
	                e.send();
	                
	                AnalyticsTracker.getInstance().trackScreen("A l'\u00e9coute");
	                break;
	            }
	            
	            // Page 2 sends the favorites action with no label or dimension. Any other position
	            // sends no analytics but still posts the idle event below.
	            case 2:
	                AnalyticsTracker2.getInstance().setCategory(R.integer.analytics_category_home).setAction(R.string.tracking_action_favorites).send();
	                AnalyticsTracker.getInstance().trackScreen("Favoris");
	                break;
            }
            
            // IDLE is posted with the current offset whatever the scroll state is, so listeners
            // see the page settle as soon as it is selected.
            BaseApplication.getEventBus().post(new HomePagerEvent(PageStripViewPager.ScrollState.IDLE, fragment.pager.getScrollX()));
        }
    }
