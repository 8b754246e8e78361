/*
 * Hosts an MRAID ad in a FrameLayout and carries out the native side of the commands the ad's web
 * view requests: expand, resize, close, open URL, play video, store picture, create calendar event
 * and orientation settings. Construction at once registers an orientation receiver, builds the
 * closeable full-screen container and the main web view, and starts loading the ad content.
 * mViewState moves through LOADING, DEFAULT, RESIZED, EXPANDED and HIDDEN, and the public
 * setViewState can also set it. Expand and resize lift the web view out of this layout into the
 * closeable container, which sits on the activity's root FrameLayout; close reverses those moves.
 * A two-part expand loads a URL into a second web view, which then becomes the target for state
 * and error events, and destroy must be called to unregister the receiver and release both web
 * views.
 */
package com.soltebex.sdk.mraid;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.soltebex.sdk.MNGAdResponse;
import com.soltebex.sdk.mraid.MNGMraidCommandFactory.MraidJavascriptCommand;
import com.soltebex.sdk.mraid.MNGMraidNativeHandler.MraidCommandListener;
import com.soltebex.sdk.util.MNGAdClickType;
import com.soltebex.sdk.util.MNGAdClosePosition;
import com.soltebex.sdk.util.MNGAdFormat;
import com.soltebex.sdk.util.MNGDebugLog;
import com.soltebex.sdk.util.MNGPlacementType;
import com.soltebex.sdk.util.MNGUtils;
import com.soltebex.sdk.view.MNGCloseableContainer;
import com.soltebex.sdk.view.MNGCloseableContainer.CloseListener;

import java.util.Map;

/**
 * The mraid view is an implementation of the Mraid API
 * This view allow to show MRAID ads 
 */
public class MNGMraidView extends FrameLayout implements MNGMraidController {
	
	/**
	 * Log tag used by every debug and error message in this class.
	 */
	private final String TAG = MNGMraidView.class.getSimpleName();
	
	// Native command handler
	private MNGMraidNativeHandler mNativeCommandHandler;
	// The MNGMraidWebView who shows the content
	private MNGMraidWebView mMraidWebView;
	// The MNGMraidWebview who shows the expanded url
	private MNGMraidWebView mTowPartMraidWebView;
	// Listener that we notify when the ad received a dedicated event
	private MraidListener mMraidListener;
	// Listener that we notify when the ad received a useCustomClose property
	private UseCustomCloseListener mUseCloseButtonListener;
	// Whether the ad allows orientation changes while expanded
	private boolean mAllowOrientationChange = true;
	// Used to store the orientation value to force when expand is called
	private MNGMraidOrientation mForceOrientation = MNGMraidOrientation.NONE;
	// Will be used to restaure previous orientation
	private Integer mOriginalActivityOrientation;
	// The container that will be used to expand in it
	private ViewGroup mExpandParentContainer;
	// The container that will be use then to display the MRaid ad in fullscreen
	private MNGCloseableContainer mCloseableAdContainer;
	// The ad Response
	private MNGAdResponse mAdResponse;
	// The type of the ad
	private MNGPlacementType mPlacementType;
	// Current ad state
	private MNGViewState mViewState = MNGViewState.HIDDEN;
	// Keeps track of device orientation
	private OrientationBroadcastReceiver mOrientationBroadcastReceiver = new OrientationBroadcastReceiver();
	
	/**
	 * Constructor
	 * @param context The current context
	 * @param adResponse The ad server response
	 * @param mraidListener The mraid listener
	 * @param useCustomCloseListener The useCustomClose listener
	 * @param adPlacementType the ad type.
	 */
	public MNGMraidView(Context context, MNGAdResponse adResponse,MraidListener mraidListener, UseCustomCloseListener useCustomCloseListener, MNGPlacementType adPlacementType) {
		// The fields are assigned before initialize() runs because initialize reads mAdResponse
		// and mPlacementType and may call the listener during the first load.
		super(context);
		mMraidListener = mraidListener;
		mUseCloseButtonListener = useCustomCloseListener;
		mAdResponse = adResponse;
		mPlacementType =  adPlacementType;
		initialize();
	}
	
	/**
	 * Initialize the view, creating the closable container and the webview
	 */
	private void initialize() {
		// Marks the view as LOADING so close() and resize() ignore requests until some later
		// setViewState call moves it to DEFAULT.
		mViewState = MNGViewState.LOADING;
		 // observe orientation changes
        mOrientationBroadcastReceiver.register(getContext());
		// Native command bridge handler
        mNativeCommandHandler = new MNGMraidNativeHandler();
        // closable container to show ad in full screen
		mCloseableAdContainer = new MNGCloseableContainer(getContext(),
				mAdResponse.getClosePosition());
		// Tapping the container's close control goes through close(), so it follows the same state
		// steps as a close requested by the ad's script.
		mCloseableAdContainer.setOnCloseListener(new CloseListener() {
			public void onClose() {
				close();
			}
		});
		
		// The last argument is false for the main web view and true for the second web view
		// created in expand(), which separates the two-part content from the ad itself.
		mMraidWebView = new MNGMraidWebView(getContext(), mPlacementType, this, false);
		addView(mMraidWebView, new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		// Content loading starts inside the constructor, so the listener's onLoaded or
		// onFailedToLoad may fire before the constructor returns.
		showContent();
	}
	
	
	/**
	 * Called to show the content
	 */
	private void showContent() {
		try {
			// A non-empty content URL is loaded only when the format is HTML; in every other case,
			// including an HTML response whose URL is null or empty, the inline content string is
			// loaded instead.
			if (mAdResponse.getFormat() == MNGAdFormat.HTML &&
					mAdResponse.getContentUrl() != null && !"".equals(mAdResponse.getContentUrl()) ) {
					mMraidWebView.loadUrl(mAdResponse.getContentUrl());
				MNGDebugLog.d(TAG, "load url " );
			} else {
				String data = mAdResponse.getContent();
					mMraidWebView.loadHtmlData(data, null);
				MNGDebugLog.d(TAG, "load content" );
			}
			
			// onLoaded is reported as soon as the load call returns without throwing; any
			// Throwable from either branch is caught and reported through onFailedToLoad instead.
			notifyAdLoaded();
		} catch (Throwable ex) {
			MNGDebugLog.e(TAG, "Exception in show content",ex);
			notifyAdFailed(ex.toString());
		}
		
	}
	
	/**
	 * Notify the listener that the ad was loaded
	 */
	private void notifyAdLoaded() {
		if (mMraidListener != null) {
			MNGDebugLog.d(TAG, "notify load succeeded");
			mMraidListener.onLoaded();
		}
	}

	/**
	 * Notify the listener that the ad failed to load
	 * @param errorMessage The error messages
	 */
	private void notifyAdFailed(String errorMessage) {
		if (mMraidListener != null) {
			MNGDebugLog.e(TAG, "notify ad failed " + errorMessage);
			mMraidListener.onFailedToLoad(errorMessage);
		}
	}

	/**
	 * Notify the listener that the ad was expanded
	 */
	private void notifyExpand() {
		if (mMraidListener != null) {
			MNGDebugLog.d(TAG, "notify ad expand");
			mMraidListener.onExpand();
		}
	}

	/**
	 * Notify the listener that the ad was open
	 */
	private void notifyOpen() {
		if (mMraidListener != null) {
			MNGDebugLog.d(TAG, "notify ad opened");
			mMraidListener.onOpen();
		}
	}
	
	/**
	 * Notify the listener that the ad was resized
	 */
	private void notifyResize() {
		if (mMraidListener != null) {
			MNGDebugLog.d(TAG, "notify ad resized");
			mMraidListener.onResize();
		}
	}
	
	/**
	 * The listener for the MraidView
	 *
	 */
	public interface MraidListener {
		public void onExpand();
		void onLoaded();
		void onFailedToLoad(String errorMessage);
		public void onOpen();
		public void onClose();
		public void onResize();
	}
	/**
	 * The listener for the useCustomClose event
	 */
	public interface UseCustomCloseListener {
		void useCustomCloseChanged(boolean useCustomClose);
	}


	/**
	 * Limits value to the range min..max; for example clampInt(0, -20, 500) gives 0 and
	 * clampInt(0, 620, 500) gives 500.
	 */
	private int clampInt(final int min, final int value, final int max) {
        return Math.max(min, Math.min(value,max));
    }

    /**
     * Close the MraidView
     */
    public void close() {
        // A null main web view means destroy() has already run, so there is nothing left to move
        // or notify.
        if ((mMraidWebView == null)) {
            MNGDebugLog.e(TAG,"Unable to close after the WebView is destroyed");
        } else if(mViewState != MNGViewState.LOADING && mViewState != MNGViewState.HIDDEN){
        	// Orientation was only locked for an expanded ad or an interstitial, so only those
        	// cases restore the activity's original orientation.
        	if (mViewState == MNGViewState.EXPANDED || mPlacementType == MNGPlacementType.INTERSTITIAL) {
                unApplyOrientation();
            }

            if(mViewState == MNGViewState.RESIZED || mViewState == MNGViewState.EXPANDED) {
            	// In a two-part expand only the second web view sits in the container; it is
            	// detached and destroyed, while the main web view never left this layout.
            	if (mTowPartMraidWebView != null && mTowPartMraidWebView.isAttached()) {
            		mCloseableAdContainer.removeView(mTowPartMraidWebView);
            		mTowPartMraidWebView.getMraidBridge().detach();
					mTowPartMraidWebView.destroy();
					mTowPartMraidWebView = null;
				} else {
					// In a one-part expand or a resize the main web view was moved into the
					// container, so it is returned here to fill this view again.
					mCloseableAdContainer.removeView(mMraidWebView);
	            	addView(mMraidWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				}

                // This view was made INVISIBLE when its web view moved out, so it is shown again
                // before the container is taken off the root.
                setVisibility(View.VISIBLE);

                getAdRootView().removeView(mCloseableAdContainer);

                // Going back to DEFAULT also refreshes screen metrics, since the web view's size
                // and position have just changed.
                setViewState(MNGViewState.DEFAULT, true);

            }else if(mViewState == MNGViewState.DEFAULT) {
                // Closing from DEFAULT hides the ad rather than removing it, and only this step
                // informs the listener through onClose.
                setVisibility(View.INVISIBLE);

                setViewState(MNGViewState.HIDDEN, true);

                if (mMraidListener != null) {
                    mMraidListener.onClose();
                }

            }
        }
    }

	/**
	 * Notify the view state
	 * @param viewState The current view state
	 * @param updateMetrics Whether to update the screen metrics after the notify
	 */
	public void setViewState(MNGViewState viewState, boolean updateMetrics) {
        // The state is stored before the current web view is looked up, so the field is updated
        // even when no web view is left to notify.
        mViewState = viewState;
        final MNGMraidWebView currentWebView = getCurrentMraidWebView();

        if (currentWebView == null) {
            MNGDebugLog.e(TAG,"Unable to update view state after the WebView is destroyed");
        } else {
            currentWebView.getMraidBridge().notifyViewState(mViewState);
            if (updateMetrics) {
                // Passing true re-sends size and position data to the script after a layout change
                // such as a resize or a return from expand.
                currentWebView.updateScreenMetricsAsync(null);
            }
        }
    }

	/**
	 * Clean all the resources
	 */
	public void destroy() {

        try {
            // Unregistering a receiver that Android no longer holds throws
            // IllegalArgumentException, which is logged so the rest of the cleanup still runs.
            mOrientationBroadcastReceiver.unregister();
        } catch (IllegalArgumentException e) {
            MNGDebugLog.e(TAG, "IllegalArgumentException : " + e.toString());
        }
        // The expanded or resized container may still be on the activity's root view, so it is
        // removed first, before its web views are destroyed.
        if (mCloseableAdContainer.getParent() != null && mCloseableAdContainer.getParent() instanceof ViewGroup) {
        	ViewGroup viewGroup = (ViewGroup) mCloseableAdContainer.getParent();
        	viewGroup.removeView(mCloseableAdContainer);
        }
        if (mNativeCommandHandler != null) {
        	mNativeCommandHandler.destroy();
        	mNativeCommandHandler = null;
		}
        // Each bridge is detached before its web view is destroyed, and the field is nulled so
        // later calls such as close() and resize() see the destroyed state.
        if (mMraidWebView != null) {
        	mMraidWebView.getMraidBridge().detach();
        	mMraidWebView.destroy();
        	mMraidWebView = null;
		}
        if (mTowPartMraidWebView != null) {
        	mTowPartMraidWebView.getMraidBridge().detach();
        	mTowPartMraidWebView.destroy();
        	mTowPartMraidWebView = null;
		}
        // Finally this view takes itself out of its parent; a second destroy() call finds the
        // fields null and the receiver unregistered and does nothing more.
        if (getParent() != null && getParent() instanceof ViewGroup) {
        	ViewGroup viewGroup = (ViewGroup) getParent();
        	viewGroup.removeView(MNGMraidView.this);
        }
    }

	/**
	 * Return the current webview
	 * @return The current webview
	 */
	public MNGMraidWebView getCurrentMraidWebView() {
        // The second web view counts only while it is attached; otherwise state changes, metrics
        // and errors all go to the main web view, which may be null after destroy().
        if (mTowPartMraidWebView != null && mTowPartMraidWebView.isAttached()) {
            return mTowPartMraidWebView;
        } else {
            return mMraidWebView;
        }
    }

	@Override
	public void expand(String url, boolean shouldUseCustomClose,
			boolean isModal) {

		 // Expand is honoured only from DEFAULT or RESIZED; requests while LOADING, HIDDEN,
		 // already EXPANDED or after destroy() are ignored without an error event.
		 if (!(mMraidWebView == null) && (mViewState == MNGViewState.DEFAULT || mViewState == MNGViewState.RESIZED)) {
			 // Macros in the URL are filled from the ad response before the URL is checked, so the
			 // check sees the final address.
			 url = MNGUtils.applayMacro(url, mAdResponse.getAdId(), mAdResponse.getUrlClick(),mAdResponse.getRequestBuilder(), mAdResponse.getPublisherId());

			 // A null URL means a one-part expand; only a non-null URL that fails
			 // URLUtil.isValidUrl is rejected, with an error event sent to the script.
			 if(url != null && !URLUtil.isValidUrl(url)){
				 MNGMraidWebView currentMraidWebView = getCurrentMraidWebView();
			            currentMraidWebView.getMraidBridge().fireErrorEvent(MraidJavascriptCommand.EXPAND.getCommand(), "URL passed to expand() was invalid.");
			 }else{

		 boolean isTwoPartExpand = false;
		if (url != null) {
			isTwoPartExpand = true;
		}

		// Orientation is applied before any view is moved, and this also stores the activity's
		// original orientation for close() to restore.
		applyOrientation();

		if (isTwoPartExpand) {
			// The second web view is created and told to load before it is added to the container
			// below.
			mTowPartMraidWebView = new MNGMraidWebView(getContext(), mPlacementType, this, true);
			mTowPartMraidWebView.loadUrl(url);
		}

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// From DEFAULT the container is not yet on screen, so it is built up here and then added
		// to the root view.
		if(mViewState == MNGViewState.DEFAULT){
			// add second part if needed and add current view to it
			if (isTwoPartExpand) {
				mCloseableAdContainer.addView(mTowPartMraidWebView, lp);

			} else {
				// For a one-part expand the main web view is moved from this layout into the
				// container, and this view stays in place but INVISIBLE.
				removeView(mMraidWebView);
				setVisibility(View.INVISIBLE);
				mCloseableAdContainer.addView(mMraidWebView, lp);
			}

			// The margins keep the full-size container clear of the area outside the window's
			// visible frame, such as system bars; see getNeededMargin.
			getAdRootView().addView(mCloseableAdContainer, applayMargin (new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)));

		}else if(mViewState == MNGViewState.RESIZED){
			// add second part if needed and add current view to it
			if (isTwoPartExpand) {
				// From RESIZED the main web view is already in the container; a two-part expand
				// moves it back here so the container holds only the new web view.
				mCloseableAdContainer.removeView(mMraidWebView);
				addView(mMraidWebView, lp);
				setVisibility(View.INVISIBLE);
				mCloseableAdContainer.addView(mTowPartMraidWebView,lp );

			}
			// In both RESIZED cases the container is already on the root view, so only its layout
			// params change to full size with margins.
			mCloseableAdContainer.setLayoutParams(applayMargin(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)));
		}

		// Applies the requested custom-close flag to the container and forwards it to the
		// UseCustomCloseListener.
		useCustomClose(shouldUseCustomClose);
		// The state is set directly rather than through setViewState, so screen metrics are not
		// refreshed here.
		mViewState = MNGViewState.EXPANDED;

		// Only the main web view is told it is EXPANDED; a new second web view receives no state
		// event from this method.
		if (isTwoPartExpand == false) {
			mMraidWebView.getMraidBridge().notifyViewState(mViewState);
		}
		notifyExpand();

		 }
		}

	}

	/**
	 * Will apply the default mraid orientation
	 */
	private void applyOrientation() {
        // With no forced orientation, the outcome depends on whether the ad allows orientation
        // changes.
        if (mForceOrientation == MNGMraidOrientation.NONE) {
            // Allowing changes means no lock is wanted, so any earlier lock is released and the
            // original orientation restored.
            if (mAllowOrientationChange) {
                unApplyOrientation();
            } else {
                // Locking to the current orientation needs an Activity context; otherwise nothing
                // is locked and an error is logged.
                if (getContext() instanceof Activity) {
                    Activity activity = (Activity) getContext();
                    int currentActivityOrientation = MNGUtils.getScreenOrientation(activity);
                    lockOrientation(currentActivityOrientation);
                } else {
                    MNGDebugLog.e(TAG,"Unable to set MRAID expand orientation to 'none'; expected passed in Activity Context.");
                }
            }
        } else {
            // A forced orientation is locked using its ActivityInfo constant.
            lockOrientation(mForceOrientation.getActivityInfoOrientation());
        }
    }

	
    /**
     * Lock the mraid view to the last observed orientation.
     * @param currentOrientation The last observed orientation
     */
    private void lockOrientation(int currentOrientation) {
        // The check uses mForceOrientation, not the value passed in; if that setting cannot be
        // forced on this activity, the orientation is left unchanged.
        if (!shouldAllowForceOrientation(mForceOrientation)) {
            MNGDebugLog.e( TAG, "Attempted to lock orientation to unsupported value: " + mForceOrientation.name());
            return;
        }

        // The cast holds for both callers in this class: a NONE setting reaches here only after
        // the Activity check in applyOrientation, and any other setting makes
        // shouldAllowForceOrientation return false for a non-Activity context.
        Activity activity = (Activity) getContext();

        // Only store the original orientation the first time we lock orientation.
        if (mOriginalActivityOrientation == null) {
            // The requested orientation is saved only the first time, so a second lock during the
            // same expand still restores the activity's first value.
            mOriginalActivityOrientation = activity.getRequestedOrientation();
        }

        activity.setRequestedOrientation(currentOrientation);
    }

	/**
	 * Restaure the overriden orientation
	 */
	private void unApplyOrientation() {
        // The original orientation is restored only if one was stored and the context is an
        // Activity; the field is cleared in every case so the next lock stores afresh.
        if (mOriginalActivityOrientation != null && getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            activity.setRequestedOrientation(mOriginalActivityOrientation);
        }
        mOriginalActivityOrientation = null;

    }

	/**
	 * Gets the RootView for the expanded Ad
	 * @return The root view
	 */
	public ViewGroup getAdRootView() {
		
		// The root container is looked up once and cached for later calls, even when the lookup
		// found nothing.
		if (mExpandParentContainer != null ) {
			return mExpandParentContainer;
		}
		
		 View rootView;
		 // With an Activity context the window's decor view is used; otherwise the top of this
		 // view's own hierarchy is used.
		 if (getContext() instanceof Activity) {
	            Activity act = (Activity) getContext();
	            rootView = act.getWindow().getDecorView();
	        } else {
	            rootView = this.getRootView();
	        }
		 
		FrameLayout rootParent = null;

        // This is the easy answer if you had Activity's passed in properly.
        if (rootView instanceof FrameLayout) {
        	// The root is used directly when it is already a FrameLayout.
        	rootParent = (FrameLayout) rootView;
        }
        // No Activity was passed in, so let's comb through the View to find the content.
        else if (rootView != null) {
            // Otherwise the standard content frame is searched for; if that is also not a
            // FrameLayout, null is cached and returned.
            View content = rootView.findViewById(android.R.id.content);
            if (content instanceof FrameLayout) {
            	rootParent = (FrameLayout) content;
            }
        }
		
        mExpandParentContainer = rootParent;
		return mExpandParentContainer;
	}
	/**
	 * Calculate expanded view margins
	 * @return The margins left, top, right, bottom as an array
	 */
	public int[] getNeededMargin() {
	
		 ViewGroup rootView = getAdRootView();
		
		 int leftMarin = 0;
		 int topMargin = 0;
		 int rightMargin = 0;
		 int bottomMargin = 0;
		
		 if (rootView != null){
		 int[] locationOnScreen = new int[2];
		 rootView.getLocationOnScreen(locationOnScreen);
		 int thresholdRootContainerY = locationOnScreen[1];
		 // Margins are computed only when the root starts at the top of the screen; any other
		 // root, or a null root, gets all four margins as zero.
		 if(thresholdRootContainerY == 0 ){
		 Rect rect = new Rect();
		 rootView.getWindowVisibleDisplayFrame(rect);
		 
		 // For example a 1080 by 1920 root with a visible frame from top 63 to bottom 1794 gives a
		 // top margin of 63 and a bottom margin of 1920 - 1794 = 126.
		 topMargin = rect.top;
		 leftMarin = rect.left;
		 bottomMargin = rootView.getHeight() - rect.bottom;
		 rightMargin = rootView.getWidth() -  rect.right;
		 	}
		 }
		 
		 MNGDebugLog.d(TAG," leftMarin : " + leftMarin + " topMargin : " + topMargin + " rightMargin : " + rightMargin + " bottomMargin : " + bottomMargin  );
	     return new int[]{leftMarin, topMargin, rightMargin, bottomMargin};
	}


	/**
	 * Calculate the margins for a given LayoutParams
	 * @param params The LP to update
	 * @return The updated FrameLayout.LayoutParams with the margins
	 */
	private FrameLayout.LayoutParams applayMargin (FrameLayout.LayoutParams params) {
		
		final int[] margins = this.getNeededMargin();
		
		// The values are applied in the order left, top, right, bottom, the same order
		// getNeededMargin returns them.
		params.setMargins(margins[0], margins[1], margins[2], margins[3]);
		
		return params;
	}



	@Override
	public void openUrl(String url) {
		 // The URL gets the same macro substitution as expand() before it is opened externally,
		 // and the listener is then told the ad was opened.
		 url = MNGUtils.applayMacro(url, mAdResponse.getAdId(), mAdResponse.getUrlClick(),mAdResponse.getRequestBuilder(), mAdResponse.getPublisherId());
		 MNGUtils.openUrl(url, MNGAdClickType.EXTERNAL,  getContext());
		 notifyOpen();
	}

	
	@Override
	public void showVideo(String url) {
		 url = MNGUtils.applayMacro(url, mAdResponse.getAdId(), mAdResponse.getUrlClick(),mAdResponse.getRequestBuilder(), mAdResponse.getPublisherId());
		 // Playback is handed to the native command handler with the expanded URL; after destroy()
		 // that handler is null.
		 mNativeCommandHandler.playVideo(getContext(),url);
		 notifyOpen();
	}
	
	@Override
	public void resize(int widthDp, int heightDp, int offsetXDp,
			int offsetYDp, MNGAdClosePosition closeButtonPosition,
			boolean allowOffscreen) {
		// Critical: Don't allow resize() if the WebView is destroyed
        if (mMraidWebView == null) {
            MNGDebugLog.e(TAG,"Unable to resize after the WebView is destroyed");
        } else if(mViewState != MNGViewState.LOADING && mViewState != MNGViewState.HIDDEN){

        	// An expanded ad may not resize, and the script receives an error event naming the
        	// resize command.
        	if (mViewState == MNGViewState.EXPANDED) {
                MNGDebugLog.e(TAG, "Not allowed to resize from an already expanded ad");
                getCurrentMraidWebView().getMraidBridge().fireErrorEvent(MraidJavascriptCommand.RESIZE.getCommand(),"Not allowed to resize from an already expanded ad");
                return;
            }
        	
        	// Interstitial placements cannot resize either, whatever their current state.
        	if (mPlacementType == MNGPlacementType.INTERSTITIAL) {
                MNGDebugLog.e(TAG, "Not allowed to resize from an interstitial ad");
                getCurrentMraidWebView().getMraidBridge().fireErrorEvent(MraidJavascriptCommand.RESIZE.getCommand(),"Not allowed to resize from an interstitial ad");
                return;
            }
        	
        	// MRAID sizes and offsets arrive in dp and are converted to pixels so they can be
        	// compared with the root view's pixel rect.
        	int rawWidthInPx = (int) MNGUtils.convertDpToPixel(widthDp,getContext());
            int rawHeightInPx = (int) MNGUtils.convertDpToPixel(heightDp,getContext());
            int rawOffsetXInPx = (int) MNGUtils.convertDpToPixel(offsetXDp,getContext());
            int rawOffsetYInPx = (int) MNGUtils.convertDpToPixel(offsetYDp,getContext());

            // The rect starts as a zero-size point at the web view's current top-left corner and
            // is then offset and grown.
            Rect newAdPosition = new Rect(getCurrentMraidWebView().getLeft(),getCurrentMraidWebView().getTop(), getCurrentMraidWebView().getLeft() , getCurrentMraidWebView().getTop());

            // calculate new ad position
            newAdPosition.offset(rawOffsetXInPx, rawOffsetYInPx);
            // For example, with the web view at (0, 100), an offset of (10, 20) px and a size of
            // 300 by 250 px, the rect becomes left 10, top 120, right 310, bottom 370.
            newAdPosition.right += rawWidthInPx;
            newAdPosition.bottom += rawHeightInPx;

            // With allowOffscreen false the new rect must fit inside the root view and is shifted
            // to stay on screen; with true it is used as computed.
            if (!allowOffscreen) {
            	 Rect rootViewRect = getCurrentMraidWebView().getScreenMetrics().getRootViewRect();

                // A size larger than the root view in either direction cannot be fixed by
                // shifting, so the resize is dropped after logging, with no event sent to the
                // script.
                if (newAdPosition.width() > rootViewRect.width() || newAdPosition.height() > rootViewRect.height()) {
                    MNGDebugLog.e(TAG, "resizeProperties specified a size ("

                            + widthDp + ", " + heightDp + ") and offset (" + offsetXDp + ", " + offsetYDp

                            + ") that doesn't allow the ad to appear within the max allowed size ("

                            + getCurrentMraidWebView().getScreenMetrics().getRootViewRectDips().width() + ", " + getCurrentMraidWebView().getScreenMetrics().getRootViewRectDips().height() + ")");

                    return;
                }


                // maxXShift and maxYShift are the largest left and top values that keep the ad's
                // right and bottom edges inside the root.
                int maxXShift = rootViewRect.right - newAdPosition.width();
                int maxYShift = rootViewRect.bottom - newAdPosition.height();

                // For example, in a root spanning 0..1080, a rect of width 300 starting at left
                // 900 gets maxXShift 780 and is moved to x 780.
                int newX = clampInt(rootViewRect.left, newAdPosition.left, maxXShift);
                int newY = clampInt(rootViewRect.top, newAdPosition.top, maxYShift);
                newAdPosition.offsetTo(newX, newY);
            }
            
            
            // The container is placed with a fixed size and left and top margins; the web view
            // inside it fills it.
            FrameLayout.LayoutParams  mLayoutParams = new FrameLayout.LayoutParams(newAdPosition.width(), newAdPosition.height());
            mLayoutParams.leftMargin = newAdPosition.left;
            mLayoutParams.topMargin = newAdPosition.top;
            
                
            // The first resize moves the web view from this layout into the container on the root
            // view, and later resizes only move or resize the container.
            if (mViewState == MNGViewState.DEFAULT) {
                removeView(mMraidWebView);
                setVisibility(View.INVISIBLE);
                
                mCloseableAdContainer.addView(mMraidWebView,new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                
                getAdRootView().addView(mCloseableAdContainer,mLayoutParams);
            } else if (mViewState == MNGViewState.RESIZED) {
            	mCloseableAdContainer.setLayoutParams(mLayoutParams);
            }

            // The close region is laid out from the requested position, the final ad rect and the
            // root rect.
            mCloseableAdContainer.applyCloseRegionBounds(closeButtonPosition, newAdPosition, getCurrentMraidWebView().getScreenMetrics().getRootViewRect());
            // RESIZED is set through setViewState with a metrics refresh, so the script learns
            // both the new state and the new geometry.
            setViewState(MNGViewState.RESIZED, true);
            notifyResize();
        }
	}

	@Override
	public void useCustomClose(boolean shouldUseCusomClose) {
		// The container gets the negated flag, so a custom close turns it off and its absence
		// turns it on.
		mCloseableAdContainer.setVisibility(!shouldUseCusomClose);
        if (mUseCloseButtonListener != null) {
            mUseCloseButtonListener.useCustomCloseChanged(shouldUseCusomClose);
        }
	}
	
	@Override
	public void setorientationProperties(boolean allowOrientationChange,
			MNGMraidOrientation forceOrientation) {
		 // A setting this activity cannot honour is refused and the stored properties stay
		 // unchanged.
		 if (!shouldAllowForceOrientation(forceOrientation)) {
	            MNGDebugLog.e(TAG, "Unable to force orientation to " + forceOrientation);
	        } else {
	            mAllowOrientationChange = allowOrientationChange;
	            mForceOrientation = forceOrientation;
	            // New properties take effect at once only while expanded or for interstitials;
	            // otherwise they are kept for the next expand().
	            if (mViewState == MNGViewState.EXPANDED || mPlacementType == MNGPlacementType.INTERSTITIAL) {
	                applyOrientation();
	            }
	        }
	    }
	
	 @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	    boolean shouldAllowForceOrientation(
	            MNGMraidOrientation orientation) {
	        // NONE asks for no lock, so it is always allowed, even without an Activity.
	        if (orientation == MNGMraidOrientation.NONE) {
	            return true;
	        }
	        // Any forced orientation needs an Activity context so it can read the manifest entry
	        // and request an orientation.
	        if (!(getContext() instanceof Activity)) {
	            return false;
	        }

	        Activity activity = (Activity) getContext();
	        ActivityInfo activityInfo;
	        try {
	            ComponentName componentName = new ComponentName(activity, activity.getClass());

	            // Any failure to read the activity's manifest entry makes the check return false.
	            activityInfo = activity.getPackageManager().getActivityInfo(componentName, 0);
	        } catch (Exception e) {
	            return false;
	        }
	        // If the activity set an explicit android:screenOrientation, require it to match the
	        // desired forceOrientation.

	        int actInfoScreenOrientation = activityInfo.screenOrientation;
	        // If the activity declares a fixed screenOrientation, only that same orientation may
	        // be forced.
	        if (actInfoScreenOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
	            return (actInfoScreenOrientation == orientation.getActivityInfoOrientation());
	        } else {
	            // With no declared orientation, the activity must handle orientation changes
	            // itself, as shown by configChanges.
	            boolean configChangesOrientation = MNGUtils.bitMaskContainsFlag(
	                    activityInfo.configChanges, ActivityInfo.CONFIG_ORIENTATION);
	            // Below API 13 the orientation flag alone is enough; from API 13 the activity must
	            // also declare screenSize, so a manifest with only the orientation flag returns
	            // false there.
	            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
	                return configChangesOrientation;
	            } else {
	                // On Android 3.2 and above, we need to declare that we handle both orientation change types.
	                return configChangesOrientation && MNGUtils.bitMaskContainsFlag(
	                        activityInfo.configChanges, ActivityInfo.CONFIG_SCREEN_SIZE);
	            }
	        }
	    }
	 
	
	@Override
	public void showUserDownloadImageAlert(String url) {
		url = MNGUtils.applayMacro(url, mAdResponse.getAdId(), mAdResponse.getUrlClick(),mAdResponse.getRequestBuilder(), mAdResponse.getPublisherId());

        try {
            // The handler reports the outcome through MraidCommandListener, and both results are
            // posted so that the UI work runs on this view's UI thread.
            mNativeCommandHandler.storePicture(getContext(), url, new MraidCommandListener() {
                @Override
                public void onFailure(final Exception exception) {
                    // The current web view is looked up when the posted task runs, so an ad
                    // destroyed meanwhile gets a log entry instead of an error event.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            final MNGMraidWebView currentWebView = getCurrentMraidWebView();
                            if (currentWebView != null) {
                                currentWebView.getMraidBridge().fireErrorEvent(MraidJavascriptCommand.STORE_PICTURE.getCommand(),"Failed to store picture");
                            } else {
                                MNGDebugLog.e(TAG, "Unable to fire error after the WebView is destroyed");
                            }
                        }
                    });
                }

                @Override
                public void onSuccess() {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // A successful save shows a short confirmation toast and sends nothing
                            // to the script.
                            Toast.makeText(getContext(), "Image successfully saved.", Toast.LENGTH_SHORT).show();

                        }
                    });
                }
            });
        } catch (Exception e) {
            // A failure thrown directly by storePicture is turned into the same store-picture
            // error event as the asynchronous failure.
            final MNGMraidWebView currentWebView = getCurrentMraidWebView();
            if (currentWebView != null) {
                currentWebView.getMraidBridge().fireErrorEvent(MraidJavascriptCommand.STORE_PICTURE.getCommand(),"Failed to store picture");
            } else {
                MNGDebugLog.e(TAG, "Unable to fire error after the WebView is destroyed");
            }
        }
        // onOpen is reported as soon as the request has been passed on or has failed, before any
        // asynchronous result arrives.
        notifyOpen();
	}

	@Override
	public void createCalendarEvent(Map<String, String> params) {
		 try {
	            // A thrown exception becomes a create-calendar-event error event for the script,
	            // and onOpen is still reported afterwards.
	            mNativeCommandHandler.createCalendarEvent(getContext(), params);
	        } catch (Exception e) {
	            final MNGMraidWebView currentWebView = getCurrentMraidWebView();
	            if (currentWebView != null) {
	                currentWebView.getMraidBridge().fireErrorEvent(MraidJavascriptCommand.CREATE_CALENDAR_EVENT.getCommand(),"Failed to create event");
	            } else {
	                MNGDebugLog.e(TAG, "Unable to fire error after the WebView is destroyed");
	            }
	        }
		 notifyOpen();
		
	}

	 /**
     * Observes orientation change for the current activity and notifies the MRAID script if the orientation changed.
     */
    private class OrientationBroadcastReceiver extends BroadcastReceiver {
        /**
         * The context given at registration; null means the receiver is not registered, which
         * onReceive and unregister both check.
         */
        private Context mContext;
        /**
         * Starts at -1, which matches no real rotation value, so the first configuration broadcast
         * always counts as a change.
         */
        private int mLastRotation = -1;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts still delivered after unregister() are ignored.
            if (mContext == null) {
                return;
            }

            if (Intent.ACTION_CONFIGURATION_CHANGED.equals(intent.getAction())) {
                WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                int rotation = windowManager.getDefaultDisplay().getRotation();
                // Configuration changes that keep the same rotation, such as a locale change, do
                // not resend metrics.
                if (rotation != mLastRotation) {
                    // If the rotation has changed since last broadcast (including the first
                    // broadcast), notify the creative.
                    mLastRotation = rotation;
                    
                    final MNGMraidWebView currentWebView = getCurrentMraidWebView();
                    if (currentWebView == null) {
                        MNGDebugLog.e(TAG, "Unable to update orientation after the WebView is destroyed");
                    } else {
                        currentWebView.updateScreenMetricsAsync(null);
                    }
                }
            }
        }

        /**
         * Called once from initialize(), so each MNGMraidView holds one registration until
         * destroy() calls unregister.
         */
        public void register(Context context) {
            mContext = context;
            if (mContext != null) {
                mContext.registerReceiver(OrientationBroadcastReceiver.this,new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED));

            }
        }

        /**
         * Clearing mContext makes a second call a no-op instead of an IllegalArgumentException
         * from Android.
         */
        public void unregister() {
            if (mContext != null) {
                mContext.unregisterReceiver(OrientationBroadcastReceiver.this);
                mContext = null;
            }
        }
    }

}
