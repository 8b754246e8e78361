package com.soltebex.sdk.mraid;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soltebex.sdk.MNGBaseWebView;
import com.soltebex.sdk.util.MNGDebugLog;
import com.soltebex.sdk.util.MNGPlacementType;
import com.soltebex.sdk.util.MNGUtils;

import java.io.IOException;
import java.util.Map;

/**
 * Web view of an MRAID ad: gives the page the SDK's MRAID script (asset mng/mraid.js, which
 * defines window.mraid and window.mraidbridge), tells it its placement, features, size and state
 * once loaded, and runs the "mraid://command?key=value" calls the script makes.
 */
public class MNGMraidWebView extends MNGBaseWebView {

    private static final String TAG = MNGMraidWebView.class.getSimpleName();
    private static final String MRAID_SCRIPT_ASSET = "mng/mraid.js";
    private static String sMraidScript;

    private final MNGPlacementType mPlacementType;
    private final MNGMraidController mController;
    private final boolean mIsTwoPartExpand;
    private final MNGMraidBridge mMraidBridge;
    private final MNGMraidScreenMetrics mScreenMetrics;
    private boolean mIsPageLoaded;
    private boolean mHasDefaultPosition;
    private MNGMraidLoadTask mLoadTask;

    public MNGMraidWebView(Context context, MNGPlacementType placementType, MNGMraidController controller, boolean isTwoPartExpand) {
        super(context);
        mPlacementType = placementType;
        mController = controller;
        mIsTwoPartExpand = isTwoPartExpand;
        mMraidBridge = new MNGMraidBridge(this);
        mScreenMetrics = new MNGMraidScreenMetrics(context);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                if ("mraid".equals(uri.getScheme())) {
                    runCommand(uri);
                    return true;
                }
                // a link the user followed leaves the ad
                if (wasClicked()) {
                    onResetUserClick();
                    mController.openUrl(url);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onPageLoaded();
            }
        });
    }

    public MNGMraidBridge getMraidBridge() {
        return mMraidBridge;
    }

    public MNGMraidController getController() {
        return mController;
    }

    public MNGMraidScreenMetrics getScreenMetrics() {
        return mScreenMetrics;
    }

    /**
     * @return true while the view is placed in a layout
     */
    public boolean isAttached() {
        return getParent() != null;
    }

    /**
     * Loads an ad's html with the MRAID script in front of it.
     */
    public void loadHtmlData(String html, String baseUrl) {
        String script = "<script type=\"text/javascript\">" + getMraidScript() + "</script>";
        String data = html == null ? "" : html;
        int head = data.indexOf("<head>");
        if (head >= 0) {
            data = data.substring(0, head + 6) + script + data.substring(head + 6);
        } else {
            data = "<html><head>" + script + "</head><body style=\"margin:0;padding:0\">" + data + "</body></html>";
        }
        loadDataWithBaseURL(baseUrl, data, "text/html", "UTF-8", null);
    }

    /**
     * Pages are fetched first (MNGMraidLoadTask) so that they get the MRAID script; the bridge's
     * "javascript:" calls go to the page.
     */
    @Override
    public void loadUrl(String url) {
        if (url.startsWith("javascript:")) {
            super.loadUrl(url);
            return;
        }
        if (mLoadTask != null) {
            mLoadTask.cancelCallBack();
        }
        mLoadTask = new MNGMraidLoadTask(url);
        mLoadTask.setTaskListener(new MNGMraidLoadTask.TaskListener() {
            @Override
            public void onTaskSucceed(final String result, final String baseUrl) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        loadHtmlData(result, baseUrl);
                    }
                });
            }

            @Override
            public void onTaskFailed(Exception e) {
                MNGDebugLog.e(TAG, "Mraid page not loaded " + e);
            }
        });
        mLoadTask.start();
    }

    /**
     * Measures the screen, the root view and the ad, tells the page, then runs the follow-up.
     */
    public void updateScreenMetricsAsync(final Runnable followUp) {
        post(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics display = getResources().getDisplayMetrics();
                mScreenMetrics.setScreenSize(display.widthPixels, display.heightPixels);
                mScreenMetrics.setRootViewPosition(getScreenRect(getRootView()));
                Rect adRect = getScreenRect(MNGMraidWebView.this);
                mScreenMetrics.setCurrentAdPosition(adRect);
                if (!mHasDefaultPosition) {
                    mHasDefaultPosition = true;
                    mScreenMetrics.setDefaultAdPosition(adRect);
                }
                mMraidBridge.notifyScreenMetrics(mScreenMetrics);
                if (followUp != null) {
                    followUp.run();
                }
            }
        });
    }

    @Override
    public void destroy() {
        if (mLoadTask != null) {
            mLoadTask.cancelCallBack();
        }
        super.destroy();
    }

    private static Rect getScreenRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    private void onPageLoaded() {
        if (mIsPageLoaded) {
            return;
        }
        mIsPageLoaded = true;
        Context context = getContext();
        mMraidBridge.notifyPlacementType(mPlacementType);
        mMraidBridge.notifySupports(MNGUtils.isSmsAvailable(context), MNGUtils.isTelAvailable(context),
                MNGUtils.isCalendarAvailable(context), MNGUtils.isStorePictureSupported(context),
                MNGUtils.isInlineVideoAvailable(context, getRootView()));
        updateScreenMetricsAsync(new Runnable() {
            @Override
            public void run() {
                if (mIsTwoPartExpand) {
                    mMraidBridge.notifyViewState(MNGViewState.EXPANDED);
                } else {
                    mController.setViewState(MNGViewState.DEFAULT, false);
                }
                mMraidBridge.notifyViewability(isShown());
                mMraidBridge.notifyReady();
            }
        });
    }

    private void runCommand(Uri uri) {
        String name = uri.getHost();
        Map<String, String> params = MNGUtils.getParametersFromUri(uri);
        MNGMraidCommand command = MNGMraidCommandFactory.create(name, params, this);
        if (command == null) {
            mMraidBridge.fireErrorEvent(name, "Unknown command " + name);
        } else if (command.isCommandDependentOnUserClick(mPlacementType) && !wasClicked()) {
            mMraidBridge.fireErrorEvent(name, "The ad may " + name + " only after a tap");
        } else {
            if (command.isCommandDependentOnUserClick(mPlacementType)) {
                onResetUserClick();
            }
            command.execute();
        }
        mMraidBridge.fireNativeCommandCompleteEvent(name);
    }

    private String getMraidScript() {
        if (sMraidScript == null) {
            try {
                sMraidScript = MNGUtils.readStream(getContext().getAssets().open(MRAID_SCRIPT_ASSET));
            } catch (IOException e) {
                MNGDebugLog.e(TAG, "Mraid script missing " + e);
                return "";
            }
        }
        return sMraidScript;
    }
}
