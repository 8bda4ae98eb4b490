/*
 * Tests how engine reports reach the user: toasts for KML files that are missing or broken, a
 * non-cancelable alert for an engine message, falling back to the default server when the saved
 * alternate server cannot be reached, offering the server list when the default fails, and a
 * restart from the current view. Engine messages are injected through the activity's callback
 * proxy as the engine would send them, then settle runs what the callbacks posted.
 */
package com.google.earth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** What the engine reports reaches the user as toasts, dialogs and restarts. */
@RunWith(RobolectricTestRunner.class)
public class EngineMessagesTest {
  /**
   * A new temporary folder per test, so the KML files do not carry over between tests.
   */
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  private static final int OPENEDB_FAILED = 207;
  private static final int NEW_DB_VERSION = 217;

  private static EarthRun open(File file) {
    // An ACTION_VIEW intent with a file URI opens that file at startup.
    return EarthRun.start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)));
  }

  @Test
  public void nativeErrorsShowNotFoundOrTheErrorCode() throws Exception {
    File missing = new File(folder.getRoot(), "missing.kml");
    EarthRun run = open(missing);
    assertEquals(String.format(run.activity.getString(R.string.search_not_found), "file://" + missing),
        ShadowToast.getTextOfLatestToast());

    File broken = folder.newFile("broken.kml");
    FileWriter writer = new FileWriter(broken);
    writer.write("<kml><Document><name>unclosed");
    writer.close();
    run = open(broken);
    // A file that exists but does not parse gives the error toast with code 400.
    assertEquals(String.format(run.activity.getString(R.string.search_error), 400, "file://" + broken),
        ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void alertDialogShowsTheEngineMessageUntilOk() {
    EarthRun run = EarthRun.start();
    run.activity.getCallbackProxy().onShowAlertDialog("Imagery is out of date");
    // The dialog is posted to the main thread, so it exists only after settle.
    run.settle();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals("Imagery is out of date", shadowOf(dialog).getMessage().toString());
    // Not cancelable: only OK closes it.
    assertFalse(shadowOf(dialog).isCancelable());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // The dismiss is queued, so the looper must run before isShowing turns false.
    ShadowLooper.idleMainLooper();
    assertFalse(dialog.isShowing());
  }

  @Test
  public void unreachableServerFallsBackToTheDefault() throws Exception {
    // Binding to port 0 takes a free port; closing the socket at once leaves a port where nothing
    // listens, so the connection is refused.
    ServerSocket closed = new ServerSocket(0);
    String url = "http://127.0.0.1:" + closed.getLocalPort() + "/";
    closed.close();
    SharedPreferences prefs =
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    prefs.edit().putString("settings.alternate_database", url).commit();

    EarthRun run = EarthRun.start();
    assertEquals(run.activity.getString(R.string.login_default_server),
        ShadowToast.getTextOfLatestToast());
    // After the fallback the alternate server setting is emptied, so later starts go straight to
    // the default.
    assertEquals("", prefs.getString("settings.alternate_database", null));
    // The engine is logged in with an empty database URL, which is the default server.
    assertEquals("", run.engine().databaseUrl());
    assertTrue(run.engine().loggedIn());
  }

  @Test
  public void failedDefaultServerOffersTheServerList() {
    EarthRun run = EarthRun.start();
    run.activity.getCallbackProxy().onMessage(OPENEDB_FAILED, 0, 0);
    run.settle();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals(run.activity.getString(R.string.msg_connect_failed),
        shadowOf(dialog).getMessage().toString());
    // OK on the connect-failed dialog starts the DatabaseList activity so that another server can
    // be picked.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertEquals(DatabaseList.class.getName(),
        shadowOf(run.activity).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void newDatabaseVersionRestartsFromTheCurrentView() {
    EarthRun run = EarthRun.start();
    // The view is set before the message so the restart has a camera to save and restore.
    Util.earthCore.setTarget(-33.85, 151.2, 0, 0, 0, 3000, EarthCore.slow_normal_mode);
    run.activity.getCallbackProxy().onMessage(NEW_DB_VERSION, 0, 0);
    run.settle();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertFalse(shadowOf(dialog).isCancelable());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    run.settle();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(run.activity);
    // The restart saves the current view to preferences first, so lat_key holds the latitude set
    // above.
    assertEquals(-33.85f, prefs.getFloat("lat_key", 0), 1e-4);
    assertTrue(run.engine().loggedIn());
  }
}
