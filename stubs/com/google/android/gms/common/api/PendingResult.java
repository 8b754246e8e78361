// Stand-in for Play Services' PendingResult (not served): a result that arrives later.
// The working implementation is common.api.internal.BasePendingResult.
package com.google.android.gms.common.api;

public abstract class PendingResult<R extends Result> {
    public abstract void setResultCallback(ResultCallback<? super R> callback);
}
