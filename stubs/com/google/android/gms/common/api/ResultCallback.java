// Stand-in for Play Services' ResultCallback (not served): receives a PendingResult's outcome on the main looper.
package com.google.android.gms.common.api;

import android.support.annotation.NonNull;

public interface ResultCallback<R extends Result> {
    void onResult(@NonNull R result);
}
