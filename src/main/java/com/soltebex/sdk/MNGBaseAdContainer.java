package com.soltebex.sdk;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Timer;
import java.util.TimerTask;

/**
 * MNGBaseAdContainer is a base layout for displayed ads. It checks whether the ad
 * stays visible long enough and notifies the impression. The timer only schedules each check,
 * which runs on the UI thread.
 * 
 *
 */
public abstract class MNGBaseAdContainer extends FrameLayout {

    /**
     * 
     * Used to notify impression 
     */
    public interface ImpressionListener {

        /**
         * On Impression.
         */
        void onImpression();
    }

    /** Listener notifed when impression occured */

    private ImpressionListener mImpressionListener;

    /** Timer used for checking the impression */
    private Timer mImpressionCheckTimer;

    /** State used to check impression */
    private int mImpressionCheckState;

    /**
     * Instantiates a new MNG base container.
     *
     * @param context the context
     */
    public MNGBaseAdContainer(Context context, ImpressionListener impressionListener) {
        super(context);
        this.mImpressionListener = impressionListener;
    }

    /**
     * On impression.
     */

    private void onImpression() {
        if (mImpressionListener != null) {
            mImpressionListener.onImpression();
        }
    }

    /**
     * Pause check for impression.
     */

    private void pauseCheckForImression() {
        synchronized (this) {
            if (mImpressionCheckTimer != null) {
                mImpressionCheckTimer.cancel();
                mImpressionCheckTimer = null;
            }
        }
    }

    /**
     * Start check for impression.
     */
    private void startCheckForImpression() {
        synchronized (this) {
            Rect r = new Rect();
            boolean visible;
            if (isShown() && getGlobalVisibleRect(r) && r.width() >= 30 && r.height() >= 30
                    && r.width() * r.height() >= ((getWidth() * getHeight())) * 6 / 10) {
                visible = true;
            } else {
                visible = false;
            }
            pauseCheckForImression();
            switch (mImpressionCheckState) {
                case 0:

                    if (visible) {
                        mImpressionCheckState = 1;
                        mImpressionCheckTimer = new Timer();
                        mImpressionCheckTimer.schedule(new TimerTask() {

                            @Override
                            public void run() {
                                post(MNGBaseAdContainer.this::startCheckForImpression);
                            }
                        }, 800);

                    } else {
                        mImpressionCheckState = 0;
                        mImpressionCheckTimer = new Timer();
                        mImpressionCheckTimer.schedule(new TimerTask() {

                            @Override
                            public void run() {
                                post(MNGBaseAdContainer.this::startCheckForImpression);
                            }
                        }, 500);
                    }
                    break;
                case 1:
                    if (visible) {
                        mImpressionCheckState = 2;
                        onImpression();
                        // we should stop checking here
                    } else {
                        mImpressionCheckState = 0;
                        mImpressionCheckTimer = new Timer();
                        mImpressionCheckTimer.schedule(new TimerTask() {

                            @Override
                            public void run() {
                                post(MNGBaseAdContainer.this::startCheckForImpression);
                            }
                        }, 500);
                    }
                    break;

                case 2:
                    // impression was already triggered.

            }
        }
    }

    /**
     * Destroy.
     */

    public void destroy() {
        if (getParent() != null && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startCheckForImpression();

    }

    @Override
    protected void onDetachedFromWindow() {
        pauseCheckForImression();
        super.onDetachedFromWindow();
    }

}
