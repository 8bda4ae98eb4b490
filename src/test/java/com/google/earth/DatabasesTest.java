/*
 * Tests how the viewer picks the globe server and proxy it logs into. Before each test a loopback
 * HttpServer starts, records every request URI and answers 200, so a proxy or a served globe can
 * point at it; after each test it is stopped. One test walks from the running map through Settings
 * and the server list and back, and another seeds unreachable preferences. The last two install
 * the portable server app, answer its content provider with Globes and deliver its start intent.
 * The enter helper picks a list menu entry, types into the dialog it opens and drains the looper.
 */
package com.google.earth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DatabasesTest {
  private HttpServer mServer;
  /**
   * Synchronized because the handler records requests on the server's threads while the test
   * thread reads them.
   */
  private final List<String> mRequests = Collections.synchronizedList(new ArrayList<String>());

  /** A globe server on loopback: answers every request with 200. */
  @Before
  public void startServer() throws IOException {
    // Port 0 binds a free port, which serverAddress reads back after binding.
    mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    mServer.createContext("/", new HttpHandler() {
      @Override public void handle(HttpExchange exchange) throws IOException {
        mRequests.add(exchange.getRequestURI().toString());
        // A length of -1 sends the 200 with no body.
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
      }
    });
    mServer.start();
  }

  @After
  public void stopServer() {
    mServer.stop(0);
  }

  private String serverAddress() {
    return "127.0.0.1:" + mServer.getAddress().getPort();
  }

  private static SharedPreferences prefs() {
    return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
  }

  /** Picks a DatabaseList menu entry and types into the dialog it opens. */
  private static void enter(DatabaseList list, int menuId, String text) {
    list.onOptionsItemSelected(new RoboMenuItem(menuId));
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    ((EditText) shadowOf(dialog).getView()).setText(text);
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
  }

  @Test
  public void theServerAndProxyChosenFromTheRunningMapAreWhatItsNextMapLogsInTo()
      throws Exception {
    EarthRun run = EarthRun.start();
    run.activity.onOptionsItemSelected(run.menu().findItem(R.id.menu_settings));
    Settings settings = Robolectric.buildActivity(Settings.class,
        shadowOf(run.activity).getNextStartedActivity()).setup().get();
    // Each screen's next started intent is built into the next activity, so the chain follows the
    // intents the app really sends.
    SettingsTest.click(settings, Settings.KEY_ALTERNATE_DATABASE);
    DatabaseList list = Robolectric.buildActivity(DatabaseList.class,
        shadowOf(settings).getNextStartedActivity()).setup().get();
    // Menu id 1 adds a server and id 3 sets the proxy, and the proxy here is the loopback server.
    enter(list, 1, "globe.example.org/db"); // MENU_ADD
    enter(list, 3, serverAddress()); // MENU_PROXY
    // Row 1 is the server just added, after the default in row 0.
    list.getListView().setItemChecked(1, true);
    list.onBackPressed();

    // The system's answer to Back's intent, by the manifest's launch mode: the list is on top.
    Intent back = shadowOf(list).getNextStartedActivity();
    // The launch mode decides whether the existing map receives Back's intent as a new intent or a
    // fresh map is started with it.
    int mode = run.activity.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode;
    if (mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE) {
      run.controller.newIntent(back);
      run.settle();
    } else {
      run = EarthRun.start(back);
    }
    assertEquals("http://globe.example.org/db", run.engine().databaseUrl());
    assertEquals(serverAddress(), run.engine().proxyUrl());
    assertTrue(run.engine().loggedIn());
    // Because the proxy is the loopback server, the login request for the chosen server reaches it
    // with the absolute URL as its request target, which the handler records.
    assertTrue(mRequests.contains("http://globe.example.org/db"));
  }

  @Test
  public void anUnreachableServerFallsBackToTheDefault() throws IOException {
    // Binding a socket and closing it leaves a loopback port with nothing listening, so
    // connections to it are refused.
    ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
    closed.close();
    prefs().edit().putString(Settings.KEY_ALTERNATE_DATABASE, "http://globe.example.org/db")
        .putString(Settings.KEY_PROXY_SERVER, "127.0.0.1:" + closed.getLocalPort()).commit();

    EarthRun run = EarthRun.start();
    assertEquals(run.activity.getString(R.string.login_default_server),
        ShadowToast.getTextOfLatestToast());
    // After the failed login, both preferences hold empty strings rather than being removed, and
    // the engine logs in with an empty server and proxy.
    assertEquals("", prefs().getString(Settings.KEY_ALTERNATE_DATABASE, null));
    assertEquals("", prefs().getString(Settings.KEY_PROXY_SERVER, null));
    assertEquals("", run.engine().databaseUrl());
    assertEquals("", run.engine().proxyUrl());
    assertTrue(run.engine().loggedIn());
  }

  /** The portable server app's globes. */
  public static class Globes extends ContentProvider {
    @Override public boolean onCreate() {
      return true;
    }

    /**
     * Ignores the URI and selection and returns the same two rows of id, name and URL under
     * whatever projection is asked. MatrixCursor rejects a row whose length differs from the
     * projection, so callers must ask for exactly three columns.
     */
    @Override public Cursor query(Uri uri, String[] projection, String selection,
        String[] selectionArgs, String sortOrder) {
      MatrixCursor globes = new MatrixCursor(projection);
      globes.addRow(new Object[] {7, "Campus", "http://localhost/campus"});
      globes.addRow(new Object[] {9, "Harbour", "http://localhost/harbour"});
      return globes;
    }

    @Override public String getType(Uri uri) {
      return null;
    }

    @Override public Uri insert(Uri uri, ContentValues values) {
      return null;
    }

    @Override public int delete(Uri uri, String selection, String[] selectionArgs) {
      return 0;
    }

    @Override public int update(Uri uri, ContentValues values, String selection,
        String[] selectionArgs) {
      return 0;
    }
  }

  /**
   * The globe list is a dialog fragment found by this tag, and the lookup gives null once it is
   * closed.
   */
  private static DialogFragment globes(EarthRun run) {
    return (DialogFragment) run.activity.getSupportFragmentManager()
        .findFragmentByTag("earthbuilder_dialog");
  }

  /**
   * The looper is drained so the fragment is added and its view created before the view is read.
   */
  private static View openGlobes(EarthRun run, MenuItem item) {
    run.activity.onOptionsItemSelected(item);
    run.settle();
    return globes(run).getView();
  }

  @Test
  public void aGlobeOfThePortableServerIsServedAndOpened() {
    EarthRun run = EarthRun.start();
    // The globes entry stays hidden until the portable server package is installed and the menu is
    // rebuilt.
    assertFalse(run.menu().findItem(R.id.menu_mapsengine_globes).isVisible());
    PackageInfo app = new PackageInfo();
    app.packageName = Constant.PORTABLE_SERVER_PACKAGE_NAME;
    shadowOf(run.activity.getPackageManager()).installPackage(app);
    run.activity.invalidateOptionsMenu();
    run.settle();
    MenuItem item = run.menu().findItem(R.id.menu_mapsengine_globes);
    assertTrue(item.isVisible());
    // Until the app's provider answers, the list says there is no globe data.
    TextView none =
        (TextView) openGlobes(run, item).findViewById(R.id.mapengine_no_globe_title_text);
    assertEquals(run.activity.getString(R.string.no_globe_data), none.getText().toString());
    globes(run).dismiss();

    // Registering the provider under the authority of the app's content URI makes the next opening
    // list its rows.
    Robolectric.setupContentProvider(Globes.class,
        Uri.parse(Constant.PORTABLE_SERVER_CONTENT_URI).getAuthority());
    ListView list = (ListView) openGlobes(run, item).findViewById(android.R.id.list);
    assertEquals(2, list.getAdapter().getCount());
    // Clicking row 1, Harbour, closes the list and asks the app to serve globe id 9.
    list.performItemClick(list.getAdapter().getView(1, null, list), 1, list.getItemIdAtPosition(1));
    run.settle();
    assertNull(globes(run));
    Intent serve = shadowOf(run.activity).getNextStartedActivity();
    assertEquals(Constant.PORTABLE_SERVER_INTENT, serve.getAction());
    assertEquals(Constant.PORTABLE_SERVER_PACKAGE_NAME, serve.getPackage());
    assertEquals(9, serve.getIntExtra(Constant.PORTABLE_SERVER_EXTRA, 0));
    assertEquals(run.activity.getString(R.string.portable_server_starting),
        ShadowToast.getTextOfLatestToast());

    // The portable server answers with the address it serves the globe from.
    String served = "http://" + serverAddress() + "/harbour";
    // The served URL points at the loopback server, so the login it triggers gets an answer.
    run.controller.newIntent(
        new Intent(Constant.PORTABLE_SERVER_START_EARTH, Uri.parse(served)));
    run.settle();
    assertEquals(served, run.engine().databaseUrl());
    assertTrue(run.engine().loggedIn());
    // The served address is also saved as the alternate database preference.
    assertEquals(served, prefs().getString(Settings.KEY_ALTERNATE_DATABASE, null));
  }

  @Test
  public void aGlobeServedBeforeTheViewerRunsIsOpenedAtItsStart() {
    String served = "http://" + serverAddress() + "/campus";
    // When it arrives as the launching intent, the served globe is opened at start rather than
    // through newIntent.
    EarthRun run = EarthRun.start(
        new Intent(Constant.PORTABLE_SERVER_START_EARTH, Uri.parse(served)));
    assertEquals(served, run.engine().databaseUrl());
    assertTrue(run.engine().loggedIn());
  }
}
