// Stand-in for the Presage ad SDK's executor holder (ad service, not served by any registry).
package io.presage.utils;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

public class ExecutorProvider {

    public static Executor getExecutor() {
        return AsyncTask.THREAD_POOL_EXECUTOR;
    }
}
