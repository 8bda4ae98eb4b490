/*
 * Tests Earth Builder: signing in with an account token, listing shared databases from a local
 * DirectoryServer, toggling them on the globe, and dropping them on clear or sign-out. signIn puts
 * an account and token into the shadowed AccountManager and names the account in preferences, so
 * the next resume signs in. openList opens the list dialog from the menu and waits for its fetch,
 * and clickRow taps a row so the engine adds or removes that database. Further tests parse
 * directory JSON through GEBDirectory and check which changes ObservableSet reports to its
 * observers.
 */
package com.google.earth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.Menu;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.earth.earthbuilder.GEBDatabase;
import com.google.earth.earthbuilder.GEBDirectory;
import com.google.earth.util.ObservableSet;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import servers.DirectoryServer;

@RunWith(RobolectricTestRunner.class)
public class EarthBuilderTest {
  /**
   * The LIMITED database; of the three the server offers, it is the only row the list shows.
   */
  private static final String PARCELS = "https://maps.example.org/parcels";

  /** A Google account with a token for Earth Builder; the next resume signs in with it. */
  private static void signIn(String token) {
    Account ann = new Account("ann@example.com", "com.google");
    AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
    shadowOf(accounts).addAccount(ann);
    // The token is stored under the Earth Builder token type, which is what the fetch uses for its
    // Authorization header.
    accounts.setAuthToken(ann, Constant.GEB_AUTH_TOKEN_TYPE, token);
    // This preference names the account to sign in with; without it no sign-in happens on resume.
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putString(Settings.KEY_EARTHBUILDER_ACCOUNT, ann.name).commit();
  }

  private static DirectoryServer directory(String token) throws Exception {
    // The server listens on the host of the real directory URL and accepts the given token;
    // callers close it with try-with-resources.
    DirectoryServer directory =
        DirectoryServer.start(new URL(Constant.GEB_DIRECTORY_URL).getHost(), token);
    directory.addDatabase("Parcels", PARCELS, "Land parcels", "LIMITED");
    directory.addDatabase("Mine", "https://maps.example.org/mine", "", "PRIVATE");
    directory.addDatabase("Atlas", "https://maps.example.org/atlas", "", "PUBLIC");
    return directory;
  }

  /** Opens the Earth Builder list from the menu and waits until its fetch is done. */
  private static ListView openList(EarthRun run) throws Exception {
    run.activity.onOptionsItemSelected(run.menu().findItem(R.id.menu_earthbuilder));
    run.settle();
    // The fetch runs behind a dialog; waiting for that dialog to close means the list fragment now
    // holds the fetched rows.
    SettingsTest.awaitClosed(run, ShadowDialog.getLatestDialog());
    DialogFragment list = (DialogFragment) run.activity.getSupportFragmentManager()
        .findFragmentByTag("earthbuilder_dialog");
    return (ListView) list.getView().findViewById(android.R.id.list);
  }

  private static void clickRow(EarthRun run, ListView list, int position) {
    // A null convertView makes the adapter build a fresh row, whose database_item view carries the
    // click handler that toggles the database.
    list.getAdapter().getView(position, null, list).findViewById(R.id.database_item).performClick();
    run.settle();
  }

  private static boolean enabled(String url) throws Exception {
    // get() waits for the engine's answer, so call it only after settle has let the toggle
    // through.
    return Util.earthCore.IsDatabaseEnabled(url).get();
  }

  @Test
  public void sharedDatabasesAreListedAndAddedWithTheAccountsToken() throws Exception {
    try (DirectoryServer directory = directory("token-1")) {
      EarthRun run = EarthRun.start();
      Menu menu = run.menu();
      run.activity.onPrepareOptionsMenu(menu);
      // Before any account is signed in, the Earth Builder menu item stays hidden.
      assertFalse(menu.findItem(R.id.menu_earthbuilder).isVisible());
      signIn("token-1");
      // The pause and resume make the activity read the account named in preferences and sign in.
      run.controller.pause().resume();
      run.settle();
      run.activity.onPrepareOptionsMenu(menu);
      assertTrue(menu.findItem(R.id.menu_earthbuilder).isVisible());

      ListView list = openList(run);
      ListAdapter rows = list.getAdapter();
      // One row out of three: the PRIVATE and PUBLIC databases are left out.
      assertEquals(1, rows.getCount());
      assertEquals("Parcels", ((GEBDatabase) rows.getItem(0)).getName());
      clickRow(run, list, 0);
      assertTrue(enabled(PARCELS));
      // The engine gets the token as an option keyed by scheme and host of the database URL, so
      // its tile requests to that host carry it.
      assertEquals("token-1", run.engine().option("oauth2Token:https://maps.example.org"));

      // A second tap on the same row removes the database; a third adds it back so that the clear
      // menu item can be shown to remove it.
      clickRow(run, openList(run), 0);
      assertFalse(enabled(PARCELS));
      clickRow(run, openList(run), 0);
      run.activity.onOptionsItemSelected(menu.findItem(R.id.menu_clear));
      run.settle();
      assertFalse(enabled(PARCELS));
      // Each of the three list fetches so far sent the account's token in the OAuth header.
      assertEquals(Collections.nCopies(3, "OAuth token-1"), directory.authorizations());

      // Signing out in Settings takes the account's databases off the globe on return.
      clickRow(run, openList(run), 0);
      run.controller.pause();
      SettingsTest.click(Robolectric.setupActivity(Settings.class),
          Settings.KEY_EARTHBUILDER_SIGNOUT);
      run.controller.resume();
      run.settle();
      assertFalse(enabled(PARCELS));
      run.activity.onPrepareOptionsMenu(menu);
      assertFalse(menu.findItem(R.id.menu_earthbuilder).isVisible());
    }
  }

  @Test
  public void aRejectedFetchIsRetriedOnceWithARefreshedTokenThenSignInFails() throws Exception {
    try (DirectoryServer directory = directory("token-1")) {
      signIn("stale");
      EarthRun run = EarthRun.start();
      ListView list = openList(run);
      // The stale token is rejected and the fetch retries exactly once, this time with a null
      // token; after that it gives up, lists nothing and shows the auth-failure toast.
      assertEquals(Arrays.asList("OAuth stale", "OAuth null"), directory.authorizations());
      assertEquals(0, list.getAdapter().getCount());
      assertEquals(run.activity.getString(R.string.msg_auth_failure),
          ShadowToast.getTextOfLatestToast());

      // Leaving the app with the list open takes the list away as its state is saved.
      run.controller.pause().stop().saveInstanceState(new Bundle());
      assertNull(run.activity.getSupportFragmentManager().findFragmentByTag("earthbuilder_dialog"));
    }
  }

  private static List<GEBDatabase> parse(String json) throws Exception {
    // The JSON text is turned into UTF-8 bytes because GEBDirectory reads an input stream.
    return new GEBDirectory(new ByteArrayInputStream(json.getBytes("UTF-8"))).getDatabases();
  }

  @Test
  public void directoryKeepsEntriesWithAUrlAndReadsWhoTheyAreSharedWith() throws Exception {
    // Six entries: the one with no url and the bare number 7 are dropped, so four remain.
    List<GEBDatabase> dbs = parse("{\"databases\": ["
        + "{\"name\": \"A\", \"url\": \"https://h/a\", \"description\": \"d\", \"sharedWith\": "
        + "\"LIMITED\"}, {\"url\": \"https://h/b\", \"sharedWith\": \"PUBLIC\"},"
        + "{\"url\": \"https://h/c\", \"sharedWith\": \"everyone\"}, {\"url\": \"https://h/d\"},"
        + "{\"name\": \"no url\"}, 7]}");
    assertEquals(4, dbs.size());
    GEBDatabase a = dbs.get(0);
    assertEquals(Arrays.asList("A", "https://h/a", "d", GEBDatabase.AccessControl.LIMITED),
        Arrays.asList(a.getName(), a.getUrl(), a.getDescription(), a.getSharedWith()));
    GEBDatabase b = dbs.get(1);
    // With no name, b takes its URL as its name, and a missing description becomes "".
    assertEquals(Arrays.asList("https://h/b", "", GEBDatabase.AccessControl.PUBLIC),
        Arrays.asList(b.getName(), b.getDescription(), b.getSharedWith()));
    // An unknown sharedWith such as "everyone", and a missing one, both map to PRIVATE.
    assertEquals(GEBDatabase.AccessControl.PRIVATE, dbs.get(2).getSharedWith());
    assertEquals(GEBDatabase.AccessControl.PRIVATE, dbs.get(3).getSharedWith());
    // Text that is not JSON, and a databases value that is an object rather than an array, both
    // give an empty list instead of an exception.
    assertTrue(parse("<html>Sign in</html>").isEmpty());
    assertTrue(parse("{\"databases\": {}}").isEmpty());
  }

  @Test
  public void observersHearOnlyRealChanges() {
    ObservableSet<String> set = new ObservableSet<String>();
    final List<String> heard = new ArrayList<String>();
    set.addObserver(new ObservableSet.SetObserver<String>() {
      @Override public void elementWasAdded(String element) {
        heard.add("+" + element);
      }

      @Override public void elementWasRemoved(String element) {
        heard.add("-" + element);
      }
    });
    set.addElement("a");
    // Adding "a" a second time, or removing "c" before it is there, changes nothing, so observers
    // hear nothing.
    set.addElement("a");
    set.addElement("b");
    set.removeElement("c");
    set.removeElement("a");
    set.addElement("c");
    // Clearing reports each remaining element as removed, here "b" and then "c".
    set.clearAllElements();
    assertEquals(Arrays.asList("+a", "+b", "-a", "+c", "-b", "-c"), heard);
    assertTrue(set.isEmpty());
  }
}
