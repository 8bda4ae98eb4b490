/*
 * Tests how EarthActivity starts under Robolectric: a splash until the engine is ready, the camera
 * restored from preferences after a restart, and bundled data copied again after a failed copy.
 * Each test drives the activity lifecycle through an ActivityController, drains the GL thread and
 * the main looper with ShadowRenderingGLSurfaceView.settle, and reads engine state through
 * ShadowEarthCore, which wraps the shared Util.earthCore.
 */
package com.google.earth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import java.io.File;

import device.ShadowRenderingGLSurfaceView;
import engine.ShadowEarthCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EarthActivityStartTest {

  @Test
  public void splashUntilTheEngineIsReadyThenTheGlobe() {
    // Only create() runs here, so onCreate has built the layout but the engine has not started:
    // the splash shows and the action bar is hidden.
    ActivityController<EarthActivity> controller =
        Robolectric.buildActivity(EarthActivity.class, new Intent(Intent.ACTION_MAIN)).create();
    EarthActivity activity = controller.get();
    assertEquals(View.VISIBLE, activity.findViewById(R.id.splash).getVisibility());
    assertFalse(activity.getActionBar().isShowing());

    controller.start().resume().visible();
    // Without draining the GL thread and the main looper, the engine would not yet be ready and
    // the splash would still be up.
    ShadowRenderingGLSurfaceView.settle(activity.findViewById(R.id.earthview));
    // assertNull rather than a visibility check: once the engine is ready the splash is taken out
    // of the view tree, not just hidden.
    assertNull(activity.findViewById(R.id.splash));
    assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
    assertTrue(activity.getActionBar().isShowing());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.filmstrip).getVisibility());
    ShadowEarthCore engine = ShadowEarthCore.of(Util.earthCore);
    assertTrue(engine.loggedIn());
    // EARTH_READY applied the text scale and image quality settings.
    assertEquals(1.0f, engine.option("textAndIconScale"));
    assertEquals(0, engine.option("anisotropicMode"));
  }

  @Test
  public void theCameraSavedOnPauseIsFlownToOnTheNextStart() {
    EarthRun first = EarthRun.start();
    // From the assertions below, latitude 48.5, longitude 2.25, tilt 10 and range 5000 are what
    // this target sets.
    Util.earthCore.setTarget(48.5, 2.25, 0, 30, 10, 5000, EarthCore.slow_normal_mode);
    first.settle();
    // Pausing writes the camera to the default preferences as floats under lat_key and range_key;
    // the settle after it lets that save finish before the prefs are read.
    first.controller.pause();
    first.settle();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(first.activity);
    assertEquals(48.5f, prefs.getFloat("lat_key", 0), 0);
    assertEquals(5000f, prefs.getFloat("range_key", 0), 0);
    first.controller.stop().destroy();

    // A fresh start reads those floats back and flies there; the tolerances allow for the float
    // round trip.
    ShadowEarthCore engine = EarthRun.start().engine();
    assertEquals(48.5, engine.latitude(), 1e-4);
    assertEquals(2.25, engine.longitude(), 1e-4);
    assertEquals(5000, engine.range(), 1e-2);
    assertEquals(10, engine.tilt(), 1e-4);
  }

  @Test
  public void dataThatFailedToCopyIsCopiedOnTheNextStart() throws Exception {
    // A file where the shader folder belongs makes the first start's copy fail partway.
    File shaders = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir,
        "shaders");
    // createNewFile returns false if the path already exists, so this also checks that the
    // blocking file is new.
    assertTrue(shaders.createNewFile());
    EarthRun.start().controller.pause().stop().destroy();
    // The blocking file has to go before the next start can make the folder in its place.
    assertTrue(shaders.delete());

    EarthRun.start();
    // The file appearing in the folder shows that the second start ran the copy again.
    assertTrue(new File(shaders, "skymap.jpg").exists());
  }
}
