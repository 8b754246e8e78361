// Stand-in for Play Services' Result (not served): the outcome of an API call, carrying its Status.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
