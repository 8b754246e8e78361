/*
 * Animator listener for showing the marketing banner. At start it hides the activity's action bar,
 * makes the banner visible at zero alpha and, when hideSupportBar is set, records the banner as
 * seen. At end it schedules the banner to be hidden after delay milliseconds.
 */
package fr.synonia.nrj.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import fr.synonia.nrj.activities.MainActivity;
import fr.synonia.nrj.util.FavoritesManager;

    class HomeFragment$19 extends AnimatorListenerAdapter {
        final boolean hideSupportBar;
        final int delay;
        final HomeFragment fragment;

        HomeFragment$19(HomeFragment fragment, boolean hideSupportBar, int delay) {
            this.fragment = fragment;
            this.hideSupportBar = hideSupportBar;
            this.delay = delay;
        }

        /**
         * This runs after the delay, when the fragment may have lost its activity or the banner
         * may be null, so both are checked again before hiding.
         */
        private void hideBannerDelayed() {
            if (fragment.marketingBanner != null && fragment.getActivity() != null)
                HomeFragment.hideMarketingBanner(fragment);
        }

        public void onAnimationEnd(Animator paramAnimator) {
            super.onAnimationEnd(paramAnimator);

            if (fragment.getActivity() == null)
                return;

            // delay is in milliseconds and is counted from the end of the animation, not from its
            // start.
            fragment.marketingBanner.postDelayed(this::hideBannerDelayed, delay);
        }

        public void onAnimationStart(Animator paramAnimator) {
            super.onAnimationStart(paramAnimator);

            if (fragment.getActivity() != null) {
                // The activity is cast to MainActivity, so the fragment must be hosted by one.
                if (((MainActivity) fragment.getActivity()).getSupportActionBar() != null)
                    ((MainActivity) fragment.getActivity()).getSupportActionBar().hide();

                fragment.marketingBanner.setAlpha(0.0F);
                fragment.marketingBanner.setVisibility(View.VISIBLE);

                if (hideSupportBar)
                    FavoritesManager.getInstance(fragment.getActivity()).setMarketingBannerSeen();
            }
        }
    }
