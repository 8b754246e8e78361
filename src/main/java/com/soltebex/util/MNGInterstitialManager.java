/*
 * Decides whether a new interstitial should be skipped, keeping one shared record of whether one
 * is showing, when it was shown and when the last one closed. Callers report state through
 * setInterstitialShowen and interstitialDisappear. shouldIgnore answers true while one is showing
 * or within 5 seconds of the last close. A shown flag older than 10 minutes is cleared by the next
 * shouldIgnore call.
 */
package com.soltebex.util;

public class MNGInterstitialManager {
        
        private static final String TAG =  MNGInterstitialManager.class.getSimpleName();
        private Long mInterstitalDisappear ;
        private Long mInterstitalShownTime ;
        /**
         * Quiet window after a close, in milliseconds.
         */
        private final int mDifference = 5000;
        /**
         * 10 minutes in milliseconds: 1000 * 60 * 10 = 600000.
         */
        private final int mSecurityTimerDifference = 1000 * 60 * 10;
        private boolean mIsInterstitialShowen;

        private static MNGInterstitialManager mInstance;
        
        private MNGInterstitialManager(){
                // Backdates the last close by the full window, so the first shouldIgnore finds a
                // difference of at least 5000 ms and does not block.
                mInterstitalDisappear = System.currentTimeMillis() - mDifference;
        }
        
        public static MNGInterstitialManager getInstance(){
                if(mInstance== null){
                        mInstance = new MNGInterstitialManager();
                }
                
                return mInstance;
        }
        
        public void interstitialDisappear(){
                mInterstitalDisappear = System.currentTimeMillis();     
                mIsInterstitialShowen =false ;
        }
        
        /**
         * Only true records a show time; passing false clears the flag but keeps the earlier time.
         */
        public void setInterstitialShowen(boolean isInterstitialShowen){
                mIsInterstitialShowen = isInterstitialShowen;
                if(mIsInterstitialShowen)
                        mInterstitalShownTime = System.currentTimeMillis();
        }
        
        
        public boolean shouldIgnore(){
                if(mInterstitalShownTime!= null){
                        if(System.currentTimeMillis()-mInterstitalShownTime >= mSecurityTimerDifference){
                                MNGDebugLog.d(TAG, "Other Interstitial is running always true after 10 min, set it to false");
                                mIsInterstitialShowen = false;
                                mInterstitalShownTime = null;
                        }
                }
                
                if(mIsInterstitialShowen){
                        MNGDebugLog.d(TAG, "Other Interstitial is running");
                        return true;
                }
                Long timeNow = System.currentTimeMillis(); 
                Long diff = (timeNow - mInterstitalDisappear);
                // Math.abs also blocks when the stored close time is up to 5000 ms ahead of the
                // clock. For example, a close 3000 ms ago gives diff 3000 and returns true, while
                // one 6000 ms ago returns false.
                if(Math.abs(diff) < mDifference ){
                        MNGDebugLog.d(TAG, "Time between last interstitalDisappear() and createInterstital() is "+ diff+" ms");
                        return true;
                }else{
                        return false;
                }
        
        }
}
