/*
 * Tests what the map does with KML and places: opening KML from view intents and a local HTTP
 * server, balloons for tapped placemarks, feature lists in the action bar on phones and in tabs on
 * tablets, geo URIs, and clearing the map. view builds the intents, tap turns a place into a real
 * touch and waits for the gesture detector to fire the single tap, serve serves the KML resources
 * over loopback, and clearShown forces the menu to be prepared with its background check done.
 * Assertions read engine state through run.engine(), the latest popup from the application shadow,
 * and WebView content from its shadow.
 */
package com.google.earth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.earth.earthbuilder.GEBDatabase;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs: open KML, feature balloons and lists, geo URIs, clear map. */
@RunWith(RobolectricTestRunner.class)
public class KmlAndBalloonsTest {
  /**
   * A URL for the bundled KML resource; the places in it are at or near latitude 20, longitude 10.
   */
  static final String PLACES = KmlAndBalloonsTest.class.getResource("/kml/places.kml").toString();
  /**
   * Extra naming a feature in the opened KML; the tests pass the id "beta".
   */
  private static final String FEATURE_ID = "com.google.earth.EXTRA.tour_feature_id";
  /**
   * Event clock for tap; each tap moves it on 10000 ms, e.g. from 1000 to 11000, so a tap never
   * falls within the double-tap window of the one before.
   */
  private static long sTime = 1000;

  static Intent view(String uri) {
    // Uri.parse keeps non-http schemes such as kml: and geo: as given.
    return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
  }

  static void assertCamera(EarthRun run, double lat, double lng) {
    // A tolerance of 1e-9 means the camera must sit exactly on the place, not just near it.
    assertEquals(lat, run.engine().latitude(), 1e-9);
    assertEquals(lng, run.engine().longitude(), 1e-9);
  }

  static void choose(EarthRun run, int id) {
    run.activity.onOptionsItemSelected(run.menu().findItem(id));
    run.settle();
  }

  static PopupWindow popup() {
    // The popup most recently shown anywhere in the app, which is the balloon or the feature list.
    return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
  }

  /** Taps the map at a place; waits on the gesture detector's timer for the single tap. */
  static void tap(EarthRun run, double lat, double lng) throws InterruptedException {
    // The place is projected to pixels on the view, so the tap lands where the engine draws it.
    float[] p = run.engine().toScreen(lat, lng);
    View earth = run.activity.findViewById(R.id.earthview);
    long down = sTime += 10000;
    earth.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, p[0], p[1],
        0));
    // Up just inside the double-tap time: the single tap is due 1 ms later.
    long up = down + ViewConfiguration.getDoubleTapTimeout() - 1;
    earth.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, p[0], p[1], 0));
    // The detector's single-tap Timer runs its tasks one at a time in order of due time, so a task
    // due 20 ms later on the same Timer runs only after the tap task, which is due after 1 ms.
    Timer timer = ReflectionHelpers.getField(
        ReflectionHelpers.getField(earth, "mGestureDetector"), "mSingleTapTimer");
    final CountDownLatch after = new CountDownLatch(1);
    timer.schedule(new TimerTask() {
      @Override public void run() {
        after.countDown();
      }
    }, 20);
    // The five-second bound makes a stalled timer fail the test instead of hanging it.
    assertTrue(after.await(5, TimeUnit.SECONDS));
    // The tap's handler posts its work to the GL thread and the main looper; settle runs it so the
    // popup exists.
    run.settle();
  }

  /** Serves the test's KML folder on loopback. */
  static HttpServer serve() throws IOException {
    // Port 0 picks a free loopback port; a backlog of 0 leaves it to the system default.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", new HttpHandler() {
      @Override public void handle(HttpExchange exchange) throws IOException {
        // A request path maps onto the kml resource folder, e.g. /places.kml reads
        // /kml/places.kml.
        String path = "/kml" + exchange.getRequestURI().getPath();
        InputStream in = KmlAndBalloonsTest.class.getResourceAsStream(path);
        byte[] body = in == null ? new byte[0] : in.readAllBytes();
        // A missing resource gives 404 with no body; a length of -1 tells HttpServer that no body
        // follows.
        exchange.sendResponseHeaders(in == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
      }
    });
    server.start();
    return server;
  }

  @Test
  public void viewIntentsOpenKml() throws Exception {
    EarthRun run = EarthRun.start(view(PLACES));
    // Opening the file flies to the place at 20, 10 and leaves KML results on the map.
    assertCamera(run, 20, 10);
    assertTrue(Util.earthCore.hasKmlResults().get());

    HttpServer server = serve();
    try {
      String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/places.kml";
      // Through a kml: URI with the beta extra the camera goes to 20.003, 10; only one document
      // stays loaded, so the new one replaces the first.
      run.controller.newIntent(view("kml:" + url).putExtra(FEATURE_ID, "beta"));
      run.settle();
      assertCamera(run, 20.003, 10);
      assertEquals(1, run.engine().documents().size());
      assertEquals(url, run.engine().documents().get(0).baseUrl);

      // The engine's errors: a missing file, a file that is no KML.
      String missing = url.replace("places", "none");
      run.controller.newIntent(view(missing));
      run.settle();
      assertEquals("No results for " + missing, ShadowToast.getTextOfLatestToast());
      assertFalse(Util.earthCore.hasKmlResults().get());
      // A PNG is not KML, so the engine reports error 400 for it.
      String image = url.replace("places.kml", "pin.png");
      run.controller.newIntent(view("kml:" + image));
      run.settle();
      assertEquals("Search failed (error 400): " + image, ShadowToast.getTextOfLatestToast());
    } finally {
      // Stopping in finally, with no delay, frees the port even when an assertion fails.
      server.stop(0);
    }
  }

  @Test
  public void tapOnAPlacemarkShowsItsBalloon() throws Exception {
    EarthRun run = EarthRun.start(view(PLACES).putExtra(FEATURE_ID, "beta"));
    tap(run, 20, 10);
    PopupWindow popup = popup();
    WebView web = (WebView) ((ViewGroup) popup.getContentView()).getChildAt(0);
    // The balloon is loaded with the KML file's URL as its base, so relative links in the
    // description resolve against it.
    assertEquals(PLACES, shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
    String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
    // The page string is the assertion message, so a failure shows the HTML.
    assertTrue(page, page.contains("width=410"));
    assertTrue(run.menu().findItem(R.id.menu_flyto).isVisible());
    // Fly-to closes the balloon, centres on the place and clears the current feature selection.
    choose(run, R.id.menu_flyto);
    assertFalse(popup.isShowing());
    assertCamera(run, 20, 10);
    assertNull(run.engine().selection(Util.sCurrentFeatureSelection));

    // The description's "#view" link flies into the photo overlay.
    tap(run, 20, 10);
    web = (WebView) ((ViewGroup) popup().getContentView()).getChildAt(0);
    // Takes the href of the anchor whose text begins with "View" out of the balloon's HTML.
    Matcher link = Pattern.compile("href=\"([^\"]*)\">View")
        .matcher(shadowOf(web).getLastLoadDataWithBaseURL().data);
    assertTrue(link.find());
    assertEquals("kmlobject://#view", link.group(1));
    // True means the app handles the kmlobject link itself: it closes the balloon and enters the
    // photo overlay with id "view".
    assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
    run.settle();
    assertFalse(popup().isShowing());
    assertEquals("view", run.engine().photoOverlay().id);
    assertCamera(run, 20.01, 10.01);
    // While in the overlay the fly-to item is taken out of the menu, not just hidden.
    assertNull(run.menu().findItem(R.id.menu_flyto));
    // Back leaves the overlay, returns the camera to the place and puts fly-to back.
    choose(run, R.id.menu_photo_overlay_back);
    assertNull(run.engine().photoOverlay());
    assertCamera(run, 20, 10);
    assertTrue(run.menu().findItem(R.id.menu_flyto) != null);
  }

  /** The first view of a class in a view tree, depth first. */
  static <T extends View> T find(View view, Class<T> type) {
    if (type.isInstance(view)) {
      return type.cast(view);
    }
    // The instanceof check sits in the loop condition, so a view that is not a group skips the
    // loop and gives null.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      T found = find(((ViewGroup) view).getChildAt(i), type);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /** The HTML loaded in the balloon of a feature list page. */
  static String page(ViewPager pager, int index) {
    WebView web = find(pager.getChildAt(index), WebView.class);
    // The WebView inside that page holds the balloon HTML, read back from its shadow.
    return shadowOf(web).getLastLoadDataWithBaseURL().data;
  }

  @Test
  public void tapOnSeveralPlacemarksListsThemInTheActionBar() throws Exception {
    EarthRun run = EarthRun.start(view(PLACES));
    // At 20.003, 10 two placemarks, Beta and Gamma, lie under the finger, so a list opens instead
    // of one balloon.
    tap(run, 20.003, 10);
    FeatureListActionBarView list = (FeatureListActionBarView) popup().getContentView();
    ViewPager pager = (ViewPager) list.findViewById(R.id.tabcontent);
    assertEquals("Beta's text", page(pager, 0));
    assertEquals("Gamma's text", page(pager, 1));
    ActionBar bar = run.activity.getActionBar();
    // On a phone the features are listed in an action-bar spinner, which find digs out of the
    // decor view.
    assertEquals(ActionBar.NAVIGATION_MODE_LIST, bar.getNavigationMode());
    Spinner features = find(run.activity.getWindow().getDecorView(), Spinner.class);
    View row = features.getAdapter().getView(0, null, features);
    assertEquals("Beta", ((TextView) row.findViewById(R.id.dropdown_text)).getText().toString());
    ImageView icon = (ImageView) row.findViewById(R.id.dropdown_icon);
    assertEquals(4, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
    assertEquals(2, features.getCount());

    // Choosing a feature in the spinner turns the pager, and turning the pager moves the spinner's
    // selection, so the two stay in step.
    features.setSelection(1);
    run.settle();
    assertEquals(1, pager.getCurrentItem());
    pager.setCurrentItem(0);
    assertEquals(0, bar.getSelectedNavigationIndex());
    pager.setCurrentItem(1);
    assertEquals(1, bar.getSelectedNavigationIndex());
    choose(run, R.id.menu_flyto);
    assertFalse(popup().isShowing());
    // Fly-to goes to the page now showing, Gamma at 20.003, 10.0001, and puts the action bar back
    // in standard mode.
    assertCamera(run, 20.003, 10.0001);
    assertEquals(ActionBar.NAVIGATION_MODE_STANDARD, bar.getNavigationMode());
    run.settle();
    assertNull(run.engine().selection(Util.sCurrentFeatureSelection));
  }

  @Test
  @Config(qualifiers = "sw600dp-w1024dp-h768dp")
  public void tapOnSeveralPlacemarksListsThemInTabsOnATablet() throws Exception {
    EarthRun run = EarthRun.start(view(PLACES));
    assertTrue(run.activity.isTabletScreen());
    tap(run, 20.003, 10);
    PopupWindow popup = popup();
    FeatureListTabView list = (FeatureListTabView) popup.getContentView();
    assertFalse(list instanceof FeatureListActionBarView);
    TabWidget tabs = (TabWidget) list.findViewById(R.id.tabs);
    assertEquals(2, tabs.getTabCount());
    ViewPager pager = (ViewPager) list.findViewById(R.id.tabcontent);
    // Clicking a tab turns the pager to it, and turning the pager selects the matching tab.
    tabs.getChildTabViewAt(1).performClick();
    assertEquals(1, pager.getCurrentItem());
    assertTrue(tabs.getChildTabViewAt(1).isSelected());
    assertFalse(tabs.getChildTabViewAt(0).isSelected());
    pager.setCurrentItem(0);
    assertTrue(tabs.getChildTabViewAt(0).isSelected());
    ImageView beta = (ImageView) tabs.getChildTabViewAt(0).findViewById(R.id.icon);
    ImageView gamma = (ImageView) tabs.getChildTabViewAt(1).findViewById(R.id.icon);
    assertEquals(4, ((BitmapDrawable) beta.getDrawable()).getBitmap().getWidth());
    // Beta's icon is 4 px wide with no color filter; Gamma's is 32 px wide with one.
    assertEquals(32, ((BitmapDrawable) gamma.getDrawable()).getBitmap().getWidth());
    assertNull(beta.getColorFilter());
    assertNotNull(gamma.getColorFilter());

    // A balloon beside the two places, its tick at their middle.
    Rect content = new Rect();
    // The background's top padding sits between the window's top and the content, so it is part of
    // the tick's height on screen.
    popup.getBackground().getPadding(content);
    WindowManager.LayoutParams at =
        (WindowManager.LayoutParams) list.getRootView().getLayoutParams();
    // this$0 is the outer instance of the background's inner class, the frame that holds the tick
    // fields.
    Object frame = ReflectionHelpers.getField(popup.getBackground(), "this$0");
    // 10.00005 is the midpoint of the two longitudes, 10 and 10.0001.
    float[] middle = run.engine().toScreen(20.003, 10.00005);
    assertEquals(Gravity.LEFT, (int) ReflectionHelpers.<Integer>getField(frame, "mTickEdge"));
    // The window's left edge, where the tick sits, is at the middle point's x to within a pixel,
    // and window y plus padding plus tick position gives its y.
    assertEquals(middle[0], at.x, 1);
    assertEquals(middle[1], at.y + content.top
        + ReflectionHelpers.<Integer>getField(frame, "mTickPosition"), 1);
  }

  @Test
  public void geoUriMovesTheCameraAndSearches() throws Exception {
    EarthRun run = EarthRun.start();
    // The geo URI puts the camera on its coordinates and runs its q value as a search; the
    // engine's first result is named "Mount Everest".
    run.controller.newIntent(view("geo:27.9881,86.925?q=Everest"));
    run.settle();
    assertCamera(run, 27.9881, 86.925);
    assertEquals("Everest", run.activity.getSearchQuery());
    assertEquals("Mount Everest", run.engine().searchResults().get(0).name);
  }

  /** Whether the clear menu shows once the menu is prepared and its background check is done. */
  static boolean clearShown(EarthRun run) {
    // A paused executor holds the menu's background check until runAll, so the order is: prepare
    // the menu on the looper, run the check, then settle so its result reaches the menu.
    PausedExecutorService background = new PausedExecutorService();
    ShadowPausedAsyncTask.overrideExecutor(background);
    run.activity.invalidateOptionsMenu();
    shadowMainLooper().idle();
    background.runAll();
    run.settle();
    return run.menu().findItem(R.id.menu_clear).isVisible();
  }

  @Test
  public void clearMapShowsWithSomethingToClearAndClearsIt() throws Exception {
    EarthRun run = EarthRun.start();
    // Right after start there is nothing to clear, so the item is hidden.
    assertFalse(clearShown(run));
    run.controller.newIntent(view("geo:27.9881,86.925?q=Everest"));
    run.settle();
    assertTrue(clearShown(run));
    choose(run, R.id.menu_clear);
    assertEquals("", run.activity.getSearchQuery());
    assertFalse(clearShown(run));

    // The engine's list goes from one database to two; clear takes it back to one, removing only
    // the added database.
    run.activity.AddEarthBuilderDatabase(new GEBDatabase("Parks", "https://eb.example.org/parks",
        "", GEBDatabase.AccessControl.values()[0]));
    run.settle();
    assertEquals(2, run.engine().databases().size());
    assertTrue(clearShown(run));
    choose(run, R.id.menu_clear);
    assertEquals(1, run.engine().databases().size());
    assertFalse(clearShown(run));

    // Loaded KML also counts as something to clear, and clearing removes the KML results.
    run.controller.newIntent(view(PLACES));
    run.settle();
    assertTrue(clearShown(run));
    choose(run, R.id.menu_clear);
    assertFalse(Util.earthCore.hasKmlResults().get());
    assertFalse(clearShown(run));
  }
}
