package com.google.earth;

import android.util.Log;

/**
 * Logging front end over android.util.Log. The tag is the simple class name of the caller (an
 * object, or a tag given as a String); calls without a caller use TAG.
 */
public class Logger {
  private static final String TAG = "Earth";

  private static String tag(Object caller) {
    if (caller instanceof String) {
      return (String) caller;
    }
    // getName keeps anonymous classes readable, e.g. "EarthActivity$3".
    String name = caller.getClass().getName();
    return name.substring(name.lastIndexOf('.') + 1);
  }

  public static void d(Object caller, String msg) {
    Log.d(tag(caller), msg);
  }

  public static void i(Object caller, String msg) {
    Log.i(tag(caller), msg);
  }

  public static void v(Object caller, String msg) {
    Log.v(tag(caller), msg);
  }

  public static void v(String msg) {
    Log.v(TAG, msg);
  }

  public static void w(String msg) {
    Log.w(TAG, msg);
  }

  public static void w(Object caller, String msg) {
    Log.w(tag(caller), msg);
  }

  public static void e(String msg) {
    Log.e(TAG, msg);
  }

  public static void e(Object caller, String msg) {
    Log.e(tag(caller), msg);
  }

  public static void e(Object caller, String msg, Throwable t) {
    Log.e(tag(caller), msg, t);
  }
}
