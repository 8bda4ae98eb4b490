/*
 * Stand-in for the analytics SDK's ExceptionReporter: it reports an uncaught exception as a fatal
 * exception hit, dispatches it, and hands the exception on to the handler it wraps.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

public class ExceptionReporter implements Thread.UncaughtExceptionHandler {
  private final Tracker mTracker;
  private final GAServiceManager mServiceManager;
  private final Thread.UncaughtExceptionHandler mOriginalHandler;

  public ExceptionReporter(Tracker tracker, GAServiceManager serviceManager,
      Thread.UncaughtExceptionHandler originalHandler, Context context) {
    mTracker = tracker;
    mServiceManager = serviceManager;
    mOriginalHandler = originalHandler;
  }

  @Override
  public void uncaughtException(Thread thread, Throwable throwable) {
    mTracker.sendException(
        throwable.getClass().getSimpleName() + " (@" + thread.getName() + ")", true);
    mServiceManager.dispatch();
    if (mOriginalHandler != null) {
      mOriginalHandler.uncaughtException(thread, throwable);
    }
  }
}
