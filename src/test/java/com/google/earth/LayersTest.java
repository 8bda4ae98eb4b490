/*
 * Tests the layer list that is shown both in the side drawer and in the layer dialog, using
 * Robolectric. Each test starts the globe through EarthRun, usually with a temporary KML file
 * passed as a VIEW intent. It then flattens a list into one string with rows() and compares it
 * with LAYERS and MY_PLACES. Rows are clicked through row(), which lays the ListView out so the
 * clicked child exists. settle() follows each action so that queued GL work, the list-reading
 * threads and what they posted have all finished before any assertion. The tests check that
 * toggles reach the engine and that only engine layers survive a restart. They also check that
 * deleting loaded KML or adding a database rebuilds the list, and that a progress dialog covers
 * the wait before the layers load.
 */
package com.google.earth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.earth.earthbuilder.GEBDatabase;

import device.ShadowRenderingGLSurfaceView;
import engine.Kml;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LayersTest {
  @Rule public TemporaryFolder mTmp = new TemporaryFolder();

  /** Each row as "name", "name+" / "name-" for a checked / unchecked box, with its left indent. */
  private static String rows(ListView list) {
    StringBuilder s = new StringBuilder();
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      View v = list.getAdapter().getView(i, null, list);
      CheckBox box = (CheckBox) v.findViewById(R.id.check_box);
      // Header rows have no check box and are the TextView itself, while other rows hold a check
      // box and a separate name view. A header gives only its name and padding, such as "Layers8";
      // an unchecked layer at padding 8 gives "Roads-8".
      TextView name = box == null ? (TextView) v : (TextView) v.findViewById(R.id.layer_name);
      s.append(name.getText()).append(box == null ? "" : box.isChecked() ? "+" : "-")
          .append(v.getPaddingLeft()).append(' ');
    }
    // trim drops the space after the last row.
    return s.toString().trim();
  }

  /** The laid-out view of a row, scrolled into sight. */
  private static View row(ListView list, int position) {
    // setSelection alone builds no child views. Measuring and laying out at the list's current
    // exact size makes the ListView create views for the visible positions. The child index is
    // offset by the first visible position: position 13 with position 3 first on screen is child
    // 10.
    list.setSelection(position);
    list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
    list.layout(0, 0, list.getWidth(), list.getHeight());
    return list.getChildAt(position - list.getFirstVisiblePosition());
  }

  /** Settles, waits for the layer lists' reading threads to end, and settles what they posted. */
  private static void settle(Activity activity) throws InterruptedException {
    // The first settle runs work queued on the GL thread, which may start list-reading threads.
    // Every live thread whose class is nested in LayerListFragment is then joined for up to 5 s
    // each. The second settle handles what those threads posted.
    GLSurfaceView view = (GLSurfaceView) activity.findViewById(R.id.earthview);
    ShadowRenderingGLSurfaceView.settle(view);
    for (Thread thread : Thread.getAllStackTraces().keySet()) {
      if (thread.getClass().getEnclosingClass() == LayerListFragment.class) {
        thread.join(5000);
      }
    }
    ShadowRenderingGLSurfaceView.settle(view);
  }

  /**
   * Searches only the items of the engine's first database and returns null when the id is absent,
   * so a wrong id fails at the .visible read.
   */
  private static Kml.Item layer(EarthRun run, String id) {
    for (Kml.Item item : run.engine().databases().get(0).all()) {
      if (item.id.equals(id)) {
        return item;
      }
    }
    return null;
  }

  /**
   * Taken from whichever dialog was shown last, so each call sees the current dialog.
   */
  private static ListView dialogList() {
    return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.earth_layer_list);
  }

  private File kml() throws Exception {
    // Writes a document Trip with a folder Days holding placemarks Camp at 1,2 and Lake at 3,4,
    // plus a tour Walk made of one 60-second FlyTo. KML lists longitude first, so Lake's latitude
    // is 4.
    File kml = mTmp.newFile("trip.kml");
    FileOutputStream out = new FileOutputStream(kml);
    out.write(("<kml xmlns:gx='http://www.google.com/kml/ext/2.2'><Document><name>Trip</name>"
        + "<Folder><name>Days</name><Placemark><name>Camp</name><Point><coordinates>1,2"
        + "</coordinates></Point></Placemark><Placemark><name>Lake</name><Point><coordinates>3,4"
        + "</coordinates></Point></Placemark></Folder><gx:Tour><name>Walk</name><gx:Playlist>"
        + "<gx:FlyTo><gx:duration>60</gx:duration></gx:FlyTo></gx:Playlist></gx:Tour>"
        + "</Document></kml>").getBytes("UTF-8"));
    out.close();
    return kml;
  }

  /**
   * After the header come Trip at padding 8, its folder at 16, both placemarks at 24 and the tour
   * at 16. The leading space joins this string to LAYERS the way rows() separates rows. The row
   * indices follow: 4 Roads, 5 3D Buildings, 11 Trip, 13 Camp, 14 Lake, 15 Walk.
   */
  private static final String MY_PLACES = " My places8 Trip+8 Days+16 Camp+24 Lake+24 Walk+16";
  private static final String LAYERS = "Layers8 Borders and Labels+8 Borders+16 Places+16 Roads-8 "
      + "3D Buildings-8 Featured places+8 Mount Everest+16 Grand Canyon+16 Sydney Opera House+16";

  @Test
  public void drawerListsTheLayersWhoseTogglesAreAppliedAgainOnTheNextStart() throws Exception {
    EarthRun run = EarthRun.start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(kml())));
    // The home item opens the drawer, which then slides in over several frames.
    run.activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
    DrawerLayout drawer = run.activity.getSlidingPanel();
    View container = run.activity.findViewById(R.id.layers_container);
    // Runs up to 50 steps of 16 ms, each idling the main looper and letting computeScroll advance
    // the slide until the drawer reports open.
    for (int i = 0; i < 50 && !drawer.isDrawerOpen(container); i++) {
      ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
      drawer.computeScroll();
    }
    assertTrue(drawer.isDrawerOpen(container));
    settle(run.activity);
    ListView list = (ListView) container.findViewById(R.id.earth_layer_list);
    // Folders are flattened with their features indented; loaded KML comes under its header.
    assertEquals(LAYERS + MY_PLACES, rows(list));

    // Only the engine's own layers are kept for the next start.
    row(list, 4).findViewById(R.id.check_box).performClick();
    row(list, 13).findViewById(R.id.check_box).performClick();
    run.settle();
    // Rows 4 and 13 are Roads and Camp. Roads switches on in the engine and Camp goes off in the
    // loaded document, yet only the roads entry is saved.
    assertTrue(layer(run, "roads").visible);
    assertFalse(run.engine().documents().get(0).all().get(2).visible);
    assertEquals("{roads=true}",
        run.activity.getSharedPreferences(Constant.LAYER_PREFS_NAME, 0).getAll().toString());
    // Full teardown, so the next start reads the saved toggle afresh.
    run.controller.pause().stop().destroy();

    // Started without the KML, so only the engine's layers exist.
    EarthRun next = EarthRun.start();
    assertTrue(layer(next, "roads").visible);
    // The engine took it, so the preference is gone.
    assertTrue(next.activity.getSharedPreferences(Constant.LAYER_PREFS_NAME, 0).getAll().isEmpty());
  }

  @Test
  public void layerDialogDeletesLoadedKmlAndListsAddedDatabases() throws Exception {
    EarthRun run = EarthRun.start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(kml())));
    run.activity.onOptionsItemSelected(run.menu().findItem(R.id.menu_layer));
    settle(run.activity);
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    assertEquals(LAYERS + MY_PLACES, rows(dialogList()));
    // A row click flies to a loaded feature, plays a tour, switches an engine layer.
    ListView list = dialogList();
    // Row 14 is Lake, so the camera ends at latitude 4. Row 15 is the Walk tour and row 5 is 3D
    // Buildings.
    list.performItemClick(row(list, 14), 14, 14);
    run.settle();
    assertEquals(4, run.engine().latitude(), 1e-9);
    list.performItemClick(row(list, 15), 15, 15);
    list.performItemClick(row(list, 5), 5, 5);
    run.settle();
    assertTrue(run.engine().tourPlaying());
    assertTrue(layer(run, "buildings").visible);
    assertTrue(((CheckBox) row(list, 5).findViewById(R.id.check_box)).isChecked());
    // The drawer's list shows the toggle too.
    settle(run.activity);
    ListView drawerList = (ListView) run.activity.findViewById(R.id.earth_layer_list);
    assertTrue(rows(drawerList).contains("3D Buildings+"));
    // Row 11 is Trip, the top row of the loaded document. Deleting it removes the whole My places
    // section and leaves the engine layers, with 3D Buildings now checked.
    row(list, 11).findViewById(R.id.delete_button).performClick();
    settle(run.activity);
    assertTrue(run.engine().documents().isEmpty());
    String layers = LAYERS.replace("Buildings-", "Buildings+");
    assertEquals(layers, rows(dialogList()));

    // An added database comes back as REFRESH_LAYERS and is listed under its own name.
    run.activity.AddEarthBuilderDatabase(
        new GEBDatabase("Parks", "https://maps.example.com/parks", "", null));
    settle(run.activity);
    // Parks is a header row with no check box, at padding 8.
    assertEquals(layers + " Parks8", rows(dialogList()));
  }

  @Test
  public void layerMenuBeforeTheLayersAreReadyShowsProgressUntilTheListReplacesIt()
      throws Exception {
    ActivityController<EarthActivity> controller =
        Robolectric.buildActivity(EarthActivity.class, new Intent(Intent.ACTION_MAIN)).create();
    GLSurfaceView view = (GLSurfaceView) controller.get().findViewById(R.id.earthview);
    // Holds the engine's start until the menu has been used.
    final CountDownLatch hold = new CountDownLatch(1);
    // Blocks the GL thread until hold is counted down or 10 s pass, keeping the layers unread
    // while the menu is used.
    view.queueEvent(new Runnable() {
      @Override
      public void run() {
        try {
          hold.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
          throw new AssertionError(e);
        }
      }
    });
    controller.start().postCreate(null).resume().visible();
    // EarthRun is not used in this test, so the options menu is read from the activity's own
    // field.
    controller.get().onOptionsItemSelected(ReflectionHelpers.<Menu>getField(
        controller.get(), "mOptionsMenu").findItem(R.id.menu_layer));
    ListView drawerList = (ListView) controller.get().findViewById(R.id.earth_layer_list);
    // While waiting, the drawer list holds a single header row with the loading message at padding
    // 8.
    assertEquals(controller.get().getString(R.string.msg_layers_loading) + "8", rows(drawerList));
    Dialog progress = ShadowDialog.getLatestDialog();
    assertTrue(progress instanceof ProgressDialog && progress.isShowing());

    // Releasing the GL thread lets the layers load. After settle the progress dialog is gone, and
    // the fragment tagged "dialog" shows the engine layers in both lists.
    hold.countDown();
    settle(controller.get());
    assertFalse(progress.isShowing());
    DialogFragment list = (DialogFragment) controller.get().getSupportFragmentManager()
        .findFragmentByTag("dialog");
    assertTrue(list.getDialog().isShowing());
    assertEquals(LAYERS, rows(dialogList()));
    assertEquals(LAYERS, rows(drawerList));
  }
}
