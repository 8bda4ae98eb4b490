/*
 * Stand-in for the analytics SDK's GoogleAnalytics (the SDK is not published to Maven Central).
 * It hands out one Tracker per tracking id; hits go to GAServiceManager's queue.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GoogleAnalytics {
  private static GoogleAnalytics sInstance;
  private final Map<String, Tracker> mTrackers = new HashMap<String, Tracker>();
  private boolean mDebug;

  public static synchronized GoogleAnalytics getInstance(Context context) {
    if (sInstance == null) {
      sInstance = new GoogleAnalytics();
    }
    return sInstance;
  }

  public void setDebug(boolean debug) {
    mDebug = debug;
  }

  boolean isDebug() {
    return mDebug;
  }

  public synchronized Tracker getTracker(String trackingId) {
    Tracker tracker = mTrackers.get(trackingId);
    if (tracker == null) {
      tracker = new Tracker(trackingId, this);
      mTrackers.put(trackingId, tracker);
    }
    return tracker;
  }
}
