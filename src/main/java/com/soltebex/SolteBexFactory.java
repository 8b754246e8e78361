package com.soltebex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.soltebex.global.MNGConstants;
import com.soltebex.listener.MNGBannerListener;
import com.soltebex.listener.MNGClickListener;
import com.soltebex.listener.MNGInfeedListener;
import com.soltebex.listener.MNGInterstitialListener;
import com.soltebex.listener.MNGNativeCollectionListener;
import com.soltebex.listener.MNGNativeListener;
import com.soltebex.listener.MNGRefreshListener;
import com.soltebex.listener.SolteBexSDKFactoryListener;
import com.soltebex.util.MNGCappingManager;
import com.soltebex.util.MNGDebugLog;
import com.soltebex.util.MNGEvent;
import com.soltebex.util.MNGEventAnalyticsManager;
import com.soltebex.util.MNGFrame;
import com.soltebex.util.MNGInterstitialManager;
import com.soltebex.util.MNGParameter;
import com.soltebex.util.MNGPlacementServer;
import com.soltebex.util.MNGPreference;
import com.soltebex.util.MNGRequestAnalyticsManager;
import com.soltebex.util.MNGServer;
import com.soltebex.util.MNGSharedPreferences;
import com.soltebex.util.MNGStack;
import com.soltebex.util.MNGUtils;
import com.soltebex.util.SolteBexType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry point of the mediation SDK. initialize() fetches the dispatcher (placements and their ad
 * servers); each factory then serves one placement at a time through the placement's ad servers in
 * priority order, the first network that fills winning.
 */
public class SolteBexFactory extends MNGAdapter implements MNGBannerListener, MNGInterstitialListener,
        MNGNativeListener, MNGInfeedListener, MNGClickListener, MNGRefreshListener, MNGNativeCollectionListener {

    private static final String TAG = SolteBexFactory.class.getSimpleName();

    /** adapter name (dispatcher) -> adapter class, network SDK class that must be present */
    private static final String[][] ADAPTERS = {
            {MNGParameter.MNGMngperf, "com.soltebex.MNGMngPerfAdapter", null},
            {MNGParameter.MNGAppsFire, "com.soltebex.MNGAppsFireAdapter", null},
            {MNGParameter.MNGDFP, "com.soltebex.MNGDFPAdapter", MNGConstants.Library.MNG_DFP},
            {MNGParameter.MNGFb, "com.soltebex.MNGFacebookAdapter", MNGConstants.Library.MNG_FB},
            {MNGParameter.MNGAmazon, "com.soltebex.MNGAmazonAdapter", MNGConstants.Library.MNG_AMAZON},
            {MNGParameter.MNGFlurry, "com.soltebex.MNGFlurryAdapter", MNGConstants.Library.MNG_FLURRY},
            {MNGParameter.MNGSmartAdServer, "com.soltebex.MNGSASAdapter", MNGConstants.Library.MNG_SAS},
            {MNGParameter.MNGTelbevio, "com.soltebex.MNGTelbevioAdapter", MNGConstants.Library.MNG_TELBEVIO},
            {MNGParameter.MNGOgury, "com.soltebex.MNGOguryAdapter", MNGConstants.Library.MNG_OGURY}};

    private static volatile boolean sInitialized;
    private static String sAppId;
    private static Context sContext;
    private static SolteBexSDKFactoryListener sListener;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mPlacementId;
    private boolean mRefreshable = true;
    private boolean mBusy;
    private boolean mAutoDisplay;
    private boolean mInterstitialShowen;
    private MNGFrame mFrame;
    private MNGPreference mPreference;
    private MNGPlacementServer mPlacement;
    private ArrayList<MNGServer> mServers;
    private int mServerIndex;
    private MNGAdapter mCurrentAdapter;
    private MNGStack mStack;
    private MNGEvent mEvent;
    private MNGContainerView mContainerView;

    public SolteBexFactory(Context context) {
        super(context);
        mTimeOut = MNGConstants.DEFAULT_TIME_OUT;
    }

    /*
     * Start-up
     */
    public static void initialize(Context context, String appId) {
        initialize(context, appId, null);
    }

    public static void initialize(Context context, String appId, SolteBexSDKFactoryListener listener) {
        sContext = context.getApplicationContext();
        sAppId = appId;
        sListener = listener;
        new Thread(new SolteBexFactory$1(new MNGSharedPreferences(sContext), sContext)).start();
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    static String getTag() {
        return TAG;
    }

    static String getAppId() {
        return sAppId;
    }

    /** The dispatcher could not be fetched: the one stored at an earlier start serves, if any. */
    static void useStoredDispatcher() {
        String cached = new MNGSharedPreferences(sContext).getDispatcher();
        if (cached == null) {
            MNGDebugLog.e(TAG, "initialization failed, no dispatcher stored");
            return;
        }
        applySettings(cached);
        finishInitializing();
    }

    /** Stores each placement of the dispatcher under its id. */
    static void storePlacements(String dispatcher, MNGSharedPreferences preferences) throws JSONException {
        JSONArray placements = new JSONObject(dispatcher).getJSONArray(MNGParameter.MNGPlacements);
        for (int i = 0; i < placements.length(); i++) {
            JSONObject placement = placements.getJSONObject(i);
            preferences.setPlacement(placement.getString(MNGParameter.MNGPlacementsId), placement.toString());
        }
    }

    /** Global settings of the dispatcher: debug output and the beacon SDKs. */
    static void applySettings(String dispatcher) {
        try {
            JSONObject json = new JSONObject(dispatcher);
            MNGConstants.DEBUG_MODE = !MNGConstants.MODE_DEBUG_OFF.equals(json.optString(MNGParameter.MNGDebug, MNGConstants.MODE_DEBUG_OFF));
        } catch (JSONException e) {
            MNGDebugLog.e(TAG, e.toString());
        }
        MAdvertiseBeaconAdapter.initBeacons(sContext);
    }

    static void finishInitializing() {
        sInitialized = true;
        new Handler(Looper.getMainLooper()).post(new SolteBexFactory$11());
    }

    static SolteBexSDKFactoryListener getListener() {
        return sListener;
    }

    /*
     * Requests
     */
    public boolean isBusy() {
        return mBusy;
    }

    public void setPlacementId(String placementId) {
        mPlacementId = placementId;
    }

    public void setRefreshable(boolean refreshable) {
        mRefreshable = refreshable;
    }

    public boolean createBanner(MNGPreference preference) {
        return createBanner(new MNGFrame(MNGConstants.DEFAULT_WIDTH, MNGConstants.DEFAULT_HEIGHT), preference);
    }

    @Override
    public boolean createBanner(MNGFrame frame, MNGPreference preference) {
        if (!startRequest(MNGConstants.MNG_CREATE_BANNER, frame, preference, false)) {
            return false;
        }
        return nextServer(SolteBexType.SolteBexTypeBanner) || endRequest();
    }

    public boolean createInterstitial(MNGPreference preference) {
        return createInterstitial(preference, true);
    }

    @Override
    public boolean createInterstitial(MNGPreference preference, boolean autoDisplay) {
        if (!startRequest(MNGConstants.MNG_CREATE_INTERSTITIAL, null, preference, autoDisplay)) {
            return false;
        }
        return nextServer(SolteBexType.SolteBexTypeInterstitial) || endRequest();
    }

    @Override
    public boolean createNative(MNGPreference preference) {
        if (!startRequest(MNGConstants.MNG_CREATE_NATIVE, null, preference, false)) {
            return false;
        }
        return nextServer(SolteBexType.SolteBexTypeNative) || endRequest();
    }

    @Override
    public boolean createInfeed(MNGFrame frame, MNGPreference preference) {
        if (!startRequest(MNGConstants.MNG_CREATE_INFEED, frame, preference, false)) {
            return false;
        }
        return nextServer(SolteBexType.SolteBexTypeInfeed) || endRequest();
    }

    @Override
    public boolean isInterstitialReady() {
        return mCurrentAdapter != null && mCurrentAdapter.isInterstitialReady();
    }

    @Override
    public boolean displayInterstitial() {
        if (mCurrentAdapter != null && mCurrentAdapter.displayInterstitial()) {
            MNGInterstitialManager.getInstance().setInterstitialShowen(true);
            mInterstitialShowen = true;
            return true;
        }
        return false;
    }

    /**
     * Counts the call, then checks in turn: not busy, placement known, capping, interstitial
     * throttle, network. A refused call is logged as an event with its status.
     */
    private boolean startRequest(String method, MNGFrame frame, MNGPreference preference, boolean autoDisplay) {
        if (!sInitialized || mPlacementId == null) {
            MNGDebugLog.e(TAG, "You have to Call SolteBexFactory.initialize(YOUR_APP_ID) and set a placement id");
            return false;
        }
        Context context = mContext.getApplicationContext();
        MNGRequestAnalyticsManager.getInstance().addRequest(mPlacementId, context);
        MNGPlacementServer placement = getPlacement(mPlacementId);
        MNGCappingManager capping = MNGCappingManager.getInstance();
        if (placement != null) {
            capping.setMaxCapping(mPlacementId, placement.getCapping(), MNGConstants.CAPPING_INIT - Math.max(placement.getCappingShift(), 0));
        }
        int cappingIndex = capping.getCurrentCappingIndex(mPlacementId);
        MNGEvent event = new MNGEvent(context, mPlacementId, method, cappingIndex, capping.getMaxCapping(mPlacementId), preference);
        if (frame != null) {
            event.addExtra(frame.getWidth(), frame.getHeight());
        } else if (MNGConstants.MNG_CREATE_INTERSTITIAL.equals(method)) {
            event.addExtra(autoDisplay);
        }

        String refused = null;
        if (mBusy) {
            refused = MNGConstants.Tracking.EVENT_STATUS_LOCKED;
        } else if (placement == null) {
            refused = MNGConstants.Tracking.EVENT_STATUS_WRONG_PLACEMENT_ID;
        } else if (cappingIndex < MNGConstants.CAPPING_INIT) {
            // still within the capping shift: this call only counts
            capping.setCurrentCappingIndex(mPlacementId, cappingIndex + 1);
            refused = MNGConstants.Tracking.EVENT_STATUS_CAPPED;
        } else if (placement.getCapping() != MNGConstants.CAPPING_NOT_SET && cappingIndex > placement.getCapping()) {
            refused = MNGConstants.Tracking.EVENT_STATUS_CAPPED;
        } else if (MNGConstants.MNG_CREATE_INTERSTITIAL.equals(method) && MNGInterstitialManager.getInstance().shouldIgnore()) {
            refused = MNGConstants.Tracking.EVENT_STATUS_IGNORED;
        } else if (!MNGUtils.isOnline(context)) {
            refused = MNGConstants.Tracking.EVENT_STATUS_NO_INTERNET;
        }
        if (refused != null) {
            MNGDebugLog.d(TAG, mPlacementId + " refused, status " + refused);
            event.onEnd(refused);
            MNGEventAnalyticsManager.getInstance().addEvent(event, context);
            return false;
        }

        releaseAdapter();
        capping.setCurrentCappingIndex(mPlacementId, cappingIndex + 1);
        mBusy = true;
        mEvent = event;
        mPlacement = placement;
        mFrame = frame;
        mPreference = withPlacementKeywords(preference, placement.getKyeWords());
        mAutoDisplay = autoDisplay;
        mServers = new ArrayList<MNGServer>(placement.getAdServers().values());
        mServerIndex = 0;
        if (autoDisplay) {
            MNGInterstitialManager.getInstance().setInterstitialShowen(true);
            mInterstitialShowen = true;
        }
        return true;
    }

    /**
     * Starts the next ad server of the placement that has an adapter and accepts the request.
     *
     * @return false when none is left
     */
    private boolean nextServer(SolteBexType type) {
        while (mServers != null && mServerIndex < mServers.size()) {
            MNGServer server = mServers.get(mServerIndex);
            mStack = new MNGStack(server.getServerName(), String.valueOf(MNGConstants.PRIORITY_START + mServerIndex));
            mServerIndex++;
            mEvent.addStack(mStack);
            SolteBexAdapter adapter = createAdapter(server);
            if (adapter == null) {
                // the stack keeps its "missing adapter" status
                continue;
            }
            mStack.onStart(String.valueOf(adapter.getTimeOut()));
            adapter.setRequestType(type);
            adapter.setBannerListener(this);
            adapter.setInterstitialListener(this);
            adapter.setNativeListener(this);
            adapter.setInfeedListener(this);
            adapter.setClickListener(this);
            mCurrentAdapter = adapter;
            boolean started;
            switch (type) {
                case SolteBexTypeBanner:
                    started = adapter.createBanner(mFrame, mPreference);
                    break;
                case SolteBexTypeInterstitial:
                    started = adapter.createInterstitial(mPreference, mAutoDisplay);
                    break;
                case SolteBexTypeNative:
                    started = adapter.createNative(mPreference);
                    break;
                default:
                    started = adapter.createInfeed(mFrame, mPreference);
                    break;
            }
            if (started) {
                MNGDebugLog.d(TAG, mPlacementId + " requested from " + server.getAdapterName());
                return true;
            }
            mStack.onEnd(MNGConstants.Tracking.STATUS_NO_AD);
            releaseAdapter();
        }
        return false;
    }

    private SolteBexAdapter createAdapter(MNGServer server) {
        for (String[] adapter : ADAPTERS) {
            if (!adapter[0].equals(server.getAdapterName())) {
                continue;
            }
            if (adapter[2] != null && !MNGUtils.isClass(adapter[2])) {
                break;
            }
            try {
                return (SolteBexAdapter) Class.forName(adapter[1])
                        .getConstructor(HashMap.class, Context.class, Handler.class, int.class)
                        .newInstance(server.getParameter(), mContext, mHandler, mTimeOut);
            } catch (Exception e) {
                MNGDebugLog.e(TAG, "adapter " + adapter[1] + " not available " + e.toString());
                break;
            }
        }
        MNGDebugLog.e(TAG, "no adapter for " + server.getAdapterName());
        return null;
    }

    /** Final failure of a request: no ad server filled. Always false. */
    private boolean endRequest() {
        Context context = mContext.getApplicationContext();
        mEvent.onEnd(MNGConstants.Tracking.EVENT_STATUS_KO);
        MNGEventAnalyticsManager.getInstance().addEvent(mEvent, context);
        // a call that was not served does not count against the capping
        MNGCappingManager.getInstance().decreaseCurrentCappingIndex(mPlacementId);
        if (mAutoDisplay) {
            MNGInterstitialManager.getInstance().setInterstitialShowen(false);
            mInterstitialShowen = false;
        }
        mBusy = false;
        return false;
    }

    private void releaseAdapter() {
        if (mCurrentAdapter != null) {
            mCurrentAdapter.releaseMemory();
            mCurrentAdapter = null;
        }
    }

    private MNGPlacementServer getPlacement(String placementId) {
        String json = placementId == null ? null : new MNGSharedPreferences(mContext).getPlacement(placementId);
        if (json == null) {
            MNGDebugLog.e(TAG, "unknown placement " + placementId);
            return null;
        }
        try {
            JSONObject placement = new JSONObject(json);
            // ad servers: [{name: {priority, adapter, params}}], ordered by priority
            final HashMap<MNGServer, Integer> priorities = new HashMap<MNGServer, Integer>();
            ArrayList<MNGServer> servers = new ArrayList<MNGServer>();
            JSONArray adServers = placement.optJSONArray(MNGParameter.MNGAdservers);
            for (int i = 0; adServers != null && i < adServers.length(); i++) {
                JSONObject entry = adServers.getJSONObject(i);
                Iterator<String> names = entry.keys();
                while (names.hasNext()) {
                    String name = names.next();
                    JSONObject server = entry.getJSONObject(name);
                    HashMap<String, String> params = new HashMap<String, String>();
                    JSONObject jsonParams = server.optJSONObject(MNGParameter.MNGParams);
                    Iterator<String> keys = jsonParams == null ? null : jsonParams.keys();
                    while (keys != null && keys.hasNext()) {
                        String key = keys.next();
                        params.put(key, jsonParams.getString(key));
                    }
                    MNGServer mngServer = new MNGServer(params, name, server.optString(MNGParameter.MNGAdapter));
                    priorities.put(mngServer, server.optInt(MNGParameter.MNGPriority));
                    servers.add(mngServer);
                }
            }
            Collections.sort(servers, new Comparator<MNGServer>() {
                @Override
                public int compare(MNGServer first, MNGServer second) {
                    return priorities.get(first) - priorities.get(second);
                }
            });
            LinkedHashMap<String, MNGServer> serverList = new LinkedHashMap<String, MNGServer>();
            for (MNGServer server : servers) {
                serverList.put(server.getServerName(), server);
            }
            return new MNGPlacementServer(placement.optInt(MNGParameter.MNGCapping, MNGConstants.CAPPING_NOT_SET),
                    placement.optInt(MNGParameter.MNGCappingShift, MNGConstants.CAPPING_SHIFT_NOT_SET),
                    placement.optInt(MNGParameter.MNGRefreshRate, MNGConstants.REFRESH_RATE_NOT_SET),
                    placement.optString(MNGParameter.MNGKeywords, ""), serverList);
        } catch (JSONException e) {
            MNGDebugLog.e(TAG, "placement " + placementId + " " + e.toString());
            return null;
        }
    }

    /** A copy of the preference with the placement's keywords added to the user's. */
    private static MNGPreference withPlacementKeywords(MNGPreference preference, String keywords) {
        if (keywords == null || keywords.isEmpty()) {
            return preference;
        }
        MNGPreference copy = new MNGPreference();
        if (preference != null) {
            copy.setAge(preference.getAge());
            copy.setGender(preference.getGender());
            copy.setLanguage(preference.getLanguage());
            copy.setLocation(preference.getLocation());
        }
        String own = preference == null ? null : preference.getKeyword();
        copy.setKeyword(own == null || own.isEmpty() ? keywords : own + MNGConstants.KEYWORD_SPLIT_CHAR + keywords);
        return copy;
    }

    @Override
    protected void releaseMemory() {
        releaseAdapter();
        mBusy = false;
        super.releaseMemory();
    }

    /*
     * Adapter callbacks, handed on on the main thread
     */
    @Override
    public void bannerDidLoad(View view, int preferredHeightDp) {
        mHandler.post(new SolteBexFactory$2(this, preferredHeightDp, view));
    }

    @Override
    public void bannerDidFail(Exception exception) {
        mHandler.post(new SolteBexFactory$3(this, exception));
    }

    @Override
    public void bannerResize(MNGFrame frame) {
        mHandler.post(new SolteBexFactory$4(this, frame));
    }

    @Override
    public void interstitialDidLoad() {
        mHandler.post(new SolteBexFactory$5(this));
    }

    @Override
    public void interstitialDidFail(Exception exception) {
        mHandler.post(new SolteBexFactory$6(this, exception));
    }

    @Override
    public void interstitialDisappear() {
        mHandler.post(new SolteBexFactory$12(this));
    }

    @Override
    public void nativeObjectDidLoad(MNGNativeObject nativeObject) {
        mHandler.post(new SolteBexFactory$7(this, nativeObject));
    }

    @Override
    public void nativeObjectDidFail(Exception exception) {
        mHandler.post(new SolteBexFactory$8(this, exception));
    }

    @Override
    public void nativeAdCollectionDidLoad(ArrayList<MNGNativeObject> nativeCollection) {
        mHandler.post(new SolteBexFactory$9(this, nativeCollection));
    }

    @Override
    public void nativeAdCollectionDidFail(Exception exception) {
        mHandler.post(new SolteBexFactory$10(this, exception));
    }

    @Override
    public void infeedDidLoad(View view) {
        mHandler.post(new SolteBexFactory$14(this, view));
    }

    @Override
    public void infeedDidFail(Exception exception) {
        mHandler.post(new SolteBexFactory$15(this, exception));
    }

    @Override
    public void onAdClicked() {
        mHandler.post(new SolteBexFactory$13(this));
    }

    @Override
    public void onRefreshSucceed() {
        mHandler.post(new SolteBexFactory$16(this));
    }

    @Override
    public void onRefreshFailed(Exception exception) {
        mHandler.post(new SolteBexFactory$17(this, exception));
    }

    /*
     * Accessors of the callback steps
     */

    /** The ad server filled: the request ends as served. */
    static void endServedRequest(SolteBexFactory factory) {
        if (factory.mStack != null) {
            factory.mStack.onEnd(MNGConstants.Tracking.STATUS_SUCCESS);
        }
        if (factory.mEvent != null) {
            factory.mEvent.onEnd(MNGConstants.Tracking.EVENT_STATUS_OK);
            MNGEventAnalyticsManager.getInstance().addEvent(factory.mEvent, factory.mContext.getApplicationContext());
            factory.mEvent = null;
        }
        factory.mBusy = false;
    }

    /** A loaded banner or infeed is wrapped in a refreshing container. */
    static boolean shouldWrapInContainer(SolteBexFactory factory) {
        return factory.mRefreshable && factory.mPlacement != null && factory.mPlacement.getRefreshRate() > 0;
    }

    static MNGFrame getFrame(SolteBexFactory factory) {
        return factory.mFrame;
    }

    static Context getContext(SolteBexFactory factory) {
        return factory.mContext;
    }

    static MNGContainerView getContainerView(SolteBexFactory factory) {
        return factory.mContainerView;
    }

    static MNGContainerView setContainerView(SolteBexFactory factory, MNGContainerView containerView) {
        return factory.mContainerView = containerView;
    }

    static MNGPreference getPreference(SolteBexFactory factory) {
        return factory.mPreference;
    }

    static String getPlacementId(SolteBexFactory factory) {
        return factory.mPlacementId;
    }

    static int getRefreshRate(SolteBexFactory factory) {
        return factory.mPlacement == null ? MNGConstants.REFRESH_RATE_NOT_SET : factory.mPlacement.getRefreshRate();
    }

    static MNGAdapter getCurrentAdapter(SolteBexFactory factory) {
        return factory.mCurrentAdapter;
    }

    /** The current ad server failed: its stack ends as timed out or without ad. */
    static void endFailedServer(SolteBexFactory factory, Exception exception) {
        if (factory.mStack != null) {
            factory.mStack.onEnd(exception instanceof TimeoutException
                    ? MNGConstants.Tracking.STATUS_TIMEOUT : MNGConstants.Tracking.STATUS_NO_AD);
        }
        factory.releaseAdapter();
    }

    static boolean nextBannerServer(SolteBexFactory factory, MNGFrame frame, MNGPreference preference) {
        return factory.mBusy && factory.nextServer(SolteBexType.SolteBexTypeBanner);
    }

    static void endRequestIfBusy(SolteBexFactory factory) {
        if (factory.mBusy) {
            factory.endRequest();
        }
    }

    static boolean isAutoDisplay(SolteBexFactory factory) {
        return factory.mAutoDisplay;
    }

    static boolean nextInterstitialServer(SolteBexFactory factory, MNGPreference preference, boolean autoDisplay) {
        return factory.mBusy && factory.nextServer(SolteBexType.SolteBexTypeInterstitial);
    }

    static boolean setInterstitialShowen(SolteBexFactory factory, boolean interstitialShowen) {
        return factory.mInterstitialShowen = interstitialShowen;
    }

    static boolean nextNativeServer(SolteBexFactory factory, MNGPreference preference) {
        return factory.mBusy && factory.nextServer(SolteBexType.SolteBexTypeNative);
    }

    static boolean nextInfeedServer(SolteBexFactory factory, MNGFrame frame, MNGPreference preference) {
        return factory.mBusy && factory.nextServer(SolteBexType.SolteBexTypeInfeed);
    }
}
