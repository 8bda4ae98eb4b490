package com.google.earth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EarthActivityStartTest {

  @Test
  public void startsAndShowsTheGlobe() {
    EarthRun run = EarthRun.start();
    assertNull(run.activity.findViewById(R.id.splash));
    assertTrue(run.activity.getActionBar().isShowing());
    assertEquals(View.VISIBLE, run.activity.findViewById(R.id.filmstrip).getVisibility());
    assertTrue(run.engine().loggedIn());
  }
}
