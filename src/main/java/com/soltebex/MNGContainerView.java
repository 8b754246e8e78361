/*
 * RelativeLayout that shows an ad view and replaces it on a timer with a new banner or in-feed ad
 * from a fresh factory. The handler runs refresh once per interval; a request is started only when
 * the screen is interactive and at least 60% of the container is on screen, and otherwise the
 * check is retried later. A load swaps in the new view, releases the initial adapter and the
 * previous ad's factory, and schedules the next refresh; a failure keeps the current view and
 * reschedules. Attaching to a window restarts the timer, detaching stops it, and releaseMemory
 * tears everything down.
 */
package com.soltebex;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.soltebex.listener.MNGBannerListener;
import com.soltebex.listener.MNGClickListener;
import com.soltebex.listener.MNGInfeedListener;
import com.soltebex.listener.MNGRefreshListener;
import com.soltebex.util.MNGDebugLog;
import com.soltebex.util.MNGFrame;
import com.soltebex.util.MNGPreference;
import com.soltebex.util.MNGUtils;

/**
 * Container that handles refresh based on visibility criteria
 */
public class MNGContainerView extends RelativeLayout implements MNGBannerListener,
        MNGInfeedListener {

    private final String TAG = MNGContainerView.class.getSimpleName();

    private Context mContext;
    private Handler mHandler;
    private Runnable mRunnable;
    private int mRefreshRate;
    private String mPlacementId;
    private MNGPreference mMNGPreference;
    private MNGFrame mMNGFrame;
    private MNGClickListener mClickListener;
    private MNGRefreshListener mRefreshListener;
    private MNGBannerListener mBannerListener;

    private View mAdView;
    /**
     * The first factory is the request in flight, and the second belongs to the ad on screen;
     * onDidLoad moves the first into the second.
     */
    private SolteBexFactory mFirstMNGFactory;
    private SolteBexFactory mSecondMNGFactory;
    /**
     * Adapter that produced the ad passed in, released after the first successful refresh.
     */
    private MNGAdapter mInitAdapter;
    /**
     * Set only by the listener constructor; it chooses createBanner over createInfeed.
     */
    private boolean mIsBannerContainer;

    public MNGContainerView(Context context, MNGFrame frame, MNGPreference preference,
            String placementId, int refreshRate, MNGAdapter initAdapter, View adView,
            MNGBannerListener listener) {
        this(context,frame,preference,placementId, refreshRate, initAdapter,adView);
        mBannerListener = listener;
        mIsBannerContainer = true;
    }
    public MNGContainerView(Context context, MNGFrame frame, MNGPreference preference,
            String placementId, int refreshRate, MNGAdapter initAdapter, View adView) {
        super(context);
        mAdView = adView;
        mMNGFrame = frame;
        mContext = context;
        mPlacementId = placementId;
        // The rate is given in seconds and stored in milliseconds, so 30 gives 30000;
        // onAttachedToWindow starts the cycle only when the rate is positive.
        mRefreshRate = refreshRate * 1000;
        mMNGPreference = preference;
        mInitAdapter = initAdapter;
        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        };
    }

    /**
     * refresh
     */
    private void refresh() {
        // A null placement ends the cycle, since nothing is rescheduled.
        if (mPlacementId != null) {
            // check whether container is visible or not
            Rect scrollBounds = new Rect();
            // Both visible sides must be at least 30 px before the area is compared.
            if (isScreenOn(getContext()) && isShown()
                    && getGlobalVisibleRect(scrollBounds)
                    && scrollBounds.width() >= 30 && scrollBounds.height() >= 30) {
                // For a 320x50 container the total is 16000, so at least 9600 px must be visible:
                // a 320x30 visible strip passes exactly.
                int visible = scrollBounds.width() * scrollBounds.height();
                int total = getWidth() * getHeight();
                // at least 60 % is seen on screen
                if (visible >= total * 6 / 10) {
                    // Kept from an attempt that did not load. It is cleared once it loads, and released on detach.
                    if (mFirstMNGFactory == null) {
                        mFirstMNGFactory = new SolteBexFactory(mContext);
                    }
                    mFirstMNGFactory.setPlacementId(mPlacementId);
                    // Repeats are driven by this container's handler, so the factory is set up as
                    // non-refreshable.
                    mFirstMNGFactory.setRefreshable(false);
                    mFirstMNGFactory.setClickListener(mClickListener);
                    if(mIsBannerContainer) {
                        mFirstMNGFactory.setBannerListener(this);
                        // A request that does not start is retried after one interval; a started
                        // one waits for its load or fail callback, which reschedules.
                        if(!mFirstMNGFactory.createBanner(mMNGFrame, mMNGPreference)){
                            scheduleRefresh();
                        }
                    } else {
                        mFirstMNGFactory.setInfeedListener(this);
                        if(!mFirstMNGFactory.createInfeed(mMNGFrame, mMNGPreference)){
                            scheduleRefresh();
                        }
                    }
                    // No reschedule here, because the callbacks do it.
                    return;
                }
            }
            // Not visible enough, or the screen is off: check again after one interval.
            scheduleRefresh();
        }
    }

    /*
     * schedule refresh
     */
    private void scheduleRefresh() {
        MNGDebugLog.d(TAG, "schedule refresh");
        // The handler is null after releaseMemory, so no refresh is posted once released.
        if (mHandler != null) {
            mHandler.postDelayed(mRunnable, mRefreshRate);
        }
    }

    @Override
    public void addView(View view) {
        if (view == null) {
            return;
        }
        super.addView(view);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
	private boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn;
        // From API 20 the interactive state is used instead of the older screen-on call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            isScreenOn = pm.isInteractive();
        }else{
            isScreenOn = pm.isScreenOn();
        }
        MNGDebugLog.d(TAG, "screen  " + (isScreenOn ? "on " : "off"));
        return isScreenOn;
    }

    /**
     * SETTER
     */
    public void setRefreshListener(MNGRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setClickListener(MNGClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Listeners
     */
    @Override
    public void bannerDidFail(Exception exception) {
        MNGDebugLog.e(TAG, "banner did fail to refresh " + exception.toString());
        // The current ad view stays in place, and a new attempt follows after one interval.
        scheduleRefresh();
        onRefreshFailed(exception);
    }

    @Override
    public void infeedDidFail(Exception exception){
        MNGDebugLog.e(TAG, "infeed did fail to refresh " + exception.toString());
        scheduleRefresh();
        onRefreshFailed(exception);

    }

    @Override
    public void bannerDidLoad(View view, int preferredHeight){
        MNGDebugLog.d(TAG, "banner did refresh preferred height : " + preferredHeight + "dp");
        // If the preferred height differs from the current height, the banner listener gets the
        // new frame in dp: for 250 dp at density 2, a 100 px container reports a frame of its
        // width in dp by 250.
        if(getHeight() != (int) MNGUtils.convertDpToPixel(preferredHeight , mContext) && mBannerListener != null){
            int width = (int)MNGUtils.convertPixelsToDp(getWidth(), mContext);
            mBannerListener.bannerResize(new MNGFrame(width,preferredHeight));
        }
        // The layout height is set in pixels whether or not a resize was reported.
        getLayoutParams().height = (int) MNGUtils.convertDpToPixel(preferredHeight , mContext);
        requestLayout();
        onDidLoad(view);
        onRefreshSucceed();
    }

    @Override
    public void infeedDidLoad(View view){
        MNGDebugLog.d(TAG, "infeed did refresh ");
        onDidLoad(view);
        onRefreshSucceed();
    }
    @Override
    public void bannerResize(MNGFrame frame) {
        if(mBannerListener != null) {
            mBannerListener.bannerResize(frame);
        }
    }

    private void onDidLoad(View view) {
        //remove the previous views; addView(View view) skips a null view
        removeAllViews();
        // The new view is added before the old factory is released, so the previous ad stays shown
        // until it is replaced.
        mAdView = view;
        addView(mAdView);
        // release the initial adapter once the new ad view is in place
        if (mInitAdapter != null) {
            mInitAdapter.releaseMemory();
            mInitAdapter = null;
        }
        if (mSecondMNGFactory != null) {
            mSecondMNGFactory.releaseMemory();
        }
        // The loaded request's factory now owns the displayed ad, and the next refresh starts from
        // a new factory.
        mSecondMNGFactory = mFirstMNGFactory;
        mFirstMNGFactory = null;
        scheduleRefresh();
    }

    private void onRefreshFailed(Exception even) {
        if (mRefreshListener != null) {
            mRefreshListener.onRefreshFailed(even);
        }
    }

    private void onRefreshSucceed() {
        if (mRefreshListener != null) {
            mRefreshListener.onRefreshSucceed();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MNGDebugLog.d(TAG, "on attached to window");
        // When the container is re-attached, the stored view is added back if it has no parent,
        // and the timer restarts only for a positive rate.
        if (mAdView != null && mAdView.getParent() == null) {
            addView(mAdView);
        }
        if (mRefreshRate > 0) {
            scheduleRefresh();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        MNGDebugLog.d(TAG, "on detattached from window");
        if (mHandler != null) {
            // Detaching stops pending refreshes and frees the request in flight, but keeps the
            // factory of the displayed ad so the view can come back on re-attach.
            mHandler.removeCallbacks(mRunnable);
        }
        if (mFirstMNGFactory != null) {
            mFirstMNGFactory.releaseMemory();
            mFirstMNGFactory = null;
        }
        super.onDetachedFromWindow();
    }

    /*
     * MEMORY
     */
    public void releaseMemory() {
        // Removes the views and the container itself from its parent, then stops and drops the
        // handler and releases both factories; the container cannot refresh afterwards.
        removeAllViews();
        ViewGroup parent = ((ViewGroup) getParent());
        if (parent != null) {
            parent.removeView(this);
        }

        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler = null;
        }
        if (mFirstMNGFactory != null) {
            mFirstMNGFactory.releaseMemory();
            mFirstMNGFactory = null;
        }
        if (mSecondMNGFactory != null) {
            mSecondMNGFactory.releaseMemory();
            mSecondMNGFactory = null;
        }
    }
}
