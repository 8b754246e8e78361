// Stand-in for Play Services' GooglePlayServicesNotAvailableException (not served).
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {
}
