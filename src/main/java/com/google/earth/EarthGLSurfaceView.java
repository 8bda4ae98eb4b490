package com.google.earth;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.util.AttributeSet;

import java.util.concurrent.CountDownLatch;

/**
 * GLSurfaceView whose GL thread is the thread of the native core: EarthCore queues its calls here
 * with queueEvent, in order, and runEvent waits for one to finish.
 */
public class EarthGLSurfaceView extends GLSurfaceView {

  public EarthGLSurfaceView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Queues the runnable on the GL thread and returns once it has run, so the caller can read what
   * it wrote. Called on the GL thread itself, it would wait on its own queue forever.
   */
  public void runEvent(final Runnable r) {
    final CountDownLatch done = new CountDownLatch(1);
    queueEvent(new Runnable() {
      public void run() {
        try {
          r.run();
        } finally {
          done.countDown();
        }
      }
    });
    try {
      done.await();
    } catch (InterruptedException e) {
      Logger.e(this, "Interrupted while waiting for the GL thread");
      Thread.currentThread().interrupt();
    }
  }

  /**
   * GLSurfaceView.onResume waits for the GL thread to resume. EarthCore.restart resumes from a
   * queued event, on the GL thread, so a call from any thread but the UI thread is handed to the
   * UI thread.
   */
  @Override
  public void onResume() {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      super.onResume();
    } else {
      post(new Runnable() {
        public void run() {
          EarthGLSurfaceView.super.onResume();
        }
      });
    }
  }
}
