// Stand-in for Play Services' BasePendingResult (not served): the API side calls setResult once the
// work is done; the callback runs on the main looper, whether it was set before or after the result.
package com.google.android.gms.common.api.internal;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

public class BasePendingResult<R extends Result> extends PendingResult<R> {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private R result;
    private ResultCallback<? super R> callback;

    public final synchronized void setResult(R result) {
        if (this.result != null) {
            return;
        }
        this.result = result;
        deliver();
    }

    @Override
    public final synchronized void setResultCallback(ResultCallback<? super R> callback) {
        this.callback = callback;
        deliver();
    }

    private void deliver() {
        if (result == null || callback == null) {
            return;
        }
        final ResultCallback<? super R> target = callback;
        final R delivered = result;
        callback = null;
        handler.post(() -> target.onResult(delivered));
    }
}
