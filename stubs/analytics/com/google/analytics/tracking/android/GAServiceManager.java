/*
 * Stand-in for the analytics SDK's GAServiceManager: it queues hits and, on dispatch, writes them
 * to the log, as there is no collection server to send them to. A dispatch period of zero or less
 * means manual dispatch; a positive period dispatches each hit as it comes.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GAServiceManager {
  private static GAServiceManager sInstance;
  private final List<String> mQueue = new ArrayList<String>();
  private int mDispatchPeriod = 1800;

  public static synchronized GAServiceManager getInstance() {
    if (sInstance == null) {
      sInstance = new GAServiceManager();
    }
    return sInstance;
  }

  public synchronized void setDispatchPeriod(int seconds) {
    mDispatchPeriod = seconds;
  }

  synchronized void queue(String hit) {
    mQueue.add(hit);
    if (mDispatchPeriod > 0) {
      dispatch();
    }
  }

  public synchronized void dispatch() {
    for (String hit : mQueue) {
      Log.i("GAServiceManager", hit);
    }
    mQueue.clear();
  }
}
