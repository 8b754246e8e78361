/*
 * Holds one placement's settings: capping, capping shift, refresh rate, a keyword string and the
 * ad servers in a map keyed by string. It only stores and returns values. The map is kept by
 * reference, so changes made by the caller or through getAdServers are seen by both.
 */
package com.soltebex.util;

import java.util.HashMap;

public class MNGPlacementServer {
        
        private int mCapping;
        private int mCappingShift;
        private int mRefreshRate;
        private HashMap<String, MNGServer> mAdServers;
        /**
         * Starts as "", so the four-argument constructor, which never sets it, yields an empty
         * string instead of null. The five-argument constructor replaces it with whatever is
         * passed, null included.
         */
        private String mKyeWords = "";

        public  MNGPlacementServer(int capping ,int cappingShift, int refreshRate,String keywords, HashMap<String, MNGServer> serverList){
                mCapping = capping;
                mCappingShift = cappingShift;
                mRefreshRate = refreshRate;
                mAdServers = serverList;
                mKyeWords = keywords;
        }
        
        public  MNGPlacementServer(int capping ,int cappingShift, int refreshRate , HashMap<String, MNGServer> serverList){
            mCapping = capping;
            mCappingShift = cappingShift;
            mRefreshRate = refreshRate;
            mAdServers = serverList;
            
        }
        public HashMap<String, MNGServer> getAdServers() {
                return mAdServers;
        }

        public int getCapping() {
                return mCapping;
        }

        public int getCappingShift() {
                return mCappingShift;
        }
        
        public String getKyeWords() {
                return mKyeWords;
        }
        
        public int getRefreshRate() {
                return mRefreshRate;
        }

        public void setAdServers(HashMap<String, MNGServer> adServers) {
                this.mAdServers = adServers;
        }

        public void setCapping(int capping) {
                this.mCapping = capping;
        }
        
        public void setCappingShift(int cappingShift) {
                this.mCappingShift = cappingShift;
        }
        
        public void setKyeWords(String kyeWords) {
                this.mKyeWords = kyeWords;
        }
        
        public void setRefreshRate(int refreshRate) {
                this.mRefreshRate = refreshRate;
        }
        

}
