package com.soltebex.sdk.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells a view's listener when the user tapped it (a tap, not a scroll).
 */
public class MNGViewGestureDetector extends GestureDetector {

    public interface UserClickListener {
        void onUserClick();

        void onResetUserClick();

        boolean wasClicked();
    }

    private final ClickDetector mClickDetector;

    public MNGViewGestureDetector(Context context, View view) {
        this(context, new ClickDetector());
    }

    private MNGViewGestureDetector(Context context, ClickDetector clickDetector) {
        super(context, clickDetector);
        mClickDetector = clickDetector;
    }

    public void setUserClickListener(UserClickListener listener) {
        mClickDetector.mListener = listener;
    }

    public void sendTouchEvent(MotionEvent event) {
        onTouchEvent(event);
    }

    private static class ClickDetector extends GestureDetector.SimpleOnGestureListener {

        private UserClickListener mListener;

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            if (mListener != null) {
                mListener.onUserClick();
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent first, MotionEvent second, float distanceX, float distanceY) {
            if (mListener != null) {
                mListener.onResetUserClick();
            }
            return false;
        }
    }
}
