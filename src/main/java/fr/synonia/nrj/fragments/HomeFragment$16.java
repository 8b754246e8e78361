/*
 * Retrofit callback that stores a loaded mood in BaseApplication; success hands the mood to
 * onMoodLoaded.
 */
package fr.synonia.nrj.fragments;

import fr.synonia.nrj.BaseApplication;
import fr.synonia.nrj.models.Mood;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

    class HomeFragment$16
    implements Callback<Mood>
    {
        final HomeFragment fragment;
        
        HomeFragment$16(HomeFragment fragment)
        {
            this.fragment = fragment;
        }
        
        /**
         * On failure setMood is not called, so the mood BaseApplication already holds is left as
         * it is.
         */
        public void failure(RetrofitError paramRetrofitError)
        {
        }
        
        public void onMoodLoaded(Mood mood, Response response)
        {
            BaseApplication.setMood(mood);
        }
        
        public void success(Mood mood, Response response)
        {
            this.onMoodLoaded(mood, response);
        }
    }
