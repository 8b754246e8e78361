/*
 * Wraps android.util.Log so every message is written under the one tag in TAG. Each level method
 * first asks isLoggable whether that tag is enabled at its level and drops the message if not.
 * Every level except e keeps its level check inline, and each level has a plain and a Throwable
 * form.
 */
package com.telbevio.sdk.android;

public final class Log {
  public static final boolean LOG_AD_RESPONSES = false;

  /**
   * Both writing and the level check use this tag, so the device's log setting for this tag
   * decides what is printed.
   */
  public static final String TAG = "ADSDK";

  public static void v(String message) {
    if (Log.isLoggable(android.util.Log.VERBOSE)) {
      android.util.Log.v(TAG, message);
    }
  }

  public static void v(String message, Throwable error) {
    if (Log.isLoggable(android.util.Log.VERBOSE)) {
      android.util.Log.v(TAG, message, error);
    }
  }

  public static void d(String message) {
    if (Log.isLoggable(android.util.Log.DEBUG)) {
      android.util.Log.d(TAG, message);
    }
  }

  public static void d(String message, Throwable error) {
    if (Log.isLoggable(android.util.Log.DEBUG)) {
      android.util.Log.d(TAG, message, error);
    }
  }

  public static void i(String message) {
    if (Log.isLoggable(android.util.Log.INFO)) {
      android.util.Log.i(TAG, message);
    }
  }

  public static void i(String message, Throwable error) {
    if (Log.isLoggable(android.util.Log.INFO)) {
      android.util.Log.i(TAG, message, error);
    }
  }

  public static void w(String message) {
    if (Log.isLoggable(android.util.Log.WARN)) {
      android.util.Log.w(TAG, message);
    }
  }

  public static void w(String message, Throwable error) {
    if (Log.isLoggable(android.util.Log.WARN)) {
      android.util.Log.w(TAG, message, error);
    }
  }

  public static void e(String message) {
    if (isLoggable(android.util.Log.ERROR)) {
      android.util.Log.e(TAG, message);
    }
  }

  /**
   * Leaves the decision to the platform's per-tag level check, so output depends on the device
   * setting for TAG rather than on anything stored in this class.
   */
  public static boolean isLoggable(int level) {
    return android.util.Log.isLoggable(TAG, level);
  }

  public static void e(String m, Throwable error) {
    if (isLoggable(android.util.Log.ERROR)) {
      android.util.Log.e(TAG, m, error);
    }
  }
}
