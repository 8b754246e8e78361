/*
 * Keeps per-placement capping counters in one process-wide instance, as a map from placement id to
 * a max value and a current index. Only setMaxCapping creates entries. The other mutators do
 * nothing for unknown placements, and the getters fall back to defaults for them.
 */
package com.soltebex.util;

import java.util.HashMap;

public class MNGCappingManager {
    private MNGCappingManager() {
        mMNGCappingMap = new HashMap<String, MNGCappingManager.Capping>();
    }

    private static MNGCappingManager mInstance;

    private HashMap<String, Capping> mMNGCappingMap;

    private class Capping {
        private int mMaxCapping = -1;
        private int mCurrentCappingIndex;

        public Capping(int maxCapping, int currentCappingIndex){
            mMaxCapping = maxCapping;
            mCurrentCappingIndex = currentCappingIndex;
        }

        public int getCurrentCappingIndex() {
            return mCurrentCappingIndex;
        }

        public int getMaxCapping() {
            return mMaxCapping;
        }

        public void setCurrentCappingIndex(int currentCappingIndex) {
            mCurrentCappingIndex = currentCappingIndex;
        }

        public void setMaxCapping(int maxCapping) {
            mMaxCapping = maxCapping;
        }
    }

    private HashMap<String, Capping> getCappingMap(){
        return mMNGCappingMap;
    }

    /**
     * Created lazily on the first call; every caller after that shares the same map.
     */
    public static MNGCappingManager getInstance() {
        if (mInstance == null) {
            mInstance = new MNGCappingManager();
        }
        return mInstance;
    }

    /**
     * Example: after setMaxCapping("x", 3, 2), one call leaves the index at 1; nothing stops it
     * going below zero.
     */
    public void decreaseCurrentCappingIndex(String placementId){
        Capping mngCapping = getCappingMap().get(placementId);
        if(mngCapping != null){
            mngCapping.setCurrentCappingIndex(mngCapping.getCurrentCappingIndex() - 1);
        }
    }

    /**
     * A placement never registered through setMaxCapping reports an index of 1.
     */
    public int getCurrentCappingIndex(String placementId){
        Capping mngCapping = getCappingMap().get(placementId);
        if(mngCapping != null){
            return mngCapping.getCurrentCappingIndex();
        }else
            return 1;
    }

    /**
     * A placement never registered reports a max of -1.
     */
    public int getMaxCapping(String placementId){
        Capping mngCapping = getCappingMap().get(placementId);
        if(mngCapping != null){
            return mngCapping.getMaxCapping();
        }else
            return -1;
    }

    public void setCurrentCappingIndex(String placementId, int currentCappingIndex){
        Capping mngCapping = getCappingMap().get(placementId);
        if(mngCapping != null){
            mngCapping.setCurrentCappingIndex(currentCappingIndex);
        }
    }

    /**
     * For an existing entry only the max changes and currentCappingIndex is ignored; for example,
     * setMaxCapping("x", 5, 0) on an entry at index 1 keeps index 1.
     */
    public void setMaxCapping(String placementId, int maxCapping, int currentCappingIndex){
        Capping mngCapping = getCappingMap().get(placementId);
        if(mngCapping != null){
            mngCapping.setMaxCapping(maxCapping);
        }else{
            mngCapping = new Capping(maxCapping, currentCappingIndex);
            mMNGCappingMap.put(placementId, mngCapping);
        }
    }
}
