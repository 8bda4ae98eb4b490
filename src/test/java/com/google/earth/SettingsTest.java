/*
 * Tests the Settings screen, using Robolectric. openSettings starts it from the intent sent by the
 * running globe's menu. click() finds a preference row by key in the list adapter and performs an
 * item click on it, and choose() also picks an entry from the list preference's dialog and closes
 * it. The first test checks that each setting reaches an engine option, the cache-clear progress
 * dialog, the about title and the intents of the link rows. The second test fakes device accounts
 * and a location-settings activity, then checks which entries and account choices appear.
 */
package com.google.earth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

  /** Opens Settings from the running globe's menu. */
  private static Settings openSettings(EarthRun run) {
    // The menu item only starts an intent. Settings is built from that intent, and setup() takes
    // it to resumed.
    run.activity.onOptionsItemSelected(run.menu().findItem(R.id.menu_settings));
    Intent intent = shadowOf(run.activity).getNextStartedActivity();
    return Robolectric.buildActivity(Settings.class, intent).setup().get();
  }

  /** Waits (at most 5 s) until a worker thread of the program has closed the dialog. */
  static void awaitClosed(EarthRun run, Dialog dialog) throws InterruptedException {
    // Runs 500 passes of 10 ms, settling on each pass so the worker's posts reach the main thread.
    for (int i = 0; i < 500 && dialog.isShowing(); i++) {
      Thread.sleep(10);
      run.settle();
    }
    assertFalse(dialog.isShowing());
  }

  /** Taps the row of a preference in the settings list. */
  static void click(Settings settings, String key) {
    ListView list = settings.getListView();
    ListAdapter adapter = list.getAdapter();
    // The adapter may hold rows that are not Preferences, so only a Preference with a matching key
    // is clicked. The first match wins, and a missing key fails the test.
    for (int i = 0; i < adapter.getCount(); i++) {
      Object item = adapter.getItem(i);
      if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
        list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
        return;
      }
    }
    throw new AssertionError("no row for " + key);
  }

  /** Opens a list preference and picks an entry of its dialog. */
  private static void choose(Settings settings, String key, int index) {
    click(settings, key);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    shadowOf(dialog).clickOnItem(index);
    // The preference closes its dialog through a post on the dialog's window, which is never
    // attached here.
    dialog.dismiss();
    ShadowLooper.idleMainLooper();
  }

  private static Intent clickAndGetStarted(Settings settings, String key) {
    click(settings, key);
    return shadowOf(settings).getNextStartedActivity();
  }

  @Test
  public void eachSettingReachesTheEngineAndTheLinksOpenTheirPages() throws Exception {
    EarthRun run = EarthRun.start();
    shadowOf(run.activity.getPackageManager())
        .getInternalMutablePackageInfo(run.activity.getPackageName()).versionName = "7.1";
    // Starts from a nonzero value, so the asserted 0 shows that choosing the image quality set it.
    Util.earthCore.SetAnisotropicMode(2);
    Settings settings = openSettings(run);

    // Cache-size entry 0 gives 50 and text-scale entry 2 gives 1.5 in the engine. Clicking the two
    // plain rows turns imagery off and HTTPS on.
    choose(settings, Settings.KEY_DATA_CACHE_SIZE, 0);
    choose(settings, Settings.KEY_TEXT_SCALE, 2);
    choose(settings, Settings.KEY_IMAGE_QUALITY, 2);
    click(settings, Settings.KEY_IMAGE_VISIBILITY);
    click(settings, Settings.KEY_USE_HTTPS);
    run.settle();
    assertEquals(50, run.engine().option("diskCacheSize"));
    assertEquals(1.5f, run.engine().option("textAndIconScale"));
    assertEquals(0, run.engine().option("anisotropicMode"));
    assertEquals("2", PreferenceManager.getDefaultSharedPreferences(settings)
        .getString(Settings.KEY_IMAGE_QUALITY, null));
    assertEquals(false, run.engine().option("imageryVisibility"));
    assertEquals(true, run.engine().option("https"));

    // Clearing the cache shows a progress dialog until the worker thread has cleared it.
    click(settings, "settings.clear");
    Dialog progress = ShadowDialog.getLatestDialog();
    assertTrue(progress.isShowing());
    awaitClosed(run, progress);
    // The worker reported one cache clear to the engine.
    assertEquals(1, run.engine().option("clearCache"));

    assertEquals(settings.getString(R.string.about_info, "7.1"),
        settings.findPreference("settings.about").getTitle());
    // The terms and privacy rows open WebViewActivity with the page in url_content, and the
    // alternate-database row opens DatabaseList.
    Intent terms = clickAndGetStarted(settings, "settings.terms");
    assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
    assertEquals("http://m.google.com/toscountry", terms.getStringExtra("url_content"));
    assertEquals("http://www.google.com/intl/en/policies/privacy/",
        clickAndGetStarted(settings, "settings.privacy").getStringExtra("url_content"));
    assertEquals(DatabaseList.class.getName(), clickAndGetStarted(settings,
        Settings.KEY_ALTERNATE_DATABASE).getComponent().getClassName());
    // No Google location service on this device: no entry for it.
    assertNull(settings.findPreference("settings.google_location"));
  }

  @Test
  public void locationEntryAndEarthBuilderAccountsFollowTheDevice() {
    Context app = RuntimeEnvironment.getApplication();
    AccountManager accounts = AccountManager.get(app);
    // Adds two accounts of different types; the account preference offers only the first.
    shadowOf(accounts).addAccount(new Account("ann@example.com", "com.google"));
    shadowOf(accounts).addAccount(new Account("bob@example.org", "com.example"));
    Intent location = new Intent("com.google.android.gsf.GOOGLE_LOCATION_SETTINGS");
    // Registering an activity for the location-settings action makes the location entry appear,
    // and clicking it starts that action.
    ResolveInfo info = new ResolveInfo();
    info.activityInfo = new ActivityInfo();
    info.activityInfo.packageName = "com.google.android.gsf";
    info.activityInfo.name = "LocationSettings";
    shadowOf(app.getPackageManager())
        .addResolveInfoForIntent(location, info);
    // Built directly here, with no globe running.
    Settings settings = Robolectric.buildActivity(Settings.class).setup().get();

    assertEquals(location.getAction(),
        clickAndGetStarted(settings, "settings.google_location").getAction());

    ListPreference account =
        (ListPreference) settings.findPreference(Settings.KEY_EARTHBUILDER_ACCOUNT);
    Preference signOut = settings.findPreference(Settings.KEY_EARTHBUILDER_SIGNOUT);
    assertArrayEquals(new CharSequence[] {"ann@example.com"}, account.getEntries());
    // Sign-out stays disabled until an account is chosen. Choosing one shows it as the summary and
    // stores it in the default preferences.
    assertFalse(signOut.isEnabled());
    choose(settings, Settings.KEY_EARTHBUILDER_ACCOUNT, 0);
    assertEquals("ann@example.com", account.getSummary());
    assertEquals("ann@example.com", PreferenceManager.getDefaultSharedPreferences(settings)
        .getString(Settings.KEY_EARTHBUILDER_ACCOUNT, null));
    assertTrue(signOut.isEnabled());

    // Signing out removes the stored account and finishes the activity.
    click(settings, Settings.KEY_EARTHBUILDER_SIGNOUT);
    assertNull(PreferenceManager.getDefaultSharedPreferences(settings)
        .getString(Settings.KEY_EARTHBUILDER_ACCOUNT, null));
    assertTrue(settings.isFinishing());
  }
}
