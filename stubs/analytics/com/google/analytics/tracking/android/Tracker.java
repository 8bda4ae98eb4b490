/*
 * Stand-in for the analytics SDK's Tracker: each send call becomes one hit line, queued on
 * GAServiceManager.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

/**
 * Each send call builds one text line and queues it on GAServiceManager, whereas the SDK's Tracker
 * sends its hits to the analytics service.
 */
public class Tracker {
  private final String mTrackingId;
  private final GoogleAnalytics mAnalytics;
  private boolean mUseSecure;
  private boolean mStartSession;

  Tracker(String trackingId, GoogleAnalytics analytics) {
    mTrackingId = trackingId;
    mAnalytics = analytics;
  }

  public void setUseSecure(boolean useSecure) {
    mUseSecure = useSecure;
  }

  public void setStartSession(boolean startSession) {
    mStartSession = startSession;
  }

  public void sendEvent(String category, String action, String label, Long value) {
    send("event", category + "/" + action + "/" + label + "/" + value);
  }

  public void sendTiming(String category, long intervalInMilliseconds, String name, String label) {
    send("timing", category + "/" + name + "/" + label + "/" + intervalInMilliseconds);
  }

  public void sendView(String appScreen) {
    send("appview", appScreen);
  }

  public void sendException(String description, boolean fatal) {
    send("exception", description + "/fatal=" + fatal);
  }

  private synchronized void send(String type, String data) {
    String hit = mTrackingId + (mUseSecure ? " https " : " http ") + type + " " + data
        + (mStartSession ? " sc=start" : "");
    // The session flag goes with the next hit only.
    mStartSession = false;
    if (mAnalytics.isDebug()) {
      Log.d("Tracker", hit);
    }
    GAServiceManager.getInstance().queue(hit);
  }
}
