// Stand-in for Play Services' GooglePlayServicesRepairableException (not served).
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
