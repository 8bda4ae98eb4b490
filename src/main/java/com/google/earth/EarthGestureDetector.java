package com.google.earth;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Turns raw touch events into EarthCore calls: single, double and two-finger double taps, long
 * presses, pans and two-finger moves.
 */
public class EarthGestureDetector {

  private EarthCore mCore;

  /** Time used to check if a long press should be fired. */
  private static final int LONGPRESS_TIMEOUT =
      ViewConfiguration.getLongPressTimeout();
  /** Time used to wait before a tap is actually considered to be a tap. */
  private static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
  /** Time used to check if a double tap should be fired. */
  private static final int DOUBLE_TAP_TIMEOUT =
      ViewConfiguration.getDoubleTapTimeout();

  private boolean mIsLongpressEnabled;
  private boolean mIsDoubleTapping;
  private boolean mHasTrueMultiTouch;

  /**
   * Last down event and last up event.
   */
  private MotionEvent mCurrentDownEvent;
  private MotionEvent mPreviousUpEvent;

  /**
   * True while a long press is in progress.
   *
   * Used only for single touch mode.
   */
  private boolean mInLongPress;

  /**
   * True if we have received a tap up within the double tap timeout of a tap
   *
   * used only for single touch mode.
   */
  private volatile boolean mSingleTapConfirmed;

  private long mSingleTapConfirmationTime;

  /**
   * Timer used to wait for registering a single tap.
   *
   * Used only for single touch mode.
   */
  private Timer mSingleTapTimer;

  /**
   * True until the gesture has exceeded touch slop parameters.
   *
   * Used only for single touch mode.
   */
  private boolean mAlwaysInTapRegion;

  private boolean mAlwaysInBiggerTapRegion;

  /**
   * Square of user's touch slop, used to decide when a touch event has
   * effectively started scrolling.
   *
   * Used only for single touch mode.
   */
  private int mTouchSlopSquare;
  private int mDoubleTapSlopSquare;

  /**
   * We use a larger touch slop square because with two fingers, people will be
   * moving them even slower than with one finger.
   */
  private static final int mTwoFingersBiggerTouchSlopSquare = 35 * 35;

  /**
   * We use a bigger touch slop square because with only one finger we cannot
   * differentiate between tap and panning.
   */
  private static final int mBiggerTouchSlopSquare = 20 * 20;

  private static final int LONG_PRESS = 0;
  private static final int TAP = 1;
  private static final int TWO_FINGERS_TAP = 2;
  private static final int STATE_NUMBER = 3;
  /**
   * Indexed by LONG_PRESS, TAP and TWO_FINGERS_TAP.
   */
  private State[] mState = new State[STATE_NUMBER];

  /**
   * Data structure to handle asynchronous events (i.e. tap and long press)
   */
  private static class State {
    private boolean has;
    private long time;

    /**
     * Checks if an event should be fired: it checks if there was an event
     * scheduled and requires its time to be elapsed.
     *
     * @return <code>true</code> if the event should be fired,
     *         <code>false</code> otherwise
     */
    public boolean fire(long currentTime) {
      // Relies on left-to-right evaluation: `has` is read before get() clears it. So this returns
      // true exactly once, on the first check after the deadline. With set(1000): fire(900) is
      // false, fire(1001) is true, and fire(1002) is false again.
      return has && !get(currentTime);
    }

    /**
     * Checks if there was an event scheduled and if its time is been expired.
     * In other words it "gets" (returns) the value atomically.
     *
     * @return scheduled event value
     */
    public boolean get(long currentTime) {
      if (currentTime > time) {
        has = false;
      }
      return has;
    }

    /**
     * Sets the expiration time of the event.
     */
    public void set(long time) {
      has = true;
      this.time = time;
    }

  }

  public EarthGestureDetector(Context context, EarthCore core,
      boolean is_longpress_enabled, boolean has_true_multitouch) {
    mCore = core;
    mIsLongpressEnabled = is_longpress_enabled;
    mHasTrueMultiTouch = has_true_multitouch;
    // Single-tap tasks run on this Timer's background thread.
    mSingleTapTimer = new Timer();

    // Setup the touch slop
    ViewConfiguration configuration = ViewConfiguration.get(context);
    int touchSlop = configuration.getScaledTouchSlop();
    int doubleTapSlop = configuration.getScaledDoubleTapSlop();
    // Squared so distance checks need no square root; a slop of 8 gives 64.
    mTouchSlopSquare = touchSlop * touchSlop;
    mDoubleTapSlopSquare = doubleTapSlop * doubleTapSlop;

    for (int i = 0; i < STATE_NUMBER; i++) {
      mState[i] = new State();
    }
    mSingleTapConfirmationTime = 0;
  }


  /**
   * Tells whether we are handling two finger event or one finger.
   *
   * We are handling two finger events while the last down event had two
   * fingers and no finger was lifted since.
   *
   * @return  true if we are handling 2 finger scheme, false otherwise
   */
  private boolean isHandlingMultiTouch() {
    boolean isHandlingMultiTouch = false;
    if ((mCurrentDownEvent != null)
        &&(mCurrentDownEvent.getPointerCount() == 2)) {
      isHandlingMultiTouch =
        // no finger lifted after the two finger down
        !((mPreviousUpEvent != null)
         && (mPreviousUpEvent.getEventTime() > mCurrentDownEvent
             .getEventTime()));
    }
    return isHandlingMultiTouch;
  }

  /** TouchEvent handler. */
  public void onTouchEvent(MotionEvent ev) {
    // Events with three or more pointers are dropped entirely.
    int pointerCount = ev.getPointerCount();

    // TODO: support properly the case pointerCount >= 3
    // in that case, should run the 1 or 2 fingers
    // gestures detection with the closest fingers

    if (1 == pointerCount) {
      // After a two-finger down, one-finger events are ignored until an up newer than that down is
      // recorded, which happens on the two-finger pointer up.
      if (!isHandlingMultiTouch()) {
        onSingleTouchEvent(ev);
      }
    } else if (2 == pointerCount) {
      onTwoFingersTouchEvent(ev);
    }
  }

  private void onTwoFingersTouchEvent(MotionEvent ev) {
    long    downTime;
    float   currX0;
    float   currX1;
    float   currY0;
    float   currY1;
    boolean foundTapMessage;

    int action = ev.getAction();
    currX0 = ev.getX(0);
    currX1 = ev.getX(1);
    currY0 = ev.getY(0);
    currY1 = ev.getY(1);
    downTime = ev.getEventTime();
    // tells you whether the "fake-tap" is still waiting to timeout
    foundTapMessage = mState[TWO_FINGERS_TAP].get(downTime);
    switch (action) {
      case MotionEvent.ACTION_POINTER_2_DOWN:
      case MotionEvent.ACTION_POINTER_DOWN:
        if (mCurrentDownEvent != null
            && mPreviousUpEvent != null
            && foundTapMessage
            && isConsideredTwoFingersDoubleTap(mCurrentDownEvent,
                mPreviousUpEvent, ev)) {
          // This is a second tap and needs to be cancelled.
          // A second tap is simply another up/down motion
          // within the tap zone/timeout;
          // but if the user takes more than about 500ms
          // between their 2 taps, its not really a 2nd tap,
          // its an independant tap
          mIsDoubleTapping = true;
          mSingleTapConfirmed = false;
        } else {
          // We've just gone down, lets start the countdown
          // for an eventual double tap
          mState[TWO_FINGERS_TAP].set(downTime + DOUBLE_TAP_TIMEOUT);
          // A copy is kept, since the event passed in may be reused after this handler returns.
          mCurrentDownEvent = MotionEvent.obtain(ev);
          mAlwaysInBiggerTapRegion = true;
          mCore.multiTouchEvent(MotionEvent.ACTION_DOWN,
              currX0, currY0, currX1, currY1);
        }
        break;
      case MotionEvent.ACTION_POINTER_UP:
      case MotionEvent.ACTION_POINTER_2_UP:
        mPreviousUpEvent = MotionEvent.obtain(ev);
        if (mIsDoubleTapping) {
          // Zooms out at the midpoint: fingers at (100, 200) and (300, 400) give (200, 300). This
          // up is not sent as a multiTouchEvent.
          mCore.zoomOut((currX0 + currX1)/2, (currY0 + currY1)/2);
          mIsDoubleTapping = false;
        } else {
          mCore.multiTouchEvent(MotionEvent.ACTION_UP, currX0, currY0,
              currX1, currY1);
        }
        break;
      case MotionEvent.ACTION_MOVE:
        // Both fingers must travel more than 35 px (1225 squared) from the two-finger down before
        // the bigger tap region is left. One finger moving alone keeps a later double tap
        // possible.
        int distance_finger0 = getDistance(currX0,
                                           currY0,
                                           mCurrentDownEvent.getX(0),
                                           mCurrentDownEvent.getY(0));
        int distance_finger1 = getDistance(currX1,
                                           currY1,
                                           mCurrentDownEvent.getX(1),
                                           mCurrentDownEvent.getY(1));

        // If to strictly enforce zooming and rotating gesture to be both
        // fingers moving in some direction, remove the 2 (in)equalities
        // below.
        if (distance_finger1 > mTwoFingersBiggerTouchSlopSquare &&
            distance_finger0 > mTwoFingersBiggerTouchSlopSquare) {
          // Calculate the exceeded test region
          mAlwaysInBiggerTapRegion = false;
        }

        // calculate specific rotation / zooming values
        // TODO: Make sure this passes on 3 fingers touch screen
        mCore.multiTouchEvent(MotionEvent.ACTION_MOVE,
                              currX0, currY0,
                              currX1, currY1);
        break;
    }
  }


  /**
   * @return  squared distance between the two points
   */
  private static int getDistance(float x0, float y0, float x1, float y1) {
    // Squared distance, with each delta truncated toward zero first: (10.9, 3.5) against (0, 0)
    // gives 10 and 3, so 109. Compare it only with squared thresholds.
    int deltaX = (int) (x0 - x1);
    int deltaY = (int) (y0 - y1);
    return deltaX * deltaX + deltaY * deltaY;
  }


  /**
   * This function follow the single finger double tap convention of
   * #isConsideredDoubleTap except that we need 2 fingers.
   *
   * @return true if the second down completes a two fingers double tap
   */
  private boolean isConsideredTwoFingersDoubleTap(MotionEvent firstDown,
                                                  MotionEvent firstUp,
                                                  MotionEvent secondDown) {
    if (!mAlwaysInBiggerTapRegion) {
      return false;
    }
    if (secondDown.getEventTime() - firstUp.getEventTime() >
        DOUBLE_TAP_TIMEOUT) {
      return false;
    }
    boolean isInDoubleTapRegion = false;
    // If either down has fewer than two pointers, the result stays false.
    if ((firstDown.getPointerCount() >= 2) &&
        (secondDown.getPointerCount() >= 2)) {
      int deltaI = getDistance(firstDown.getX(0),
                               firstDown.getY(0),
                               secondDown.getX(0),
                               secondDown.getY(0));
      int deltaJ = getDistance(firstDown.getX(1),
                               firstDown.getY(1),
                               secondDown.getX(1),
                               secondDown.getY(1));
      isInDoubleTapRegion =
        deltaI < mDoubleTapSlopSquare || deltaJ < mDoubleTapSlopSquare;

      // with a real multitouch, we have enough information to be sure
      if (!isInDoubleTapRegion && !mHasTrueMultiTouch) {
        // Without true multitouch, finger positions are also compared with coordinates combined
        // across pointer indices, and any pair within the double-tap slop counts.
        int deltaI_bis = getDistance(firstDown.getX(0),
                                     firstDown.getY(1),
                                     secondDown.getX(0),
                                     secondDown.getY(0));
        int deltaJ_bis = getDistance(firstDown.getX(1),
                                     firstDown.getY(0),
                                     secondDown.getX(1),
                                     secondDown.getY(1));
        int deltaI_ter = getDistance(firstDown.getX(1),
                                     firstDown.getY(1),
                                     secondDown.getX(0),
                                     secondDown.getY(0));
        int deltaJ_ter = getDistance(firstDown.getX(0),
                                     firstDown.getY(0),
                                     secondDown.getX(1),
                                     secondDown.getY(1));
        isInDoubleTapRegion =
          deltaI_bis < mDoubleTapSlopSquare ||
          deltaJ_bis < mDoubleTapSlopSquare ||
          deltaI_ter < mDoubleTapSlopSquare ||
          deltaJ_ter < mDoubleTapSlopSquare;
      }
    }
    return isInDoubleTapRegion;
  }

  /** onTouchHandler. */
  private void onSingleTouchEvent(MotionEvent ev) {
    long    downTime;
    float   currX;
    float   currY;
    boolean foundTapMessage;

    int action = ev.getAction();
    currX = ev.getX();
    currY = ev.getY();
    downTime = ev.getEventTime();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        // Purge any previous tap events
        mSingleTapTimer.purge();

        mInLongPress = false;
        foundTapMessage = mState[TAP].get(downTime);
        if (foundTapMessage) {
          mState[TAP].has = false;
        }

        // If any messages were found, remove them.
        if (mCurrentDownEvent != null
            && mPreviousUpEvent != null
            && foundTapMessage
            && isConsideredDoubleTap(mCurrentDownEvent, mPreviousUpEvent, ev)) {
          // This is a second tap and needs to be cancelled.
          // A second tap is simply another up/down motion within the tap
          // zone/timeout;
          // but if the user takes more than about 500ms between their 2 taps,
          // its not really a 2nd tap, its an independant tap
          mIsDoubleTapping = true;
          mSingleTapConfirmed = false;
          // The second down of a double tap is not forwarded to the core.
          return;
        } else {
          // We've just gone down, lets start the countdown
          // for an eventual double tap
          mSingleTapConfirmationTime = downTime + DOUBLE_TAP_TIMEOUT;
          mState[TAP].set(mSingleTapConfirmationTime);
          mCurrentDownEvent = MotionEvent.obtain(ev);
          mAlwaysInTapRegion = true;
          mAlwaysInBiggerTapRegion = true;
          if (mIsLongpressEnabled) {
            // The deadline counts from the gesture's down time. For example, down at 1000 with a
            // 100 ms tap timeout and a 500 ms long press timeout gives 1600. It is only checked on
            // ACTION_MOVE, so it fires on the first move inside the slop after that time.
            mState[LONG_PRESS].set(mCurrentDownEvent.getDownTime()
                + TAP_TIMEOUT + LONGPRESS_TIMEOUT);
          }
        }
        break;
      case MotionEvent.ACTION_UP:
        // Handle double tap.
        if (mIsDoubleTapping) {
          // The second up is reported as a double tap instead of a touch event.
          mCore.doubleTapEvent(currX, currY);
          mIsDoubleTapping = false;
          return;
        }

        // Handle longpress.
        if (mInLongPress) {
          // A long press was in progress, the tap anchor must be cancelled
          mState[TAP].has = false;
          mInLongPress = false;
          return;
        }

        // Only recorded for ups that end neither a double tap nor a long press.
        mPreviousUpEvent = MotionEvent.obtain(ev);

        // No more longpress or first tap, we cancel the timer
        mState[LONG_PRESS].has = false;

        // Wait for a first tap.
        if (mAlwaysInTapRegion) {
          mSingleTapConfirmed = true;
          // Time left in the double-tap window, measured from this up. For example, down at 1000
          // with a 300 ms window gives 1300; an up at 1120 schedules the tap 180 ms later. An up
          // at or after 1300 schedules nothing and falls through to touchEvent.
          long expiration_time = mSingleTapConfirmationTime - downTime;
          // Schedule the event the tap was not a double tap
          if (expiration_time > 0) {
            mSingleTapTimer.schedule(new TimerTask() {
              @Override
              public void run() {
                // Runs on the Timer's own thread, not the UI thread. A second down within the
                // window clears the flag, so no single tap is reported.
                if (mSingleTapConfirmed) {
                  mCore.singleTapEvent(currX, currY);
                }
                cancel();
              }
            }, expiration_time);
            // A confirmed tap's up is not forwarded as a touch event.
            return;
          }
        }
        break;
      case MotionEvent.ACTION_CANCEL:
        mState[TAP].has = false;
        mState[LONG_PRESS].has = false;
        mIsDoubleTapping = false;
        // Only a cancelled long press is passed on to the core
        if (mInLongPress) {
          mInLongPress = false;
          break;
        }
        return;
      case MotionEvent.ACTION_MOVE:
        if (mInLongPress || mIsDoubleTapping) {
          return;
        }
        if (mAlwaysInTapRegion) {
          int deltaX = (int) (currX - mCurrentDownEvent.getX());
          int deltaY = (int) (currY - mCurrentDownEvent.getY());
          int distance = (deltaX * deltaX) + (deltaY * deltaY);
          if (distance > mTouchSlopSquare) {
            mAlwaysInTapRegion = false;
            mState[TAP].has = false;
            mState[LONG_PRESS].has = false;
          } else if (mState[LONG_PRESS].fire(downTime)) {
            // Check to see if it's time to fire a long press event.
            dispatchLongPress();
            return;
          }

          // Checked only while still inside the tap region; it feeds isConsideredDoubleTap.
          if (distance > mBiggerTouchSlopSquare) {
            // Calculate the exceeded test region
            mAlwaysInBiggerTapRegion = false;
          }
          // At this point we know this is not a long press event.
        }
        /// Only handles pans.
        break;
    }
      // Reached by a first down, an up with no tap scheduled, a cancel during a long press, and
      // moves.
      mCore.touchEvent(action, currX, currY);
  }

  private boolean isConsideredDoubleTap(
      MotionEvent firstDown,
      MotionEvent firstUp,
      MotionEvent secondDown) {
    if (!mAlwaysInBiggerTapRegion) {
      return false;
    }
    if (secondDown.getEventTime() - firstUp.getEventTime() >
        DOUBLE_TAP_TIMEOUT) {
      return false;
    }
    // Each coordinate is truncated before subtracting, and the comparison is strictly less than
    // the slop square.
    int deltaX = (int) firstDown.getX() - (int) secondDown.getX();
    int deltaY = (int) firstDown.getY() - (int) secondDown.getY();
    return deltaX * deltaX + deltaY * deltaY < mDoubleTapSlopSquare;
  }

  /** Fires a long press event. */
  private void dispatchLongPress() {
    // Cleared first so the same press cannot fire again on the next move.
    mState[LONG_PRESS].has = false;
    mInLongPress = true;
    float currX = mCurrentDownEvent.getX();
    float currY = mCurrentDownEvent.getY();
    mCore.longPressEvent(currX, currY);
    Util.earthView.performLongClick();
  }

}
