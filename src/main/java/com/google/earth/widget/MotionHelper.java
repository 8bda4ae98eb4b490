package com.google.earth.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Common code for computing the screen direction of Touch events.
 */
public class MotionHelper {
  /** The direction of a fling motion */
  public enum FlingDirection {
    NONE,
    LEFT,
    RIGHT,
    UP,
    DOWN
  }

  // Snap velocity before scaling by the display density.
  private static final int UNSCALED_SNAP_VELOCITY = 500;

  private final Context context;
  private int maximumFlingVelocity;
  private float snapVelocity;
  private float touchSlop;

  private VelocityTracker velocityTracker = null;

  // Our touch down point, update as we scroll along.
  private float startMotionX = 0;
  private float startMotionY = 0;
  private float lastMotionX = 0;
  private float lastMotionY = 0;

  public MotionHelper(Context context) {
    this.context = context;
    init();
  }

  // Sets up the snap velocity and hit targets.
  private void init() {
    ViewConfiguration configuration = ViewConfiguration.get(context);
    touchSlop = configuration.getScaledTouchSlop();
    maximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    final float density = context.getResources().getDisplayMetrics().density;
    // Converted to pixels per second; for example, density 2.0 gives a 1000 px/s threshold.
    snapVelocity = density * UNSCALED_SNAP_VELOCITY;
  }

  public float getTouchSlop() {
    return touchSlop;
  }

  public void onStartTouchEvent(MotionEvent ev) {
    // The tracker is obtained on the first event and released on ACTION_UP or ACTION_CANCEL.
    if (velocityTracker == null)
      velocityTracker = VelocityTracker.obtain();
    velocityTracker.addMovement(ev);

    final int action = ev.getActionMasked();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        startMotionX = ev.getX();
        startMotionY = ev.getY();
        lastMotionX = startMotionX;
        lastMotionY = startMotionY;
        break;
    }
  }

  /**
   * Call after handling each event. lastMotion is only updated here on ACTION_MOVE, so getDeltaX
   * and getDeltaY give the drag since the previous move only if read before this call.
   */
  public void onEndTouchEvent(MotionEvent ev) {
    final int action = ev.getActionMasked();
    switch (action) {
      case MotionEvent.ACTION_MOVE:
        lastMotionX = ev.getX();
        lastMotionY = ev.getY();
        break;

      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // After this, getFlingDirection returns NONE, so it must be queried before ACTION_UP is
        // passed here.
        if (velocityTracker != null) {
          velocityTracker.recycle();
          velocityTracker = null;
        }
        lastMotionX = 0;
        lastMotionY = 0;
        startMotionX = 0;
        startMotionY = 0;
        break;
    }
  }

  /** Checks for a large enough fast movement in a direction */
  public FlingDirection getFlingDirection() {
    FlingDirection flingDirection = FlingDirection.NONE;
    if (velocityTracker != null) {
      final int MILLISECONDS_PER_SECOND = 1000;
      // Units of 1000 ms give pixels per second, clamped to the system maximum fling velocity.
      velocityTracker.computeCurrentVelocity(MILLISECONDS_PER_SECOND, maximumFlingVelocity);
      float velocityX = velocityTracker.getXVelocity();
      float velocityY = velocityTracker.getYVelocity();
      // A tie goes to the horizontal axis; a speed exactly equal to snapVelocity counts as no
      // fling.
      if (Math.abs(velocityY) > Math.abs(velocityX)) {
        if (velocityY > snapVelocity) {
          flingDirection = FlingDirection.DOWN;
        } else if (velocityY < -snapVelocity) {
          flingDirection = FlingDirection.UP;
        }
      } else {
        if (velocityX > snapVelocity) {
          flingDirection = FlingDirection.RIGHT;
        } else if (velocityX < -snapVelocity) {
          flingDirection = FlingDirection.LEFT;
        }
      }
    }
    return flingDirection;
  }

  /** Checks if the user made a movement on the horizontal axis */
  public boolean getDidScrollX(MotionEvent ev) {
    // The distance is truncated before comparing, so 8.9 px against a slop of 8 does not count as
    // a scroll.
    return (int) Math.abs(ev.getX() - startMotionX) > touchSlop;
  }

  public boolean getDidScrollY(MotionEvent ev) {
    return (int) Math.abs(ev.getY() - startMotionY) > touchSlop;
  }

  /** On a motion event, computes the amount the user dragged X since last time */
  public float getDeltaX(MotionEvent ev) {
    return ev.getX() - lastMotionX;
  }

  public float getDeltaY(MotionEvent ev) {
    return ev.getY() - lastMotionY;
  }

  /** On a motion event, computes the amount the user dragged X since their finger went down */
  public float getTotalDeltaX(MotionEvent ev) {
    return ev.getX() - startMotionX;
  }

  public float getTotalDeltaY(MotionEvent ev) {
    return ev.getY() - startMotionY;
  }

};
