/*
 * Sets up a WebView for ad content: transparent background, no scroll bars, JavaScript on, plugins
 * off on older platforms and software layer rendering where the platform offers it. The layer call
 * is looked up by reflection once, in the static initializer, and applied to each instance from
 * initialize. A touch listener marks the view as touched and feeds each event to a gesture
 * detector registered with this view as its click listener, and the click callbacks set the flag
 * that wasClicked returns.
 */
package com.soltebex.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.soltebex.sdk.util.MNGDebugLog;
import com.soltebex.sdk.util.MNGViewGestureDetector;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * MNGBaseWebView is the base class containing the common methods of the ad web views
 * 
 *
 */
public class MNGBaseWebView extends WebView implements MNGViewGestureDetector.UserClickListener {

    private static final String TAG = MNGBaseWebView.class.getSimpleName();
    
    /**
     * Both reflected members stay null when their lookup fails, and setLayer treats either null as
     * unsupported.
     */
    private static Method mWebView_SetLayerType;

    private static Field mWebView_LAYER_TYPE_SOFTWARE;

    static {      
      initCompatibility();
    }
    
    /** The view gesture detector. */
    private MNGViewGestureDetector mViewGestureDetector;

    /** Indicates that the view was clicked. */
    private boolean mClicked;

    /** Indicates that the view was touched. */
    private boolean mIsTouched;

    @SuppressLint("SetJavaScriptEnabled")
    public MNGBaseWebView(Context context) {
        super(context);
        enablePlugins(false);
        setBackgroundColor(Color.TRANSPARENT);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setWebChromeClient(new WebChromeClient());
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        initialize();

    }

    /**
     * Plugin state is only changed below JELLY_BEAN_MR2; there the PluginState enum and
     * setPluginState are reached by name, and any failure is logged and ignored, leaving the
     * default state.
     */
    private void enablePlugins(boolean state) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
            return;
        try {
            Class<?> clazz = Class.forName("android.webkit.WebSettings$PluginState");
            Method pluginStateMethod = getSettings().getClass().getDeclaredMethod("setPluginState",
                    clazz);

            Enum<?> onObj = Enum.valueOf((Class<Enum>) clazz, state ? "ON" : "OFF");
            pluginStateMethod.invoke(getSettings(), onObj);

        } catch (Exception e) {
            MNGDebugLog.d(TAG, "Unable to modify WebView plugin state.");
        }
    }
    
    private static void initCompatibility() {
        try {
            // The first public method named setLayerType is taken; the field lookup after it can
            // still fail, leaving the method set but the field null.
            for (Method method : WebView.class.getMethods()) {
                if (method.getName().equals("setLayerType" ) ) {
                    mWebView_SetLayerType = method;
                    break;
                }
            }
            MNGDebugLog.d(TAG, "set layer " + mWebView_SetLayerType);
            mWebView_LAYER_TYPE_SOFTWARE = WebView.class.getField("LAYER_TYPE_SOFTWARE");  
            MNGDebugLog.d(TAG, "set1 layer " +mWebView_LAYER_TYPE_SOFTWARE);
        }
        catch (SecurityException e) {
          MNGDebugLog.d(TAG, "SecurityException");
        } catch (NoSuchFieldException e) {
          MNGDebugLog.d(TAG, "NoSuchFieldException");
        }
    }

    /**
     * Records touches, forwards them to the gesture detector and requests focus on touch
     *
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initialize() {

        setLayer();
        mViewGestureDetector = new MNGViewGestureDetector(getContext(), this);
        mViewGestureDetector.setUserClickListener(this);

        setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // Each event goes to the gesture detector, which was given this view as its click
                // listener.
                mViewGestureDetector.sendTouchEvent(event);
                // The touched flag is set by any touch event and nothing in this class clears it.
                mIsTouched = true;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the WebView still scrolls and
                // follows links as usual.
                return false;
            }
        });
    }

    private void setLayer() {
        if ( mWebView_SetLayerType == null || mWebView_LAYER_TYPE_SOFTWARE == null ) {
            MNGDebugLog.d(TAG, "Set Layer is not supported");
            return;
        }
        try {
          MNGDebugLog.d(TAG, "Set Layer is supported");
          // LAYER_TYPE_SOFTWARE is a static field, so the object passed to getInt is ignored; the
          // null third argument is the Paint.
          mWebView_SetLayerType.invoke(this, mWebView_LAYER_TYPE_SOFTWARE.getInt(WebView.class), null);
        } catch (InvocationTargetException e) {
          MNGDebugLog.d(TAG, "Set InvocationTargetException");
        } catch (IllegalArgumentException e) {
          MNGDebugLog.d(TAG, "Set IllegalArgumentException");
        } catch (IllegalAccessException e) {
          MNGDebugLog.d(TAG, "Set IllegalAccessException");
        }
        
    }

    @Override
    public void destroy() {
        // Child views are removed and the view is detached from its parent before the WebView
        // itself is destroyed.
        this.removeAllViews();
        if ( getParent() != null && getParent() instanceof ViewGroup) {
            ((ViewGroup)getParent()).removeView(this);
        }
        super.destroy();
    }


    /**
     * Checks if the view was touched.
     * 
     * @return true, if is touched
     */

    public boolean isTouched() {
        return mIsTouched;
    }

    @Override
    public void onResetUserClick() {
        // The reset callback clears the click flag, so wasClicked reports only a click that has
        // not been reset since.
        mClicked = false;
    }

    @Override
    public void onUserClick() {
        mClicked = true;
    }


    /**
     * Returns if the web view was clicked.
     * 
     * @return true, if was clicked
     */

    @Override
    public boolean wasClicked() {
        return mClicked;
    }

}
