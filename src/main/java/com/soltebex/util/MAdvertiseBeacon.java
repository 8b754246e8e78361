/*
 * Plain mutable holder for one entry: a priority, an adapter name, a beacon name and a map of
 * extra parameters. MAdvertiseBeaconsComparator orders these by priority.
 */
package com.soltebex.util;

import java.util.HashMap;

public class MAdvertiseBeacon {
    private String mAdapterName;
    private String mBeaconName;
    private HashMap<String, String> mParams;
    private int mPriority;

    /**
     * Keeps the passed map itself, not a copy, so later changes by the caller show up in getParams
     * and toString.
     */
    public MAdvertiseBeacon(int priority, String adapterName, String beaconName, HashMap<String, String> extraParams) {
        this.mPriority = priority;
        this.mAdapterName = adapterName;
        this.mBeaconName = beaconName;
        this.mParams = extraParams;
    }

    public String getAdapterName() {
        return mAdapterName;
    }

    public String getBeaconName() {
        return mBeaconName;
    }

    public HashMap<String, String> getParams() {
        return mParams;
    }

    public int getPriority() {
        return mPriority;
    }

    public void setAdapterName(String mAdapterName) {
        this.mAdapterName = mAdapterName;
    }

    public void setBeaconName(String mBeaconName) {
        this.mBeaconName = mBeaconName;
    }

    public void setParams(HashMap<String, String> mParams) {
        this.mParams = mParams;
    }

    public void setPriority(int mPriority) {
        this.mPriority = mPriority;
    }

    @Override
    public String toString() {
        // Lists fields in an order different from the constructor's: params, beacon name, adapter
        // name, priority.
        return "MAdvertiseBeacon{" +
                "mParams=" + mParams +
                ", mBeaconName='" + mBeaconName + '\'' +
                ", mAdapterName='" + mAdapterName + '\'' +
                ", mPriority=" + mPriority +
                '}';
    }
}
