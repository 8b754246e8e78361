/*
 * Retrofit callback for live videos; only the first video of a non-empty list is used. That video
 * is stored in BaseApplication. A LiveEnableEvent is posted, the live is tracked and the
 * fragment's onLiveEnabled hook runs when the promotion window contains the current time, or when
 * LiveVideo's debugLive or debugPromo flag is set.
 */
package fr.synonia.nrj.fragments;

import com.crashlytics.android.Crashlytics;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.analytics.AnalyticsTracker2;
import fr.synonia.nrj.models.LiveVideo;
import fr.synonia.nrj.models.LiveVideos;
import fr.synonia.nrj.models.events.LiveEnableEvent;
import fr.synonia.nrj.util.DateFormats;

import java.text.ParseException;
import java.util.Date;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

    class HomeFragment$18
    implements Callback<LiveVideos>
    {
        final HomeFragment fragment;
        
        HomeFragment$18(HomeFragment fragment)
        {
            this.fragment = fragment;
        }
        
        public void failure(RetrofitError paramRetrofitError)
        {
        }
        
        public void onLiveVideosLoaded(LiveVideos lives, Response paramResponse)
        {
            // An empty list returns before anything is stored. getVideos() itself is read without
            // a null check.
            if (lives == null || lives.getVideos().size() <= 0)
            	return;
            
            LiveVideo live = (LiveVideo)lives.getVideos().get(0);
            BaseApplication.setLiveVideo(live);
            
            try	
            {
                // The window runs from the promo start date to the live's end date, both parsed
                // with LIVE_VIDEO_FORMAT. The live is stored before parsing, so a date that fails
                // to parse is only logged: the live stays stored but is not enabled.
                Date startPromoMarketingDate = DateFormats.LIVE_VIDEO_FORMAT.parse(live.getPromoStartDateString());
                Date endPromoMarketingDate = DateFormats.LIVE_VIDEO_FORMAT.parse(live.getEndDateString());

                Date now = new Date();
                // Both comparisons are strict, so a current time equal to either bound does not
                // enable the live. For a window from 18:00 to 22:00, 20:00 enables it and 23:00
                // does not.
                if (LiveVideo.debugLive || LiveVideo.debugPromo || (startPromoMarketingDate.before(now) && endPromoMarketingDate.after(now))) {
	                BaseApplication.getEventBus().post(new LiveEnableEvent());
	                AnalyticsTracker2.getInstance().trackLive(false, live.getName());
	                HomeFragment.onLiveEnabled(fragment);
                }
            }
            catch (ParseException e)
            {
                Crashlytics.logException(e);
            }
        }
        
        public void success(LiveVideos lives, Response response)
        {
            this.onLiveVideosLoaded(lives, response);
        }
    }
