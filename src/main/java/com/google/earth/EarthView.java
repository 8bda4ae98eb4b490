package com.google.earth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The map: renders the native core on its GL thread and turns touches into core gestures. Every
 * direct native call of the core (init, resize, render, events, timers, pause, done) runs on the
 * GL thread.
 */
public class EarthView extends EarthGLSurfaceView {
  private EarthCore mCore;
  private CallbackProxy mCallbackProxy;
  private EarthGestureDetector mGestureDetector;
  /** Set by captureFramebuffer; the next frame drawn is read back and handed to the proxy. */
  private volatile boolean mCaptureFramebuffer = false;

  public EarthView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void Init(EarthCore core, CallbackProxy callbackProxy) {
    mCore = core;
    mCallbackProxy = callbackProxy;
    setEGLContextClientVersion(2);
    setRenderer(new EarthRenderer());
    // Frames are drawn on request only: the core asks for them through onFrameUpdateRequest.
    setRenderMode(RENDERMODE_WHEN_DIRTY);
    mGestureDetector = new EarthGestureDetector(getContext(), core, true, core.hasTrueMultitouch());
    // A long press (performLongClick) opens the activity's context menu for the map.
    ((Activity) getContext()).registerForContextMenu(this);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    mGestureDetector.onTouchEvent(event);
    return true;
  }

  public void onFrameUpdateRequest() {
    requestRender();
  }

  public void onProcessEventRequest() {
    queueEvent(new Runnable() { public void run() {
      mCore.processEvents();
    }});
  }

  /** Called from the proxy's timer thread as well as from the GL thread. */
  public void notifyTimerExpired() {
    queueEvent(new Runnable() { public void run() {
      mCore.notifyTimerExpired();
    }});
  }

  public void onLowMemory() {
    queueEvent(new Runnable() { public void run() {
      mCore.onLowMemory();
    }});
  }

  public void Destroy() {
    queueEvent(new Runnable() { public void run() {
      mCore.done();
    }});
  }

  @Override
  public void onPause() {
    queueEvent(new Runnable() { public void run() {
      mCore.onPause();
    }});
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    queueEvent(new Runnable() { public void run() {
      mCore.onResume();
    }});
  }

  /** Reads back the next frame and hands it to CallbackProxy.onScreenCapture. */
  public void captureFramebuffer() {
    mCaptureFramebuffer = true;
    requestRender();
  }

  /**
   * The core starts on the first surface size, with the database, proxy and https settings, and
   * is resized on later sizes (a surface recreated after a pause gets a size again).
   */
  private class EarthRenderer implements GLSurfaceView.Renderer {
    private boolean mInitialized = false;
    private int mWidth;
    private int mHeight;

    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
      // Nothing to set up before the size is known.
    }

    public void onSurfaceChanged(GL10 gl, int width, int height) {
      mWidth = width;
      mHeight = height;
      if (!mInitialized) {
        mInitialized = true;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        mCore.init(width, height, prefs.getString(Settings.KEY_ALTERNATE_DATABASE, ""),
            prefs.getString(Settings.KEY_PROXY_SERVER, ""),
            prefs.getBoolean(Settings.KEY_USE_HTTPS, false), getResources());
      } else {
        mCore.resize(width, height);
      }
    }

    public void onDrawFrame(GL10 gl) {
      mCore.render();
      if (mCaptureFramebuffer) {
        mCaptureFramebuffer = false;
        mCallbackProxy.onScreenCapture(readFramebuffer());
      }
    }

    /** GL rows run bottom-up in RGBA byte order; a Bitmap's int pixels run top-down as ARGB. */
    private Bitmap readFramebuffer() {
      int[] rgba = new int[mWidth * mHeight];
      GLES20.glReadPixels(0, 0, mWidth, mHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE,
          IntBuffer.wrap(rgba));
      int[] argb = new int[rgba.length];
      for (int y = 0; y < mHeight; y++) {
        for (int x = 0; x < mWidth; x++) {
          // Read as a little-endian int, the bytes R, G, B, A give 0xAABBGGRR: swap red and blue.
          int p = rgba[y * mWidth + x];
          argb[(mHeight - 1 - y) * mWidth + x] =
              (p & 0xff00ff00) | ((p & 0xff) << 16) | ((p >> 16) & 0xff);
        }
      }
      return Bitmap.createBitmap(argb, mWidth, mHeight, Bitmap.Config.ARGB_8888);
    }
  }
}
