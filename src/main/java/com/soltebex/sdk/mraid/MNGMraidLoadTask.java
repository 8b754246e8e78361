/*
 * Downloads the text at one URL on its own thread and hands the result to a listener: the text
 * plus a scheme-and-host base URL on success, or the exception on failure. Set the listener before
 * start(). Every callback runs inside synchronized(this), so cancelCallBack can suppress any
 * callback that has not yet begun.
 */
package com.soltebex.sdk.mraid;

import com.soltebex.sdk.util.MNGDebugLog;
import com.soltebex.sdk.util.MNGHttpsUrlConnection;
import com.soltebex.sdk.util.MNGUtils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * loads the HTML text of the given URL
 */
public class MNGMraidLoadTask extends Thread {

    private final static String TAG = MNGMraidLoadTask.class.getSimpleName();

    public interface TaskListener{
        public void onTaskSucceed(String result, String baseUrl);
        public void onTaskFailed(Exception e);
    }

    private String mMraidUrl;
    private TaskListener mTaskListener;
    HttpURLConnection mUrlConnection = null;
    String mOutString = "";

    public MNGMraidLoadTask(String url) {
        mMraidUrl = url;
    }


    public void cancelCallBack(){
        synchronized (this)
        {
            // Because the callbacks hold the same lock, a cancel either waits for a running
            // callback to finish or stops it from firing at all.
            mTaskListener = null;
        }

    }

    @Override
    public void run() {
        super.run();

        try {
            mUrlConnection = MNGHttpsUrlConnection.getHttpsUrlConnection(mMraidUrl);
            mOutString = MNGUtils.readStream(mUrlConnection.getInputStream());

        } catch (IllegalArgumentException e) {
            MNGDebugLog.e(TAG, "Mraid loadUrl failed (IllegalArgumentException): " + e.toString());
            synchronized (this)
            {
                if(mTaskListener != null)
                    mTaskListener.onTaskFailed(e);
            }
            return;

        } catch (Exception e) {
            MNGDebugLog.e(TAG, "Mraid loadUrl failed (Exception): " + e.toString());
            synchronized (this)
            {
                if(mTaskListener != null)
                    mTaskListener.onTaskFailed(e);
            }
            return;

        } finally {

            // Runs on success and on both failure paths, so the connection is closed before any
            // callback. It stays null if getting the connection threw.
            if(mUrlConnection != null)
                mUrlConnection.disconnect();

        }

        synchronized (this)
        {
            if(mTaskListener != null)
            {
                String baseUrl = null;
                try {
                    URL urlWrapper = new URL(mMraidUrl);

                    baseUrl = urlWrapper.getProtocol() + "://" + urlWrapper.getHost();
                } catch (Exception e) {
                    MNGDebugLog.e(TAG, "" + e.toString());
                }

                mTaskListener.onTaskSucceed(mOutString, baseUrl);
            }
        }

    }

    public void setTaskListener(TaskListener taskListener)
    {
        mTaskListener = taskListener;
    }
}
