/*
 * Picasso target that shows a loaded bitmap as the jacket view's background. On Lollipop and later
 * the work is posted to the reveal view and runs as a closing circular reveal: after a 500 ms
 * delay the reveal shrinks over 500 ms, the jacket gets a copy of the bitmap as the animation
 * starts, and the reveal is hidden and cleared at the end. On older versions the bitmap is set at
 * once and the reveal is hidden at once. Every stage first checks that the fragment is still
 * attached and has an activity, because the callbacks can arrive after the fragment is gone.
 */
package fr.synonia.nrj.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewAnimationUtils;

import com.crashlytics.android.Crashlytics;
import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;

    class HomeFragment$13
    implements Target
    {
        final HomeFragment fragment;
        
        HomeFragment$13(HomeFragment fragment)
        {
            this.fragment = fragment;
        }
        
        @SuppressLint("NewApi")
		public void onBitmapLoaded(final Bitmap image, Picasso.LoadedFrom paramLoadedFrom)
        {
            if (fragment.isDetached())
            	return;
    		if (fragment.getActivity() == null) {
    			return;
    		}
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                // With no reveal view on Lollipop, nothing is posted and the method returns below,
                // so the loaded bitmap is not shown.
                if (fragment.reveal != null)
                fragment.reveal.post(new Runnable()
                {
                    // This runs later on the UI thread, so the fragment's state is checked again
                    // before the reveal's sizes are read. For a 1080×600 reveal the circle is
                    // centered at (540, 600) and shrinks from radius 1080 to 0.
                    public void run()
                    {
                    	if (fragment.isDetached())
	                    	return;
	            		if (fragment.reveal == null) {
	            			return;
	            		}
	            		if (fragment.getActivity() == null) {
	            			return;
	            		}
	            		
                        // Closing circular reveal from the bottom center, the jacket image is set as it starts
                        Animator animator = ViewAnimationUtils.createCircularReveal(fragment.reveal,
                        		fragment.reveal.getWidth() / 2,
                        		fragment.reveal.getHeight(),
                        		fragment.reveal.getWidth(),
                                0.0F);
                        animator.addListener(new AnimatorListenerAdapter()
                        {
                            public void onAnimationEnd(Animator paramAnimator)
                            {
                            	fragment.reveal.setVisibility(View.GONE);
                                fragment.reveal.setBackgroundColor(Color.TRANSPARENT);
                            }
                            
                            // The jacket is set when the closing animation starts, so the new
                            // artwork appears under the shrinking reveal.
                            public void onAnimationStart(Animator paramAnimator)
                            {
                            	if (fragment.getActivity() == null) {
                            		return;
                            	}
                            	if (fragment.jacket == null) {
                        			return;
                        		}
                            	if (fragment.isDetached()) {
                            		return; 
                            	}
    	            			// A bitmap recycled during the start delay can be neither drawn
    	            			// nor copied, so the jacket keeps its current background.
    	            			if (image.isRecycled()) {
    	            				return;
    	            			}
    	            			
                            	try {
	                                // Copying into an immutable ARGB_8888 bitmap gives the jacket
	                                // its own pixels. An OutOfMemoryError from the copy is logged
	                                // to Crashlytics, and the jacket keeps its old background.
	                                Bitmap bitmap = image.copy(Bitmap.Config.ARGB_8888, false);
	                                fragment.jacket.setBackground(new BitmapDrawable(fragment.getResources(), bitmap));
                            	} catch (OutOfMemoryError e) {
                                	Crashlytics.logException(e);
                                }
                            }
                        });
                        // With this delay and duration, the jacket changes about 500 ms after the
                        // runnable runs, and the reveal is gone after about 1000 ms.
                        animator.setStartDelay(500L);
                        animator.setDuration(500L);
                        animator.start();
                    }
                });
                return;
            }
            
            if (image.isRecycled()) {
    			return;
    		}
    		if (fragment.isDetached()) {
    			return;
    		}
    		if (fragment.getActivity() == null) {
    			return;
    		}
        	
            // On this path the loaded bitmap is used without a copy, and jacket is not
            // null-checked.
            fragment.jacket.setBackground(new BitmapDrawable(fragment.getResources(), image));
            if (fragment.reveal != null) {
            	fragment.reveal.setVisibility(View.GONE);
            	fragment.reveal.setBackgroundColor(Color.TRANSPARENT);
			}
        }
        
        /**
         * A load failure and the placeholder step only write an empty debug log entry, and the
         * jacket keeps whatever it showed.
         */
        public void onBitmapFailed(Drawable paramDrawable)
        {
        	Log.d("", "");
        }
        
        public void onPrepareLoad(Drawable paramDrawable)
        {
        	Log.d("", "");
        }
    }
