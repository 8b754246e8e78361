// Stand-in for the Smart AdServer SDK's ad view (ad service, not served by any registry): there is
// no Smart AdServer here, so every ad load fails at once ("no ad") on the main thread; the view
// keeps the MRAID state, close button and expand/resize layout that the SDK's own code drives.
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.smartadserver.android.library.controller.mraid.SASMRAIDController;
import com.smartadserver.android.library.model.SASAdElement;

import java.util.ArrayList;
import java.util.List;

public class SASAdView extends RelativeLayout {

    public interface AdResponseHandler {
        void adLoadingCompleted(SASAdElement adElement);

        void adLoadingFailed(Exception e);
    }

    public interface OnStateChangeListener {
        void onStateChanged(StateChangeEvent event);
    }

    public static class StateChangeEvent {
        public static final int EXPANDED = 0;
        public static final int RESIZED = 1;
        public static final int CLOSED = 2;

        private final int type;

        StateChangeEvent(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /** Notes load errors of the creative's web view. */
    public static class SASWebViewClient extends WebViewClient {
        private boolean unrecoverableErrors;

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                WebResourceError error) {
            if (request.isForMainFrame()) {
                unrecoverableErrors = true;
            }
        }

        public boolean hasUnrecoverableErrors() {
            return unrecoverableErrors;
        }
    }

    /** Close button placed by MRAID position index (top-left 0 ... center 6). */
    public static class CloseButton extends ImageView {
        private static final int[][] RULES = {
                {ALIGN_PARENT_TOP, ALIGN_PARENT_LEFT}, {ALIGN_PARENT_TOP, ALIGN_PARENT_RIGHT},
                {ALIGN_PARENT_BOTTOM, ALIGN_PARENT_LEFT}, {ALIGN_PARENT_BOTTOM, ALIGN_PARENT_RIGHT},
                {ALIGN_PARENT_TOP, CENTER_HORIZONTAL}, {ALIGN_PARENT_BOTTOM, CENTER_HORIZONTAL},
                {CENTER_IN_PARENT}};

        public CloseButton(Context context) {
            super(context);
            setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            setVisibility(GONE);
        }

        public void setCloseButtonPosition(int position) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            for (int rule : RULES[position]) {
                params.addRule(rule);
            }
            setLayoutParams(params);
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnStateChangeListener> stateChangeListeners =
            new ArrayList<OnStateChangeListener>();
    private final SASMRAIDController mraidController;

    public WebView mWebView;
    public SASWebViewClient mWebViewClient;
    public CloseButton closeButton;

    private Location location;
    private boolean enableStateChangeEvent = true;

    public SASAdView(Context context) {
        super(context);
        mraidController = new SASMRAIDController(this, getPlacementType());
        closeButton = new CloseButton(context);
        closeButton.setCloseButtonPosition(1);
        addView(closeButton);
    }

    protected String getPlacementType() {
        return "inline";
    }

    protected void requestAd(int siteId, String pageId, int formatId, String target,
            final AdResponseHandler handler) {
        final Exception noAd = new Exception(String.format(
                "No ad to deliver for site %d, page %s, format %d", siteId, pageId, formatId));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.adLoadingFailed(noAd);
                }
            }
        });
    }

    public SASMRAIDController getMRAIDController() {
        return mraidController;
    }

    public SASAdElement getCurrentAdElement() {
        return null;
    }

    public boolean isEnableStateChangeEvent() {
        return enableStateChangeEvent;
    }

    public static boolean isVideoViewZOrderOnTop() {
        return false;
    }

    public void addStateChangeListener(OnStateChangeListener listener) {
        stateChangeListeners.add(listener);
    }

    /** Reports an MRAID state change to the listeners as expanded, resized or closed. */
    public void onMRAIDStateChanged(String oldState, String newState) {
        int type;
        if ("expanded".equals(newState)) {
            type = StateChangeEvent.EXPANDED;
        } else if ("resized".equals(newState)) {
            type = StateChangeEvent.RESIZED;
        } else if ("expanded".equals(oldState) || "resized".equals(oldState)) {
            type = StateChangeEvent.CLOSED;
        } else {
            return;
        }
        StateChangeEvent event = new StateChangeEvent(type);
        for (OnStateChangeListener listener : new ArrayList<OnStateChangeListener>(stateChangeListeners)) {
            listener.onStateChanged(event);
        }
    }

    public void expand(String url, int width, int height, boolean noOrientationChange,
            String forceOrientation) {
        expand(url, width, height, 0, 0, noOrientationChange, false, false, forceOrientation, false);
    }

    public void expand(String url, int width, int height, int offsetX, int offsetY,
            boolean noOrientationChange, boolean allowOffscreen, boolean isClosing,
            String forceOrientation, boolean modal) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(params);
        }
        setTranslationX(offsetX);
        setTranslationY(offsetY);
    }

    public void addCloseArea(final Runnable onClose) {
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClose.run();
            }
        });
        closeButton.setVisibility(VISIBLE);
        closeButton.bringToFront();
    }

    public void executeOnUIThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public void close() {
        closeButton.setVisibility(GONE);
        setTranslationX(0);
        setTranslationY(0);
        mraidController.setState("default");
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        stateChangeListeners.clear();
        removeAllViews();
    }
}
