package com.smartadserver.android.library.model;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;

import com.smartadserver.android.library.exception.SASPendingRequestException;
import com.smartadserver.android.library.http.SASHttpRequestManager;
import com.smartadserver.android.library.mediation.SASMediationAdManager;
import com.smartadserver.android.library.provider.http.SASHttpAdElementProvider;
import com.smartadserver.android.library.util.SASUtil;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>This class is used to load Native Ads from Smart servers. It should be used each time a new native ad must be loaded.</p>
 * <p>SASNativeAdManager instances are ready to use directly after their creation, through {@link SASNativeAdManager#requestNativeAd(NativeAdResponseHandler, int)} method.</p>
 * <p>A typical implementation will be:
 * <pre class="prettyprint">
 *     SASNativeAdManager sasNativeAdManager = new SASNativeAdManager(getApplicationContext(), placementConfig);
 *     sasNativeAdManager.requestNativeAd(new SASNativeAdManager.NativeAdResponseHandler() {
 *          @Override
 *          public void nativeAdLoadingCompleted(SASNativeAdElement nativeAdElement) {
 *              ...
 *          }
 *
 *          @Override
 *          public void nativeAdLoadingFailed(Exception e) {
 *              ...
 *          }
 *     }, 5000);
 * </pre>
 * </p>
 * <p>SASNativeAdManager requires a SASNativeAdPlacement to be properly created before used.</p>
 */
public class SASNativeAdManager {

    /**
     * Interface allowing a class to receive notification from this {@link SASNativeAdManager} instance
     * for the outcome of the loading request, a success or a failure.
     */
    public interface NativeAdResponseHandler {
        /**
         * This method will be called by current native ad manager instance in this kind of case:
         * a successful request of a SASNativeAdElement content has been done.
         * @param nativeAdElement The instance {@link SASNativeAdElement} containing loaded ad content.
         */
        void nativeAdLoadingCompleted(SASNativeAdElement nativeAdElement);

        /**
         * This method will be called by current Native Ad manager instance in this kind of cases:
         * <ul><li>The loading of ad raised an error, and no ad could be returned by the request.</li>
         * <li>An ad request was already pending on this native ad manager.</li>
         * </ul>
         *
         * @param e The exception occurred with ad loading request.
         */
        void nativeAdLoadingFailed(Exception e);
    }

    // Placement Config instance to be used whenever an Ad request would be done
    private SASNativeAdPlacement placementConfig;
    // Context used at creation time
    private Context context;
    // Current Location, when set by publisher.
    private Location geoLocation;
    // Http ad provider used for Ad Elements requests.
    private SASHttpAdElementProvider adElementProvider;

    // Internal flags for current request state.
    volatile boolean pendingAdRequest;

    // Internal Http request handler.
    public SASHttpRequestManager mHttpRequestManager;

    // Dedicated thread and its handler, used to run ad requests
    private HandlerThread mDedicatedThread;
    private Handler mDedicatedHandler;

    /**
     * SASNativeAdManager public constructor. This method needs a Context instance to be provided for creation.
     *
     * @param context The Context instance that should be used by Native Ad Manager.
     * @param placementConfig The Selected placement configuration to be used (see {@link SASNativeAdPlacement}).
     */
    public SASNativeAdManager(Context context, SASNativeAdPlacement placementConfig) {
        new SASUtil();

        // This check runs before any thread is created, so a rejected config leaves no thread
        // behind.
        if (placementConfig == null) {
            throw new IllegalArgumentException("placement config can not be null");
        }

        this.context = context;
        adElementProvider = new SASHttpAdElementProvider(context);
        // context must not be null, because getApplicationContext is called on it. The application
        // context, rather than the given one, is passed to the request manager.
        mHttpRequestManager = SASHttpRequestManager.getInstance(context.getApplicationContext());

        // create a thread with a looper that will be used to run request tasks outside the UI thread.
        mDedicatedThread = new HandlerThread("SASNativeAdManagerHandlerThread-" + System.identityHashCode(this));
        // The thread must be started before getLooper is called, since getLooper returns null for
        // a thread that is not alive.
        mDedicatedThread.start();
        mDedicatedHandler = new Handler(mDedicatedThread.getLooper());

        this.placementConfig = placementConfig;
    }

    /**
     * <p>Optional – i.e. if you don’t have access to the user’s location or don’t want to use it, you should not call this method.
     * <p>Sets the user location to be used when requesting ad. Calling this method is a facultative but highly recommanded way to improve
     * Ad delivery when a location request has been already done publisher side.</p>
     * @param location The user location to be transmitted to Smart servers.
     */
    public void setLocation(Location location) {
        if (location != null) {
            // A copy is stored so later changes to the caller's Location object do not alter what
            // is sent.
            geoLocation = new Location(location);
        } else {
            geoLocation = null;
        }
    }

    /**
     * Gets the geolocation currently set of SASNativeAdManager instance (and eventually transmitted to Smart servers with next native ad request).
     * @return The current location set, or null if no location was set.
     */
    public Location getLocation() {
        // A copy is returned so callers cannot modify the stored location.
        return ((geoLocation != null) ? new Location(geoLocation) : null);
    }

    /**
     * This method should be called when the SASNativeAdManager is not used anymore, mainly in Activity.onDestroy, to detach the ad provider from its context.
     */
    public void onDestroy() {
        if (adElementProvider != null) {
            adElementProvider.attachToContext(null);
        }
        mDedicatedThread.quit();
        mDedicatedHandler = null;
    }

    /**
     * Launches a request for loading a Native ad from Smart servers with current Native Ad Manager instance.
     * @param handler The NativeAdResponseHandler instance that should be used for receiving request loading callbacks.
     * @param timeout The maximum number of milliseconds allowed for the loading of Native Ad.
     */
    public void requestNativeAd(final NativeAdResponseHandler handler, final int timeout) {

        // Initialize a final timestamp use by handler to calculate how much time should be consumed by mediation, using difference with current system time.
        final long expirationTime = System.currentTimeMillis() + timeout;

        // only one request at a time
        if (pendingAdRequest) {
            // A null handler is tolerated only here; the rejected call is simply dropped.
            if (handler != null) {
                handler.nativeAdLoadingFailed(new SASPendingRequestException("An ad request is currently pending on this SASNativeAdManager"));
            }
            return;
        }

        final NativeAdResponseHandler handlerProxy = new NativeAdResponseHandler() {

            @Override
            public void nativeAdLoadingCompleted(SASNativeAdElement nativeAdElement) {

                // Mediation runs only when the response lists candidate mediation ads; otherwise
                // the element is handed over unchanged.
                if (nativeAdElement.getCandidateMediationAds() != null) {

                    // create a MediationManager instance overriding onAdClick for handling click counting
                    SASMediationAdManager mediationManager = new SASMediationAdManager(context, null) {

                        // Weak reference to the native ad element whose clicks are counted
                        WeakReference<SASNativeAdElement> localNativeAdElement = new WeakReference<>(nativeAdElement);

                        // The element is held weakly so the mediation manager does not keep it
                        // alive; a click after the element is collected is not counted.
                        @Override
                        protected void onAdClick() {
                            // forward the mediation click to the native ad element, if still alive
                            SASNativeAdElement element = localNativeAdElement.get();
                            if (element != null) {
                                element.triggerClickCount();
                            }
                        }
                    };


                    // request the fetching and building of selected mediation ad, using how much time was consumed in previous phases.
                    SASMediationAd selectedMediationAd = mediationManager.fetchAd(nativeAdElement.getCandidateMediationAds(),
                            expirationTime - System.currentTimeMillis());

                    // fetchAd gets what is left of the overall budget, e.g. a 5000 ms timeout with
                    // 1200 ms already spent leaves 3800 ms; once the deadline has passed this
                    // value is zero or negative.
                    nativeAdElement.setSelectedMediationAd(selectedMediationAd);
                }

                // The pending flag is cleared before the caller's handler runs, so a new request
                // can be started from inside the completion callback without being rejected as
                // pending.
                pendingAdRequest = false;
                handler.nativeAdLoadingCompleted(nativeAdElement);
            }

            @Override
            public void nativeAdLoadingFailed(Exception e) {
                // Cleared before forwarding for the same reason as on success, so a retry issued
                // from within the failure callback is accepted.
                pendingAdRequest = false;
                handler.nativeAdLoadingFailed(e);
            }
        };

        // The flag is set before the task is posted, so a second call made before the task runs
        // gets a SASPendingRequestException instead of a second request.
        pendingAdRequest = true;

        // run ad element request in the dedicated thread of given native ad manager instance to avoid UI freeze
        if (mDedicatedHandler != null) {
            mDedicatedHandler.post(new Runnable() {
                // Placement fields and the location are read when the task runs, not when
                // requestNativeAd is called, so a setLocation call in between changes what is
                // sent. An empty or null baseUrl falls back to the default host.
                @Override
                public void run() {
                    // Determine base url
                    String baseUrl = (placementConfig.baseUrl != null && placementConfig.baseUrl.length() > 0 ?
                            placementConfig.baseUrl : "https://mobile.smartadserver.com");

                    // Creating other parameters
                    JSONObject locationObject = null;
                    if (geoLocation != null) {
                        try {
                            // JSONObject.put rejects NaN and infinite doubles; in that case the
                            // exception is only logged and a partially filled object is still
                            // sent.
                            locationObject = new JSONObject();
                            locationObject.put("longitude", geoLocation.getLongitude());
                            locationObject.put("latitude", geoLocation.getLatitude());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Load a native ad instance
                    adElementProvider.loadNativeAd(baseUrl, placementConfig.siteId, placementConfig.pageId, placementConfig.formatId, placementConfig.target,
                            handlerProxy, timeout, locationObject);
                }
            });
        }
    }
}
