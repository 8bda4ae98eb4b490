/*
 * Stand-in for the device's GL surface: Robolectric has no EGL, so a GLSurfaceView never gets a
 * surface and its renderer is never called. This shadow of android.opengl.GLSurfaceView keeps
 * Robolectric's own (its reset and no-op onPause/onResume) and, on the view's real GL thread,
 * calls the renderer as a surface would: onSurfaceCreated(null, null) and
 * onSurfaceChanged(null, w, h) once the view is attached, laid out with a size and has its
 * renderer; onSurfaceChanged again when the size changes; onDrawFrame(null) after that and for
 * each requestRender() (requests made while a frame is pending make one frame).
 */
package device;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.opengl.GLSurfaceView;
import android.view.ViewTreeObserver;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(GLSurfaceView.class)
public class ShadowRenderingGLSurfaceView extends ShadowGLSurfaceView {
  @RealObject private GLSurfaceView mView;

  /** Size last given to onSurfaceChanged; 0 while the thread has no surface. */
  private volatile int mSurfaceWidth;
  private volatile int mSurfaceHeight;
  private final AtomicBoolean mFramePending = new AtomicBoolean();

  private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener =
      new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override public void onGlobalLayout() {
          deliverSurface();
        }
      };

  private boolean mAttaching;

  /**
   * Runs GLSurfaceView's own onAttachedToWindow (it restarts a GL thread ended by a detach). Its
   * super.onAttachedToWindow() comes back here and goes to Robolectric's SurfaceView shadow.
   */
  @Implementation
  protected void onAttachedToWindow() {
    if (mAttaching) {
      super.onAttachedToWindow();
      return;
    }
    mAttaching = true;
    try {
      reflector(GLSurfaceViewReflector.class, mView).onAttachedToWindow();
    } finally {
      mAttaching = false;
    }
    mView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
  }

  /** The GL thread ends when the view leaves its window; a new one needs a new surface. */
  @Implementation
  protected void onDetachedFromWindow() {
    mView.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
    reflector(GLSurfaceViewReflector.class, mView).onDetachedFromWindow();
    mSurfaceWidth = 0;
    mSurfaceHeight = 0;
  }

  @Implementation
  protected void requestRender() {
    deliverSurface();
    if (mSurfaceWidth > 0) {
      drawFrame();
    }
  }

  private GLSurfaceView.Renderer renderer() {
    return ReflectionHelpers.getField(mView, "mRenderer");
  }

  private synchronized void deliverSurface() {
    final GLSurfaceView.Renderer renderer = renderer();
    final int w = mView.getWidth();
    final int h = mView.getHeight();
    if (renderer == null || !mView.isAttachedToWindow() || w == 0 || h == 0
        || (w == mSurfaceWidth && h == mSurfaceHeight)) {
      return;
    }
    final boolean created = mSurfaceWidth > 0;
    mSurfaceWidth = w;
    mSurfaceHeight = h;
    mView.queueEvent(new Runnable() {
      @Override public void run() {
        if (!created) {
          renderer.onSurfaceCreated(null, null);
        }
        renderer.onSurfaceChanged(null, w, h);
      }
    });
    drawFrame();
  }

  private void drawFrame() {
    if (mFramePending.compareAndSet(false, true)) {
      final GLSurfaceView.Renderer renderer = renderer();
      mView.queueEvent(new Runnable() {
        @Override public void run() {
          mFramePending.set(false);
          renderer.onDrawFrame(null);
        }
      });
    }
  }

  /**
   * For tests: waits (up to 5 s) until everything queued on the view's GL thread so far has run;
   * false if it did not.
   */
  public static boolean drainGlThread(GLSurfaceView view) {
    final CountDownLatch done = new CountDownLatch(1);
    view.queueEvent(new Runnable() {
      @Override public void run() {
        done.countDown();
      }
    });
    try {
      return done.await(5, TimeUnit.SECONDS);
    } catch (InterruptedException e) {
      return false;
    }
  }

  /**
   * For tests on the main thread: runs the GL thread's queue and the main looper in turn until
   * neither has anything left (at most 50 rounds), as the engine's callbacks and the UI's calls
   * into the engine go back and forth.
   */
  public static void settle(GLSurfaceView view) {
    for (int i = 0; i < 50; i++) {
      drainGlThread(view);
      // An event that ran during the drain may have queued another one behind it.
      Object glThread = ReflectionHelpers.getField(view, "mGLThread");
      boolean glIdle = ((List<?>) ReflectionHelpers.getField(glThread, "mEventQueue"))
          .isEmpty();
      if (glIdle && ShadowLooper.shadowMainLooper().isIdle()) {
        return;
      }
      ShadowLooper.idleMainLooper();
    }
  }

  @ForType(GLSurfaceView.class)
  interface GLSurfaceViewReflector {
    @Direct
    void onAttachedToWindow();

    @Direct
    void onDetachedFromWindow();
  }
}
