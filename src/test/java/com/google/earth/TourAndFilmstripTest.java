/*
 * Robolectric tests that drive the tour player panel, the filmstrip drawer and the way they give
 * way to the tutorial and to search results. They act through real view events and check the
 * outcome through run.engine() and view state. Each test starts an EarthRun, acts with taps,
 * clicks or menu selections, and moves time forward with idle. idle settles the run around an
 * advance of the paused main looper's clock. Filmstrip items load on threads of their own, so the
 * filmstrip test snapshots the live threads before an action and afterwards joins only the new
 * FilmstripItem threads before it checks the rows.
 */
package com.google.earth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import java.time.Duration;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 9 and 10: tours (the tour player panel) and the filmstrip; OverlayManager's panels. */
@RunWith(RobolectricTestRunner.class)
public class TourAndFilmstripTest {

  /** tour.kml holds the tour "alps": FlyTo 4 s, Wait 3661 s, FlyTo 10 s = 1 h 1 min 15 s. */
  private static Intent viewTourKml() {
    return new Intent(Intent.ACTION_VIEW,
        Uri.parse(TourAndFilmstripTest.class.getResource("/tour.kml").toString()));
  }

  @Test
  public void tourPlaysSeeksPausesAndExits() {
    // The extra names the tour to play by its KML id, so the run starts in playback with the panel
    // shown and the action bar hidden.
    EarthRun run = EarthRun.start(
        viewTourKml().putExtra("com.google.earth.EXTRA.tour_feature_id", "alps"));
    SeekBar seekBar = (SeekBar) run.activity.findViewById(R.id.mediacontroller_progress);
    TextView time = (TextView) run.activity.findViewById(R.id.time_current);
    View playPause = run.activity.findViewById(R.id.pause);
    assertEquals("Over the Alps", run.engine().tour().name);
    assertTrue(run.engine().tourPlaying());
    assertFalse(run.activity.getActionBar().isShowing());
    assertTrue(seekBar.isShown());
    // The panel shows position / length as minutes and seconds with no hours field: 4 + 3661 + 10
    // = 3675 s is 61 min 15 s, which is shown as 61:15.
    assertEquals("00:00 / 61:15", time.getText().toString());

    // A tap at the seek bar's right end seeks to the end, where the engine stops the tour.
    tap(seekBar, seekBar.getWidth(), seekBar.getHeight() / 2f);
    idle(run, 1);
    assertFalse(run.engine().tourPlaying());
    assertEquals(45.8, run.engine().latitude(), 1e-9);
    assertEquals("61:15 / 61:15", time.getText().toString());
    // The seek bar stays at its maximum once the tour has stopped at the end.
    assertEquals(seekBar.getMax(), seekBar.getProgress());

    // Play after the end restarts the tour; the time runs while it plays and stops on pause.
    playPause.performClick();
    idle(run, 3);
    assertEquals(46.5, run.engine().latitude(), 1e-9);
    // The tour played from 00:00 for three seconds and then paused; ten more idle seconds leave
    // the clock at 00:03, so time does not run while paused.
    playPause.performClick();
    idle(run, 10);
    assertFalse(run.engine().tourPlaying());
    assertEquals("00:03 / 61:15", time.getText().toString());
    // Resuming adds two more seconds of play: 3 + 2 = 5 s, shown as 00:05 after the next pause.
    playPause.performClick();
    idle(run, 2);
    assertTrue(run.engine().tourPlaying());
    playPause.performClick();
    idle(run, 1);
    assertEquals("00:05 / 61:15", time.getText().toString());

    // Exit: the panel goes, the tour's KML is cleared, the action bar and the filmstrip return.
    run.activity.findViewById(R.id.exit).performClick();
    idle(run, 1);
    assertFalse(seekBar.isShown());
    assertNull(run.engine().tour());
    assertTrue(run.engine().documents().isEmpty());
    assertTrue(run.activity.getActionBar().isShowing());
    assertTrue(run.activity.getFilmStrip().isOpened());
    assertTrue(run.engine().filmstripEnabled());
  }

  @Test
  public void filmstripRowsFillFromTheEngineAndAClickPlaysATour() throws Exception {
    EarthRun run = EarthRun.start(viewTourKml());
    SlidingDrawer drawer = (SlidingDrawer) run.activity.findViewById(R.id.drawer);
    ViewGroup list = (ViewGroup) run.activity.findViewById(R.id.filmview);
    assertFalse(run.engine().filmstripEnabled());
    View handle = drawer.getHandle();
    // The live threads before the drawer opens, so joinItemThreads waits only on item threads
    // started by this opening.
    Set<Thread> threadsBefore = Thread.getAllStackTraces().keySet();
    // The tap lands at the handle's horizontal centre, one pixel below its top, in the drawer's
    // own coordinates.
    tap(drawer, handle.getLeft() + handle.getWidth() / 2f, handle.getTop() + 1);
    idle(run, 1);
    assertTrue(drawer.isOpened());
    assertTrue(run.engine().filmstripEnabled());
    joinItemThreads(run, threadsBefore);

    // The loaded tour first, then the layer tree's featured places.
    View tour = list.getChildAt(0);
    View everest = list.getChildAt(1);
    assertEquals("Over the Alps", text(tour, R.id.title));
    float dp = run.activity.getResources().getDisplayMetrics().density;
    // Each row is 120 dp wide, rounded to whole pixels at the display's density; at density 2.0,
    // for example, that is 240 px.
    assertEquals(Math.round(120 * dp), tour.getWidth());
    assertEquals(Math.round(120 * dp), everest.getWidth());
    // The filmstrip formats the same 3675 s with an hours field, 1:01:15, unlike the panel's
    // 61:15.
    assertEquals("1:01:15", text(tour, R.id.duration_label));
    // The featured badge is hidden on the tour's row; the place row shows the badge and has no
    // duration.
    assertEquals(View.GONE, tour.findViewById(R.id.featured).getVisibility());
    assertEquals("Mount Everest", text(everest, R.id.title));
    assertEquals(View.GONE, everest.findViewById(R.id.duration_label).getVisibility());
    assertEquals(View.VISIBLE, everest.findViewById(R.id.featured).getVisibility());
    for (View row : new View[] {tour, everest}) {
      assertNotNull(((ImageView) row.findViewById(R.id.image)).getDrawable());
      assertEquals(View.GONE, row.findViewById(R.id.image_loading).getVisibility());
    }

    // New items rebind the rows: the tour's row drops the old picture until its thumbnail comes.
    FilmstripItem[] items = Util.earthCore.getFilmstripItems().get();
    // Handing the strip the same items again makes it rebind its existing rows, which clears the
    // tour row's picture and shows its loading indicator.
    run.activity.getFilmStrip().onItemsChanged(items);
    run.settle();
    ImageView image = (ImageView) tour.findViewById(R.id.image);
    assertNull(image.getDrawable());
    assertEquals(View.VISIBLE, tour.findViewById(R.id.image_loading).getVisibility());
    threadsBefore = Thread.getAllStackTraces().keySet();
    // These callbacks start the item's loading threads, so a fresh snapshot is taken just before
    // them.
    items[0].onMetadataAvailable();
    items[0].onThumbnailAvailable();
    joinItemThreads(run, threadsBefore);
    assertNotNull(image.getDrawable());
    assertEquals(View.GONE, tour.findViewById(R.id.image_loading).getVisibility());

    // A tap on the tour plays it and closes the drawer; the engine's filmstrip stays on.
    tap(list, tour.getLeft() + 1, 1);
    idle(run, 1);
    assertTrue(run.engine().tourPlaying());
    assertFalse(run.activity.getActionBar().isShowing());
    assertFalse(drawer.isOpened());
    assertTrue(run.engine().filmstripEnabled());
  }

  @Test
  public void filmstripYieldsToTheTutorialAndToSearchResults() {
    EarthRun run = EarthRun.start();
    Menu menu = run.menu();
    View filmStrip = run.activity.getFilmStrip();
    View tips = run.activity.getNavigationTips();
    // The tutorial's navigation tips replace the filmstrip.
    run.activity.onOptionsItemSelected(menu.findItem(R.id.menu_tutorial));
    run.settle();
    assertEquals(View.GONE, filmStrip.getVisibility());
    assertEquals(View.VISIBLE, tips.getVisibility());
    // Search results close the tutorial; the filmstrip comes back when they close.
    run.activity.onOptionsItemSelected(menu.findItem(R.id.menu_search_list));
    run.settle();
    assertEquals(View.GONE, tips.getVisibility());
    assertEquals(View.GONE, filmStrip.getVisibility());
    // Choosing the search list item a second time closes the results, and the filmstrip returns
    // while the tips stay hidden.
    run.activity.onOptionsItemSelected(menu.findItem(R.id.menu_search_list));
    run.settle();
    assertEquals(View.VISIBLE, filmStrip.getVisibility());
    assertEquals(View.GONE, tips.getVisibility());
  }

  /**
   * Calls run.settle() before and after advancing the main looper's clock by the given seconds, so
   * delayed posts such as playback steps come due within the advance.
   */
  private static void idle(EarthRun run, int seconds) {
    run.settle();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    run.settle();
  }

  /** The items fetch their metadata and thumbnails on threads of their own. */
  private static void joinItemThreads(EarthRun run, Set<Thread> before)
      throws InterruptedException {
    // Thread.getAllStackTraces lists only live threads, so a thread that has already ended needs
    // no join. A thread counts as an item thread when its class is nested in FilmstripItem.
    for (Thread t : Thread.getAllStackTraces().keySet()) {
      if (t.getClass().getEnclosingClass() == FilmstripItem.class && !before.contains(t)) {
        t.join();
      }
    }
    // Settles after the joins, so that work the threads posted to the main thread is handled
    // before the checks.
    run.settle();
  }

  private static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  /**
   * ACTION_DOWN and ACTION_UP share one timestamp and one point, so the view sees a tap rather
   * than a long press or a drag; x and y are in the view's own coordinates.
   */
  private static void tap(View view, float x, float y) {
    long t = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
  }
}
