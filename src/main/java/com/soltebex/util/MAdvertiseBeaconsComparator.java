/*
 * Orders MAdvertiseBeacon objects by ascending priority, so sorting with it puts priority 1 before
 * priority 5, and equal priorities compare as 0.
 */
package com.soltebex.util;

import java.util.Comparator;

public class MAdvertiseBeaconsComparator implements Comparator<MAdvertiseBeacon> {
    @Override
    public int compare(MAdvertiseBeacon first, MAdvertiseBeacon second) {
        int firstPriority = first.getPriority();
        int secondPriority = second.getPriority();

        if(firstPriority > secondPriority)
            return 1;
        else if(firstPriority == secondPriority)
            return 0;
        else
            return -1;
    }
}
