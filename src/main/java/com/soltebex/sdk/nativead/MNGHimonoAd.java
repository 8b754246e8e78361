/*
 * Shows a banner view that reloads itself: each loadAd call builds a new displayable native ad on
 * the UI thread. When that ad loads, the old sashimi view is removed and replaced by a minimal
 * sashimi view of the stored colours. The new view is added to the layout only on its displayed
 * callback, which also arms a one-shot timer that calls loadAd again after the refresh interval.
 * The previously shown ad is held until its replacement loads. Timer and load work is posted
 * through the context cast to an Activity, so the context must be one or the cast throws
 * ClassCastException.
 */
package com.soltebex.sdk.nativead;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.soltebex.sdk.appsfire.MNGAFBaseSashimiView;
import com.soltebex.sdk.listener.MNGHimonoAdListener;
import com.soltebex.sdk.listener.MNGNativeAdListener;
import com.soltebex.sdk.listener.MNGSashimiAdListener;
import com.soltebex.sdk.util.MNGAdSize;
import com.soltebex.sdk.util.MNGDebugLog;
import com.soltebex.sdk.util.MNGUtils;

import java.util.Timer;
import java.util.TimerTask;

public class MNGHimonoAd extends FrameLayout {
    
    private static final String TAG = MNGHimonoAd.class.getSimpleName();
    
    private Context m_context;
    private MNGAdSize m_adSize;
    private MNGDisplayableNativeAd m_nativeAd;
    /**
     * The ad still behind the visible view while a replacement loads; it is destroyed once the
     * replacement loads, or on the next loadAd call.
     */
    private MNGDisplayableNativeAd m_prevNativeAd;
    private MNGHimonoAdListener m_himonoListener;
    
    /**
     * The colours are kept here so that every new sashimi view gets them through applyProperties.
     */
    private int m_backgroundColor = Color.WHITE;
    private int m_titleColor = 0xff474747;
    private int m_categoryColor= 0xffacacac;
    private int m_taglineColor = 0xff474747;
    
    private boolean m_isLoaded;
    private Timer m_timer;
    private boolean m_refreshAutomatically = true;
    /**
     * In seconds. setRefreshInterval clamps values below 30, but this default of 45 is never
     * clamped.
     */
    private int m_refreshInterval = 45;
    /**
     * Stays false until the first loadAd call and gates startTimer, so attaching the view or
     * enabling refresh cannot start a reload before a publisher id is known.
     */
    private boolean m_allowedToLoad;
    private String m_publisherId;
    private MNGSashimiAd m_sashimiAd;
    private String mKeyWord;
    
    public MNGHimonoAd(Context context, MNGAdSize adSize) {
        super(context);
        m_context = context;
        m_adSize = adSize;
        m_nativeAd = null;
        m_prevNativeAd = null;
        m_himonoListener = null;
        
        // The size is given in dp and converted to pixels. A width of -1, the
        // FrameLayout.LayoutParams MATCH_PARENT value, is restored after conversion so that it is
        // not scaled.
        int width = (int) MNGUtils.convertDpToPixel(adSize.getWidth(), m_context);
        int height= (int) MNGUtils.convertDpToPixel(adSize.getHeight(), m_context);
        if (m_adSize.getWidth() == -1) {
            width = -1;
        }
        setLayoutParams(new FrameLayout.LayoutParams(width, height));
    }
    
    /**
     * Does nothing when no sashimi view exists yet. It runs from each colour setter and right
     * after a new sashimi ad is created, so colours set before loading still take effect.
     */
    private void applyProperties() {
        if (m_sashimiAd != null) {
            MNGAFBaseSashimiView sashimiView = m_sashimiAd.getView();
            if (sashimiView != null) {
                sashimiView.setBackgroundColor(m_backgroundColor);
                sashimiView.setTitleTextColor(m_titleColor);
                sashimiView.setCategoryTextColor(m_categoryColor);
                sashimiView.setTaglineTextColor(m_taglineColor);
            }
        }
    }
    
    /**
     * The timer is stopped first so that no queued reload touches ads that are being destroyed,
     * and the view is removed from the layout before its ad is destroyed.
     */
    public void destroy() {
        stopTimer();
        if (m_sashimiAd != null) {
            if (m_sashimiAd.getView() != null) {
                this.removeView(m_sashimiAd.getView());
            }
            m_sashimiAd.destroy();
            m_sashimiAd = null;
        }
        if (m_nativeAd != null) {
            m_nativeAd.destroy();
        }
        if (m_prevNativeAd != null) {
            m_prevNativeAd.destroy();
            m_prevNativeAd = null;
        }
    }

    public int getBackgroundColor() {
        return m_backgroundColor;
    }

    public int getCategoryColor() {
        return m_categoryColor;
    }

    public MNGHimonoAdListener getHimonoListener() {
        return m_himonoListener;
    }

    public String getKeyWord() {
        return mKeyWord;
    }

    public MNGDisplayableNativeAd getNativeAd() {
        return m_nativeAd;
    }

    public boolean getRefreshAutomatically() {
        return m_refreshAutomatically;
    }

    public int getRefreshInterval() {
        return m_refreshInterval;
    }
    
    public int getTaglineColor() {
        return m_taglineColor;
    }

    public int getTitleColor() {
        return m_titleColor;
    }

    public boolean isLoaded() {
        return m_isLoaded;
    }
    
    public void loadAd(String publisherId) {
        m_publisherId = publisherId;
        m_allowedToLoad = true;
        if (m_prevNativeAd != null) {
            m_prevNativeAd.destroy();
            m_prevNativeAd = null;
        }
        
        // For example, with ad A on screen, this call sets the previous ad to A while the new ad B
        // loads. If B loads, A's view is removed and A is destroyed. If B fails, A stays visible.
        m_prevNativeAd = m_nativeAd;
        
        ((Activity) m_context).runOnUiThread(new Runnable() {
            public void run() {
                m_nativeAd = new MNGDisplayableNativeAd(m_context, m_publisherId);
                m_nativeAd.setNativeAdType(MNGNativeAd.NATIVEADTYPE_HIMONO);
                m_nativeAd.setNativeAdListener(new MNGNativeAdListener() {
                    
                    @Override
                    public void onAdClicked(MNGNativeAd nativeAd) {}
                    
                    @Override
                    public void onAdLoaded(MNGNativeAd nativeAd) {
                        // The old view leaves the layout before the new sashimi ad is built, so
                        // the view is empty until the display callback adds the new one.
                        if (m_sashimiAd != null) {
                            MNGHimonoAd.this.removeView(m_sashimiAd.getView());
                            m_sashimiAd.destroy();
                            m_sashimiAd = null;
                        }
                        
                        if (m_prevNativeAd != null) {
                            m_prevNativeAd.destroy();
                            m_prevNativeAd = null;
                        }
                        
                        // The colours are applied straight after creation, before the view is
                        // shown.
                        m_sashimiAd = m_nativeAd.getMinimalSashimiAd(m_adSize);
                        applyProperties();
                        m_sashimiAd.setSashimiAdListener(new MNGSashimiAdListener() {

                            @Override
                            public void onSashimiAdClicked(MNGSashimiAd sashimiAd) {
                                MNGDebugLog.d(TAG, "ad clicked");
                                if (m_himonoListener != null) {
                                    m_himonoListener.himonoBannerViewDidRecordClick(MNGHimonoAd.this);
                                }
                            }

                            @Override
                            public void onSashimiAdDisplayed(MNGSashimiAd sashimiAd) {
                                m_isLoaded = true;
                                if (m_himonoListener != null) {
                                    m_himonoListener.himonoBannerViewDidLoadAd(MNGHimonoAd.this);
                                }
                                // The same size rule as the constructor, with a width of -1 kept
                                // as MATCH_PARENT.
                                int width = (int) MNGUtils.convertDpToPixel(m_adSize.getWidth(), m_context);
                                int height= (int) MNGUtils.convertDpToPixel(m_adSize.getHeight(), m_context);
                                if (m_adSize.getWidth() == -1) {
                                    width = -1;
                                }
                                LayoutParams params = new LayoutParams(width, height);
                                MNGHimonoAd.this.addView(m_sashimiAd.getView(), params);
                                
                                // Each display re-arms the one-shot timer, which is what keeps the
                                // banner rotating.
                                startTimer();
                            }

                            @Override
                            public void onSashimiAdSeen(MNGSashimiAd sashimiAd) {
                                MNGDebugLog.d(TAG, "ad seen");
                                // The impression is recorded when the ad is seen, not when it is
                                // displayed.
                                if (m_nativeAd != null) {
                                    m_nativeAd.doImpressionAction();
                                }
                            }
                            
                        });
                    }
                    
                    @Override
                    public void onError(MNGNativeAd nativeAd, Exception e) {
                        // A failed refresh keeps the shown ad and tries again after the interval.
                        if (m_sashimiAd != null) {
                            startTimer();
                        }
                        if (m_himonoListener != null) {
                            m_himonoListener.himonoBannerViewDidFailToLoadAd(MNGHimonoAd.this, e);
                        }
                    }
                });
                
                // The keyword is read for each load, so setKeyWord affects only the next loadAd
                // call.
                if (mKeyWord != null) {
                    m_nativeAd.setKeyWord(mKeyWord);
                }
                m_nativeAd.loadAd();
            }
        });
    }
    
    @Override
    protected void onAttachedToWindow() {
        MNGDebugLog.d(TAG, "onAttachedToWindow");
        super.onAttachedToWindow();
        // Refresh resumes on reattach only when an ad is already showing.
        if (m_sashimiAd != null && m_refreshAutomatically) {
            startTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        MNGDebugLog.d(TAG, "onDetachedFromWindow");
        // Stopping here means no reload fires while the view is off screen.
        stopTimer();
        super.onDetachedFromWindow();
    }

    @Override
    public void setBackgroundColor(int color) {
        m_backgroundColor = color;
        applyProperties();
    }

    public void setCategoryColor(int color) {
        m_categoryColor = color;
        applyProperties();
    }

    public void setHimonoListener(MNGHimonoAdListener himonoListener) {
        this.m_himonoListener = himonoListener;
    }

    public void setKeyWord(String keyWord) {
        mKeyWord = keyWord;
    }

    public void setRefreshAutomatically(boolean refreshAutomatically) {
        // Acts only on a change. Turning refresh on still schedules nothing before the first
        // loadAd call, because startTimer checks m_allowedToLoad.
        if (m_refreshAutomatically != refreshAutomatically) {
            m_refreshAutomatically = refreshAutomatically;
            if (!m_refreshAutomatically) {
                stopTimer();
            } else {
                startTimer();
            }
            
        }
    }

    public void setRefreshInterval(int refreshInterval) {
        // Values below 30 seconds are raised, so 10 becomes 30. A changed value restarts the
        // countdown from the full new interval.
        if (refreshInterval < 30) {
            refreshInterval = 30;
        }
        if (m_refreshInterval != refreshInterval) {
            m_refreshInterval = refreshInterval;
            startTimer();
        }
    }

    public void setTaglineColor(int color) {
        m_taglineColor = color;
        applyProperties();
    }

    public void setTitleColor(int color) {
        m_titleColor = color;
        applyProperties();
    }

    void startTimer() {
        // Nothing is scheduled until loadAd has run once and auto-refresh is on. The timer is
        // stopped first, so at most one reload is pending. The delay is in ms: 45 s is 45000. This
        // is a one-shot timer, re-armed after the next display or a failed refresh.
        if (m_allowedToLoad && m_refreshAutomatically) {
            stopTimer();
            m_timer = new Timer();
            m_timer.schedule(new RefreshAdTimerTask(), m_refreshInterval * 1000);
        }
    }
    
    /**
     * Cancelling drops any pending task, and setting the field to null marks that no reload is
     * scheduled.
     */
    void stopTimer() {
        if (m_timer != null) {
            m_timer.cancel();
            m_timer = null;
        }
    }
    
    /**
     * run is called on the Timer's background thread and moves the reload to the UI thread.
     */
    class RefreshAdTimerTask extends TimerTask {
        
        @Override
        public void run() {
            ((Activity) m_context).runOnUiThread(new Runnable() {
                public void run() {
                    // If stopTimer ran between the timer firing and this Runnable running, the
                    // field is null and the reload is skipped.
                    if (m_timer != null) {
                        loadAd(m_publisherId);
                    }
                }
            });
        }
    }
    
}
