/*
 * Drives the globe view with synthetic MotionEvents and, after run.settle(), checks the camera
 * that the engine reports. A one-finger drag pans, a two-finger spread and a double tap each halve
 * the range, and the north-up item zeroes heading and tilt. Each test gets a fresh EarthRun in
 * start(), and downTime anchors the events of a gesture.
 */
package com.google.earth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import engine.ShadowEarthCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** Touches on the globe go through EarthGestureDetector to the engine. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
  private EarthRun run;
  private View view;
  private ShadowEarthCore engine;
  private long downTime;

  @Before
  public void start() {
    run = EarthRun.start();
    view = run.activity.findViewById(R.id.earthview);
    engine = run.engine();
    downTime = SystemClock.uptimeMillis();
  }

  /**
   * xy holds one x,y pair per pointer, and each pointer's id is its index. Every event shares
   * downTime and is stamped at downTime plus the at milliseconds.
   */
  private void touch(int action, long at, float... xy) {
    int pointers = xy.length / 2;
    MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
    MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
    for (int i = 0; i < pointers; i++) {
      properties[i] = new MotionEvent.PointerProperties();
      properties[i].id = i;
      coords[i] = new MotionEvent.PointerCoords();
      coords[i].x = xy[2 * i];
      coords[i].y = xy[2 * i + 1];
    }
    view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + at, action, pointers,
        properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
  }

  @Test
  public void dragPansTheCamera() {
    double lng = engine.longitude();
    double lat = engine.latitude();
    touch(MotionEvent.ACTION_DOWN, 0, 100, 100);
    // The finger moves 60 px right and 40 px down; the camera should end up west and north of
    // where it started.
    touch(MotionEvent.ACTION_MOVE, 40, 160, 140);
    touch(MotionEvent.ACTION_UP, 80, 160, 140);
    run.settle();
    assertTrue(engine.longitude() < lng);
    assertTrue(engine.latitude() > lat);
  }

  @Test
  public void pinchAndDoubleTapZoomIn() {
    double range = engine.range();
    // Pointer index 1 goes into the action's index bits, marking the second finger.
    int second = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    int secondUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    touch(MotionEvent.ACTION_DOWN, 0, 100, 200);
    touch(second, 10, 100, 200, 200, 200);
    // The fingers spread from 100 px to 200 px apart, so the range should halve.
    touch(MotionEvent.ACTION_MOVE, 60, 50, 200, 250, 200);
    touch(secondUp, 100, 50, 200, 250, 200);
    touch(MotionEvent.ACTION_UP, 110, 50, 200);
    run.settle();
    assertEquals(range / 2, engine.range(), range / 1000);

    // A downTime one second later keeps the double tap apart from the pinch. The two taps, 120 ms
    // apart, halve the range again to a quarter.
    downTime = SystemClock.uptimeMillis() + 1000;
    touch(MotionEvent.ACTION_DOWN, 0, 150, 150);
    touch(MotionEvent.ACTION_UP, 40, 150, 150);
    touch(MotionEvent.ACTION_DOWN, 120, 150, 150);
    touch(MotionEvent.ACTION_UP, 160, 150, 150);
    run.settle();
    assertEquals(range / 4, engine.range(), range / 1000);
  }

  @Test
  public void northUpResetsHeadingAndTilt() {
    // After settling, the target reads back as latitude 10, heading 45 and range 8000; north-up
    // must keep the position and the range.
    Util.earthCore.setTarget(10, 20, 0, 45, 30, 8000, EarthCore.slow_normal_mode);
    run.settle();
    assertEquals(45, engine.heading(), 1e-6);
    run.activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_north_up));
    run.settle();
    assertEquals(0, engine.heading(), 1e-6);
    assertEquals(0, engine.tilt(), 1e-6);
    assertEquals(8000, engine.range(), 1e-6);
    assertEquals(10, engine.latitude(), 1e-6);
  }
}
