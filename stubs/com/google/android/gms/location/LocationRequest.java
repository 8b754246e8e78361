// Stand-in for Play Services' LocationRequest (not served by any registry): the options of a location request,
// read by the FusedLocationProviderApi stand-in.
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_LOW_POWER = 104;

    long expirationDuration = Long.MAX_VALUE;
    int numUpdates = Integer.MAX_VALUE;
    int priority = 102;

    public LocationRequest setExpirationDuration(long millis) {
        expirationDuration = millis;
        return this;
    }

    public LocationRequest setNumUpdates(int numUpdates) {
        this.numUpdates = numUpdates;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
