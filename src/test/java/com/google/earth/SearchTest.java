/*
 * Tests searching, using Robolectric. A query reaches the running activity as an ACTION_SEARCH
 * intent through deliver(), the same path the system uses. Results show in a WebView whose links
 * are tested by calling its WebViewClient directly, and the engine shadow reports where the camera
 * went and which options were set. Helpers walk the view tree to find the custom SearchView, its
 * progress bar and its list button, and read suggestions through SearchManager. The tests cover
 * the result list on phone and tablet layouts, back and clearing, queries with no direct match,
 * recent-query history, a maps URL fetched through a local HTTP proxy, engine suggestions and the
 * rules for result links.
 */
package com.google.earth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.SearchRecentSuggestions;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ActionMenuView;
import android.widget.ProgressBar;

import com.google.earth.widget.SearchView;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Job 6: search from the action bar's SearchView or a SEARCH intent, its results and hints. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
  /**
   * Expected latitudes of the Everest result and of the Blue Lagoon placemark from search.kml.
   */
  private static final double EVEREST_LAT = 27.9881;
  private static final double LAGOON_LAT = 63.880;

  @Test
  public void submittedQueryListsResultsThatFlyThere() {
    EarthRun run = EarthRun.start();
    SearchView view = searchView(run);
    View progress = find(view, ProgressBar.class);
    View list = listButton(view);
    view.setIconified(false);
    // Submitting only starts an ACTION_SEARCH activity and shows progress. Once the test delivers
    // that intent back, the list button replaces the progress bar.
    view.setQuery("everest", true);
    assertEquals(View.VISIBLE, progress.getVisibility());
    assertEquals(View.GONE, list.getVisibility());
    Intent search = shadowOf(run.activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_SEARCH, search.getAction());
    deliver(run, search);
    assertEquals(View.VISIBLE, list.getVisibility());
    assertEquals(View.GONE, progress.getVisibility());

    list.performClick();
    run.settle();
    WebView results = results(run);
    // click returns true when the app takes the link over. On this layout, flying there also
    // closes the results.
    assertTrue(click(results, link(results, "Mount Everest")));
    run.settle();
    assertEquals(EVEREST_LAT, run.engine().latitude(), 1e-6);
    assertNull(results(run));
  }

  @Test
  @Config(qualifiers = "sw600dp-w800dp-h1280dp")
  public void tabletKeepsResultsOpenAfterFlyingThere() {
    EarthRun run = EarthRun.start();
    search(run, "everest");
    Menu menu = ((ActionMenuView) searchView(run).getParent()).getMenu();
    run.activity.onOptionsItemSelected(menu.findItem(R.id.menu_search_list));
    run.settle();
    WebView results = results(run);
    assertTrue(click(results, link(results, "Mount Everest")));
    run.settle();
    assertEquals(EVEREST_LAT, run.engine().latitude(), 1e-6);
    assertSame(results, results(run));
    run.activity.onOptionsItemSelected(menu.findItem(R.id.menu_search_list));
    run.settle();
    assertNull(results(run));
  }

  @Test
  public void backHidesResultsAndClearingTheQueryClearsThem() {
    EarthRun run = EarthRun.start();
    SearchView view = searchView(run);
    View list = listButton(view);
    search(run, "everest");
    assertEquals("everest", view.getQuery().toString());
    list.performClick();
    run.settle();
    // Back hides the results but keeps the engine's single result for the query.
    run.activity.onBackPressed();
    run.settle();
    assertNull(results(run));
    assertEquals(1, run.engine().searchResults().size());

    list.performClick();
    run.settle();
    view.setIconified(true);  // the close button empties the query
    run.settle();
    assertNull(results(run));
    // Clearing also drops the engine's results and hides the list button.
    assertTrue(run.engine().searchResults().isEmpty());
    assertEquals(View.GONE, list.getVisibility());
  }

  /** Unknown names, coordinates and names one typo off a loaded KML's. */
  @Test
  public void queriesThatNameNoResult() {
    EarthRun run = EarthRun.start();
    // A name with no match gives a not-found toast.
    search(run, "atlantis");
    assertEquals(run.activity.getString(R.string.search_not_found, "atlantis"),
        ShadowToast.getTextOfLatestToast());
    // Loading search.kml gives later queries its placemark names to match against.
    deliver(run, new Intent(Intent.ACTION_VIEW, Uri.parse(kmlUrl())));
    // Coordinates are read as latitude then longitude and flown to directly.
    search(run, "48.8584, 2.2945");
    assertEquals(48.8584, run.engine().latitude(), 1e-6);
    assertEquals(2.2945, run.engine().longitude(), 1e-6);

    // The query is one letter short of Blue Lagoon. A did-you-mean dialog offers that name first,
    // and picking it flies there.
    search(run, "blue lagon");
    AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(run.activity.getString(R.string.search_did_you_mean), shadowOf(menu).getTitle());
    assertEquals("Blue Lagoon", menu.getListView().getAdapter().getItem(0).toString());
    shadowOf(menu).clickOnItem(0);
    run.settle();
    assertEquals(LAGOON_LAT, run.engine().latitude(), 1e-6);
  }

  @Test
  public void recentQueriesAreKeptAndMapsUrlsFetchedAsKml() throws Exception {
    final byte[] kml = Files.readAllBytes(Paths.get(Uri.parse(kmlUrl()).getPath()));
    // Port 0 picks a free loopback port, and the handler answers every path with the bytes of
    // search.kml.
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", exchange -> {
      exchange.sendResponseHeaders(200, kml.length);
      exchange.getResponseBody().write(kml);
      exchange.close();
    });
    server.start();
    // The standard http.proxyHost and http.proxyPort properties send plain HTTP requests through
    // the local server, so the example host is answered with the KML. The finally block clears
    // them and stops the server.
    System.setProperty("http.proxyHost", server.getAddress().getHostString());
    System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    try {
      EarthRun run = EarthRun.start();
      String mapsUrl = "http://maps.example.com/search.kml";
      search(run, mapsUrl);
      // The URL is loaded as a KML document with that base URL, and the camera flies to its
      // placemark.
      assertEquals(mapsUrl, run.engine().documents().get(0).baseUrl);
      assertEquals(LAGOON_LAT, run.engine().latitude(), 1e-6);
      search(run, "everest");
      Semaphore saves =
          ReflectionHelpers.getStaticField(SearchRecentSuggestions.class, "sWritesInProgress");
      // Recent queries are saved off the main thread. Each pass waits for one save to release the
      // sWritesInProgress semaphore, then checks the suggestions again. The maps URL must not be
      // kept.
      do {
        saves.acquireUninterruptibly();
      } while (!suggestions(run, "ev").contains("everest"));
      assertFalse(suggestions(run, "maps").contains(mapsUrl));
    } finally {
      System.clearProperty("http.proxyHost");
      System.clearProperty("http.proxyPort");
      server.stop(0);
    }
  }

  @Test
  public void engineSuggestionsFollowTheTypedText() {
    EarthRun run = EarthRun.start();
    // Engine suggestions appear only once queued engine work has settled.
    assertFalse(suggestions(run, "opera").contains("Sydney Opera House"));
    run.settle();
    assertTrue(suggestions(run, "opera").contains("Sydney Opera House"));
  }

  /** SearchResultsFragment's link rules, through its web view's client. */
  @Test
  public void resultLinks() {
    EarthRun run = EarthRun.start();
    search(run, "o");
    listButton(searchView(run)).performClick();
    run.settle();
    WebView results = results(run);
    // earthcommand links are handled by the app. selectroute passes its id to the engine as the
    // route option and leaves the results open.
    assertTrue(click(results, "earthcommand://flyto"));
    assertTrue(click(results, "earthcommand://selectroute?id=r1"));
    run.settle();
    assertEquals("r1", run.engine().option("route"));
    assertSame(results, results(run));

    // A tel link starts exactly one VIEW intent carrying the same data.
    assertTrue(click(results, "tel:5551234"));
    Intent dial = shadowOf(run.activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, dial.getAction());
    assertEquals("tel:5551234", dial.getDataString());
    assertNull(shadowOf(run.activity).getNextStartedActivity());
    // A web link goes out as a browsable intent.
    assertTrue(click(results, "http://example.com/page"));
    assertTrue(shadowOf(run.activity).getNextStartedActivity().hasCategory(
        Intent.CATEGORY_BROWSABLE));

    // Paging: the scheme comes from ge-protocol, a repeated key keeps its place and last value.
    assertTrue(click(results, "mapsxml://maps.example.com/m?q=opera&n=1&ge-protocol=https&n=2"));
    run.settle();
    // Worked example: mapsxml becomes https, ge-protocol is dropped, and n keeps its first place
    // with its last value 2.
    assertEquals("https://maps.example.com/m?q=opera&n=2", run.engine().option("searchCustom"));
    // Asserts that the reloaded page still links the opera result.
    link(results(run), "Sydney Opera House");
    // With no ge-protocol the scheme is http. The bare p gains an empty value and the trailing &
    // leaves nothing.
    assertTrue(click(results, "mapsxml://maps.example.com/m?p&q=opera&"));
    run.settle();
    assertEquals("http://maps.example.com/m?p=&q=opera", run.engine().option("searchCustom"));
  }

  /** Delivers an intent to the running singleTop activity, on top, as the system does. */
  private static void deliver(EarthRun run, Intent intent) {
    // Pausing before newIntent and resuming after mirrors how the system hands a new intent to a
    // resumed singleTop activity.
    run.controller.pause().newIntent(intent).resume();
    run.settle();
  }

  private static void search(EarthRun run, String query) {
    deliver(run, new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query));
  }

  private static String kmlUrl() {
    return SearchTest.class.getResource("/search.kml").toString();
  }

  private static SearchView searchView(EarthRun run) {
    // Searched from the decor view because the SearchView sits in the action bar.
    return (SearchView) find(run.activity.getWindow().getDecorView(), SearchView.class);
  }

  /** The list button sits just before the progress bar in the search plate. */
  private static View listButton(SearchView view) {
    View progress = find(view, ProgressBar.class);
    ViewGroup plate = (ViewGroup) progress.getParent();
    // Relies on the plate's child order, taking the child just before the progress bar.
    return plate.getChildAt(plate.indexOfChild(progress) - 1);
  }

  /**
   * Depth-first search that returns the first view of the type in pre-order, or null when none
   * matches.
   */
  private static View find(View view, Class<?> type) {
    if (type.isInstance(view)) {
      return view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      View found = find(((ViewGroup) view).getChildAt(i), type);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  private static WebView results(EarthRun run) {
    // Null when the results web view is not in the layout.
    return run.activity.findViewById(R.id.search_results_wv);
  }

  private static String link(WebView results, String name) {
    // Reads the HTML last loaded into the web view, asserts that a link's text is exactly name,
    // and returns that link's href.
    Matcher m = Pattern.compile("href=\"([^\"]+)\">" + name + "<")
        .matcher(shadowOf(results).getLastLoadDataWithBaseURL().data);
    assertTrue(m.find());
    return m.group(1);
  }

  private static boolean click(WebView results, String url) {
    // True means the client took the URL over instead of letting the web view load it.
    return shadowOf(results).getWebViewClient().shouldOverrideUrlLoading(results, url);
  }

  /** The suggestion texts that the SearchView asks for (Robolectric's window is never visible). */
  private static List<String> suggestions(EarthRun run, String typed) {
    SearchManager manager = (SearchManager) run.activity.getSystemService(Context.SEARCH_SERVICE);
    // Queries the activity's searchable suggestion provider directly, collects the first text
    // column of each row, then closes the cursor.
    Cursor c = manager.getSuggestions(
        manager.getSearchableInfo(run.activity.getComponentName()), typed);
    List<String> texts = new ArrayList<String>();
    while (c.moveToNext()) {
      texts.add(c.getString(c.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
    }
    c.close();
    return texts;
  }
}
