/*
 * Thin wrapper over android.util.Log that writes only when MNGConstants.DEBUG_MODE is true or
 * setDebugEevent turned logging on, and it prefixes every tag with a fixed SDK label. Each public
 * level method passes a private level code to one of two dispatch methods, one with a Throwable
 * and one without.
 */
package com.soltebex.util;

import android.util.Log;

import com.soltebex.global.MNGConstants;

public class MNGDebugLog {
	private static boolean mDebugEvent;
	
	/**
	 * These codes serve only as switch keys in the dispatch methods; their numeric order carries
	 * no meaning.
	 */
	private static final int E = 0;
	private static final int W = 1;
	private static final int I = 3;
	private static final int D = 2;
	private static final int V = 4;
	
	public static void setDebugEevent(boolean debugEvent)
	{
		mDebugEvent = debugEvent;
	}	
	
	/**
	 * Every tag gets the same fixed prefix, so the SDK's lines can be filtered together in logcat.
	 */
	private static String getTag(String tag){
		return "MNG-Ads-SDK-v2.3.1: " + tag;
	}
	private static void Log(final int type, final String tag, final String msg, final Throwable tr) {
		// Both flags are checked on every call, so toggling setDebugEevent takes effect at once;
		// when both are off the message is dropped.
		if(MNGConstants.DEBUG_MODE || mDebugEvent){
			String logTag = getTag(tag);
			switch (type) {
			case D:
				Log.d(logTag, msg, tr);
				break;
			case E:
				Log.e(logTag, msg, tr);
				break;
			case I:
				Log.i(logTag, msg, tr);
				break;
			case V:
				Log.v(logTag, msg, tr);
				break;
			case W:
				Log.w(logTag, msg, tr);
				break;

			// An unknown type code logs nothing.
			default:
				break;
			}
		}
	}

	private static void Log(final int type, final String tag, final String msg) {
		if(MNGConstants.DEBUG_MODE || mDebugEvent){
			String logTag = getTag(tag);
			switch (type) {
			case D:
				Log.d(logTag, msg);
				break;
			case E:
				Log.e(logTag, msg);
				break;
			case I:
				Log.i(logTag, msg);
				break;
			case V:
				Log.v(logTag, msg);
				break;
			case W:
				Log.w(logTag, msg);
				break;
			default:
				break;
			}
		}
	}

    // ERROR
    public static void e(String tag, String msg) {
        Log(E, tag, msg);
    }
    public static void e(String tag, String msg, Throwable tr) {
        Log(E, tag, msg, tr);
    }
    // WARNING
    public static void w(String tag, String msg) {
        Log(W, tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log(W, tag, msg, tr);
    }
    /*
     * DEBUG LOGS
     */

    // DEBUG
    public static void d(String tag, String msg) {
        Log(D, tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log(D, tag, msg, tr);
    }
    
    // INFO
    public static void i(String tag, String msg) {
        Log(I, tag, msg);
    }

    public static void i(String tag, String msg, Throwable tr) {
        Log(I, tag, msg, tr);
    }

    // VERBOSE
    public static void v(String tag, String msg) {
        Log(V, tag, msg);
    }

    public static void v(String tag, String msg, Throwable tr) {
        Log(V, tag, msg, tr);
    }
}
