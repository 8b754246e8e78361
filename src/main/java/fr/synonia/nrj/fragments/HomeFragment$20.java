/*
 * Animation listener that finishes hiding the marketing banner. At the end, while the fragment
 * still has an activity, the banner is made transparent and GONE and the action bar is shown
 * again.
 */
package fr.synonia.nrj.fragments;

import android.view.View;
import android.view.animation.Animation;

import fr.synonia.nrj.activities.MainActivity;

    class HomeFragment$20
    implements Animation.AnimationListener
    {
        final HomeFragment fragment;
        
        HomeFragment$20(HomeFragment fragment)
        {
            this.fragment = fragment;
        }
        
        public void onAnimationEnd(Animation paramAnimation)
        {
            if (fragment.getActivity() != null)
            {
                if (fragment.marketingBanner != null)
                {
                    fragment.marketingBanner.setAlpha(0.0F);
                    fragment.marketingBanner.setVisibility(View.GONE);
                }
                
                // This shows again the action bar that HomeFragment$19 hides when the banner
                // starts showing. The activity is cast to MainActivity.
                if (fragment.getActivity() != null && ((MainActivity)fragment.getActivity()).getSupportActionBar() != null)
                    ((MainActivity)fragment.getActivity()).getSupportActionBar().show();
            }
        }
        
        public void onAnimationRepeat(Animation paramAnimation)
        {
            
        }
        
        public void onAnimationStart(Animation paramAnimation)
        {
            
        }
    }
