/*
 * Retrofit callback for app infos. On success the infos are stored in BaseApplication and an
 * AppInfosEvent is posted on the event bus. If the player has no media, the main web radio is set
 * as its media. When the network is available, the fragment's onAppInfosReady hook runs. Failures
 * are ignored.
 */
package fr.synonia.nrj.fragments;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.models.AppInfos;
import fr.synonia.nrj.models.events.AppInfosEvent;
import fr.synonia.nrj.player.PlayerManager;
import fr.synonia.nrj.util.NetworkUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

    class HomeFragment$17
    implements Callback<AppInfos>
    {
        final HomeFragment fragment;
        
        HomeFragment$17(HomeFragment fragment)
        {
            this.fragment = fragment;
        }
        
        public void failure(RetrofitError paramRetrofitError)
        {
        }
        
        public void onAppInfosLoaded(AppInfos appInfos, Response response)
        {
            BaseApplication.setAppInfos(appInfos);
            BaseApplication.getEventBus().post(new AppInfosEvent());
            // This only fills an empty player, so a media that is already set is not replaced; a
            // missing main web radio leaves the player empty.
            if (PlayerManager.getInstance().getCurrentMedia() == null && BaseApplication.getMainWebRadio() != null)
                PlayerManager.getInstance().setMedia(BaseApplication.getMainWebRadio());
            
            if (NetworkUtils.isNetworkAvailable())
                HomeFragment.onAppInfosReady(fragment);
        }
        
        public void success(AppInfos appInfos, Response response)
        {
            this.onAppInfosLoaded(appInfos, response);
        }
    }
