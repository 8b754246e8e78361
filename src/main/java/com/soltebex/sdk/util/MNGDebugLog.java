/*
 * Wraps android.util.Log behind static level methods that each delegate to one of two private
 * dispatchers, one with a Throwable and one without. Each dispatcher checks
 * MNGConstants.DEBUG_MODE first and returns without logging when it is false. Otherwise, a private
 * level code chooses which android.util.Log method receives the tag and message.
 */
package com.soltebex.sdk.util;

import android.util.Log;

import com.soltebex.sdk.global.MNGConstants;

public class MNGDebugLog {

    /**
     * These codes only select a branch in the dispatchers and are not Android's own Log priority
     * values.
     */
    private static final int E = 0;
    private static final int W = 1;
    private static final int D = 2;
    private static final int I = 3;
    private static final int V = 4;

    private static void Log(int level, String tag, String msg) {
        // The flag is checked on each call, but callers still build their message strings before
        // the check.
        if (!MNGConstants.DEBUG_MODE) {
            return;
        }
        switch (level) {
            case E:
                Log.e(tag, msg);
                break;
            case W:
                Log.w(tag, msg);
                break;
            case D:
                Log.d(tag, msg);
                break;
            case I:
                Log.i(tag, msg);
                break;
            case V:
                // With no break, this case falls into default, which only breaks, so the output is
                // the same.
                Log.v(tag, msg);
            default:
                break;
        }
    }

    /**
     * The Throwable is handed to android.util.Log, which adds its stack trace to the message.
     */
    private static void Log(int level, String tag, String msg, Throwable tr) {
        if (!MNGConstants.DEBUG_MODE) {
            return;
        }
        switch (level) {
            case E:
                Log.e(tag, msg, tr);
                break;
            case W:
                Log.w(tag, msg, tr);
                break;
            case D:
                Log.d(tag, msg, tr);
                break;
            case I:
                Log.i(tag, msg, tr);
                break;
            case V:
                Log.v(tag, msg, tr);
                break;
            default:
                break;
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log(D, tag, msg, tr);
    }

    public static void d(String tag, String msg) {
        Log(D, tag, msg);
    }

    public static void e(String tag, String msg) {
        Log(E, tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log(E, tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        Log(I, tag, msg);
    }

    public static void i(String tag, String msg, Throwable tr) {
        Log(I, tag, msg, tr);
    }

    public static void v(String tag, String msg) {
        Log(V, tag, msg);
    }

    public static void v(String tag, String msg, Throwable tr) {
        Log(V, tag, msg, tr);
    }

    public static void w(String tag, String msg) {
        Log(W, tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log(W, tag, msg, tr);
    }
}
