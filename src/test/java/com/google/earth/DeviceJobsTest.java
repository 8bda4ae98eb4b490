/*
 * Exercises the running viewer's device-facing jobs under Robolectric: location fixes, orientation
 * sensors, long-press panoramas, screen sharing, NFC beam, the tutorial, help and feedback. Most
 * tests start the app with EarthRun, some after seeding a saved camera through startAt. They pick
 * menu items with select, which drains the looper so that dialogs, toasts and engine calls have
 * happened before anything is asserted. Shadow system services play the device: tests add sensors,
 * features, packages, resolve info and bound services before or during a run, then read what the
 * engine received. The panorama test points the JVM's HTTP proxy at a local server and restores
 * the properties whether or not it passes.
 */
package com.google.earth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.os.Binder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.TextView;

import device.MediaStoreProvider;
import servers.StreetViewServer;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** My location, sensors, Street View, share, NFC beam, tutorial, help and feedback. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {

  private static Context app() {
    return RuntimeEnvironment.getApplication();
  }

  /** Starts with the camera saved by an earlier session over the given place. */
  private static EarthRun startAt(float lat, float lng, float range) {
    // These keys must be committed before EarthRun.start for the run to open over this place.
    PreferenceManager.getDefaultSharedPreferences(app()).edit().putFloat("lat_key", lat)
        .putFloat("lng_key", lng).putFloat("range_key", range).commit();
    return EarthRun.start();
  }

  /** An item of the options menu that EarthActivity built. */
  private static MenuItem item(EarthRun run, int id) {
    return run.menu().findItem(id);
  }

  private static void select(EarthRun run, int id) {
    run.activity.onOptionsItemSelected(item(run, id));
    run.settle();
  }

  /**
   * Clicks OK on the latest dialog and drains the looper so whatever OK starts has run.
   */
  private static void clickOk(EarthRun run) {
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE)
        .performClick();
    run.settle();
  }

  @Test
  public void myLocationSendsTheNextFixToTheEngine() {
    EarthRun run = EarthRun.start();
    select(run, R.id.menu_my_location);
    // Before any fix arrives the app shows the no-location toast and starts tracking.
    assertEquals(run.activity.getString(R.string.msg_no_location),
        ShadowToast.getTextOfLatestToast());
    assertTrue(run.engine().tracking());

    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(-33.8568);
    fix.setLongitude(151.2153);
    fix.setAccuracy(10);
    fix.setTime(System.currentTimeMillis());
    // simulateLocation hands the fix to the registered listeners, and settle then lets it reach
    // the engine.
    shadowOf((LocationManager) run.activity.getSystemService(Context.LOCATION_SERVICE))
        .simulateLocation(fix);
    run.settle();
    assertEquals(-33.8568, run.engine().latitude(), 1e-9);
    assertEquals(151.2153, run.engine().longitude(), 1e-9);
    // Accuracy is flagged as measured; the altitude the fix lacks is not.
    assertEquals(0x08, (int) run.engine().lastFix()[4] & 0x0C);
    // A single request: tracking ends with the first fix, and its timeout asks for no more.
    assertFalse(run.engine().tracking());
    // Once time passes the request's timeout, no location listener remains registered.
    ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
    assertTrue(shadowOf((LocationManager) run.activity.getSystemService(Context.LOCATION_SERVICE))
        .getLocationUpdateListeners().isEmpty());
  }

  @Test
  public void withoutAGpsFixInTimeMyLocationTakesTheNetworkFix() {
    EarthRun run = EarthRun.start();
    select(run, R.id.menu_my_location);
    // Here the 31 seconds pass with no GPS fix, so the network fix that arrives afterwards is
    // taken, with its latitude in slot 0 of lastFix.
    ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
    Location fix = new Location(LocationManager.NETWORK_PROVIDER);
    fix.setLatitude(48.85);
    fix.setLongitude(2.35);
    fix.setAccuracy(5);
    shadowOf((LocationManager) run.activity.getSystemService(Context.LOCATION_SERVICE))
        .simulateLocation(fix);
    run.settle();
    assertEquals(48.85, run.engine().lastFix()[0], 1e-9);
  }

  @Test
  public void withoutLocationServiceTheDialogOpensTheLocationSettings() {
    ((ShadowContextImpl) Shadow.extract(((android.app.Application) app()).getBaseContext()))
        .removeSystemService(Context.LOCATION_SERVICE);
    PackageInfo settingsApp = new PackageInfo();
    settingsApp.packageName = "com.android.settings";
    shadowOf(app().getPackageManager()).installPackage(settingsApp);
    EarthRun run = EarthRun.start();
    select(run, R.id.menu_my_location);
    assertEquals(run.activity.getString(R.string.msg_location_provider_warning),
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    clickOk(run);
    // Without any other matching settings screen, OK starts the platform's location source
    // settings action.
    assertEquals("android.settings.LOCATION_SOURCE_SETTINGS",
        shadowOf(run.activity).getNextStartedActivity().getAction());

    // Where Google's location settings exist, OK opens them instead.
    Intent google = new Intent("com.google.android.gsf.GOOGLE_LOCATION_SETTINGS");
    ResolveInfo settings = new ResolveInfo();
    settings.activityInfo = new ActivityInfo();
    settings.activityInfo.packageName = "com.google.android.gsf";
    settings.activityInfo.name = "com.google.android.gsf.LocationSettings";
    // Registering resolve info makes the gsf location settings intent resolvable, and OK then
    // opens it.
    shadowOf(app().getPackageManager()).addResolveInfoForIntent(google, settings);
    select(run, R.id.menu_my_location);
    clickOk(run);
    assertEquals(google.getAction(), shadowOf(run.activity).getNextStartedActivity().getAction());
  }

  @Test
  public void sensorsTurnTheViewOnlyWhileTheSettingIsOn() {
    // Both sensor types are added before start, yet with the preference off the start registers no
    // listener.
    SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
    Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    Sensor compass = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
    shadowOf(sensors).addSensor(gravity);
    shadowOf(sensors).addSensor(compass);
    EarthRun run = EarthRun.start();
    assertTrue(shadowOf(sensors).getListeners().isEmpty());

    // Settings turns them on; back on the globe, a phone lying flat with its top to the east.
    PreferenceManager.getDefaultSharedPreferences(app()).edit()
        .putBoolean("settings.use_sensors", true).commit();
    // The change takes effect only through pause and resume, so both are run after the preference
    // is written.
    run.controller.pause().resume();
    // Gravity along +z means the phone lies flat and face up. With field (-20, 0, -40), the cross
    // product of field and gravity is (0, 196.2, 0), so east lies along the device's +y axis:
    // heading 90, pitch 0 and roll 0.
    shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
        .setSensor(gravity).setValues(new float[] {0, 0, 9.81f}).setTimestamp(1).build());
    shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
        .setSensor(compass).setValues(new float[] {-20, 0, -40}).setTimestamp(2).build());
    run.settle();
    double[] orientation = (double[]) run.engine().option("orientation");
    assertEquals(90, orientation[0], 1e-3);
    assertEquals(0, orientation[1], 1e-3);
    assertEquals(0, orientation[2], 1e-3);

    // Switched off, a reading still delivered is dropped, and the next resume listens no more.
    PreferenceManager.getDefaultSharedPreferences(app()).edit()
        .putBoolean("settings.use_sensors", false).commit();
    shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
        .setSensor(compass).setValues(new float[] {20, 0, -40}).setTimestamp(3).build());
    run.settle();
    // assertEquals on arrays compares identity, so the engine must still hold the very array it
    // had before this reading.
    assertEquals(orientation, run.engine().option("orientation"));
    run.controller.pause().resume();
    assertTrue(shadowOf(sensors).getListeners().isEmpty());
  }

  /** Holds a finger on the map past the long-press time, moves it inside the slop, lifts it. */
  private static AlertDialog longPress(EarthRun run, float x, float y) {
    View map = run.activity.findViewById(R.id.earthview);
    long down = SystemClock.uptimeMillis();
    map.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
    // Idling for the tap timeout plus the long-press timeout plus 1 ms lets the long-press
    // callback fire while the finger is still down.
    ShadowLooper.idleMainLooper(ViewConfiguration.getTapTimeout()
        + ViewConfiguration.getLongPressTimeout() + 1, TimeUnit.MILLISECONDS);
    long now = SystemClock.uptimeMillis();
    // A 1 px move stays within the touch slop, so the gesture remains a long press, and the up
    // completes it.
    map.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_MOVE, x + 1, y, 0));
    map.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_UP, x + 1, y, 0));
    AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
    // The menu's first item must be the panorama entry, because the tests click it by index 0.
    assertEquals(R.id.menu_streeview,
        ((MenuItem) shadowOf(menu).getAdapter().getItem(0)).getItemId());
    return menu;
  }

  @Test
  public void longPressOpensStreetViewWhereThereIsAPanorama() throws Exception {
    StreetViewServer server = StreetViewServer.start();
    String[] keys = {"http.proxyHost", "http.proxyPort", "http.nonProxyHosts"};
    String[] saved = new String[keys.length];
    for (int i = 0; i < keys.length; i++) {
      saved[i] = System.getProperty(keys[i]);
    }
    System.setProperty(keys[0], "127.0.0.1");
    System.setProperty(keys[1], String.valueOf(server.port()));
    System.clearProperty(keys[2]);
    try {
      // Off Portugal: the ocean in the middle, Spain 140 pixels to the right.
      EarthRun run = startAt(40, -12, 4e6f);
      // Chosen before the lookup has answered: the answer shows the notice.
      shadowOf(longPress(run, 160, 235)).clickOnItem(0);
      run.settle();
      assertEquals(run.activity.getString(R.string.msg_no_street_view),
          ShadowToast.getTextOfLatestToast());
      assertNull(shadowOf(run.activity).getNextStartedActivity());

      // This time the looper is drained before the click, so the lookup has answered and the click
      // starts the viewer intent.
      AlertDialog menu = longPress(run, 300, 235);
      run.settle();
      shadowOf(menu).clickOnItem(0);
      Intent streetView = shadowOf(run.activity).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, streetView.getAction());
      assertTrue(streetView.getDataString().startsWith("google.streetview:panoid=sv40000_-1"));
    } finally {
      server.close();
      // Puts each property back, and clears those that were unset before, so later tests see the
      // JVM's earlier proxy setup.
      for (int i = 0; i < keys.length; i++) {
        if (saved[i] == null) {
          System.clearProperty(keys[i]);
        } else {
          System.setProperty(keys[i], saved[i]);
        }
      }
    }
  }

  @Test
  public void shareSendsTheScreenWithThePlaceInItsExif() throws Exception {
    // Registers the media store provider so the shared image can be inserted and queried back.
    Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    EarthRun run = startAt(-33.8568f, 151.2153f, 2000);
    select(run, R.id.menu_item_share);
    // The latest dialog is no longer showing once the share intent has been started.
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    Intent send = shadowOf(run.activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("image/jpeg", send.getType());

    // The stream URI is resolved to a file path through the DATA column, and the EXIF data is read
    // from that file.
    Cursor image = run.activity.getContentResolver().query(
        (Uri) send.getParcelableExtra(Intent.EXTRA_STREAM),
        new String[] {MediaStore.Images.Media.DATA}, null, null, null);
    assertTrue(image.moveToFirst());
    ExifInterface exif = new ExifInterface(image.getString(0));
    assertEquals(run.engine().width(), exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0));
    // Latitude -33.8568 splits into 33 degrees, 0.8568 × 60 = 51.408 minutes and 0.408 × 60 ≈ 24.5
    // seconds, written as 24 with S for the sign. Longitude 151.2153 gives 151, then 12.918 → 12
    // and 55.08 → 55, with E.
    assertEquals("33/1,51/1,24/1", exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
    assertEquals("S", exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
    assertEquals("151/1,12/1,55/1", exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE));
    assertEquals("E", exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
    image.close();
  }

  @Test
  public void beamCarriesTheViewToAnotherDevice() {
    // NFC is declared as a system feature before start, so an adapter exists and the app's push
    // callback can be read from it.
    shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
    EarthRun sender = startAt(-33.8568f, 151.2153f, 2000);
    NfcAdapter nfc = NfcAdapter.getDefaultAdapter(sender.activity);
    // Called as the system calls it when a device comes near: off the GL thread.
    NdefMessage beam = ((ShadowNfcAdapter) Shadow.extract(nfc)).getNdefPushMessageCallback()
        .createNdefMessage(null);
    // The payload is a geo URI of latitude, longitude and range taken from the saved camera.
    assertEquals("geo:-33.8568,151.2153,2000.0", new String(beam.getRecords()[0].getPayload()));
    // The sender is torn down so the receiver starts as a separate activity.
    sender.controller.pause().stop().destroy();

    // The other device has no saved place; the beam starts the app there.
    PreferenceManager.getDefaultSharedPreferences(app()).edit().clear().commit();
    // The beam arrives as an NDEF_DISCOVERED intent that carries the message in
    // EXTRA_NDEF_MESSAGES.
    EarthRun receiver = EarthRun.start(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
        .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new Parcelable[] {beam}));
    assertEquals(-33.8568, receiver.engine().latitude(), 1e-4);
    assertEquals(151.2153, receiver.engine().longitude(), 1e-4);
    assertEquals(2000, receiver.engine().range(), 1e-3);
  }

  @Test
  public void tutorialWalksThroughTheTipsInPlaceOfTheFilmstrip() {
    // Distinct multitouch is reported before start. Without it, the tips and the tutorial entry
    // stay hidden, as the next test shows.
    shadowOf(app().getPackageManager())
        .setSystemFeature("android.hardware.touchscreen.multitouch.distinct", true);
    EarthRun run = EarthRun.start();
    View tips = run.activity.getNavigationTips();
    View filmStrip = run.activity.getFilmStrip();
    TextView text = (TextView) tips.findViewById(R.id.nav_tip);
    String[] tip = run.activity.getResources().getStringArray(R.array.navtip_text_values);
    assertEquals(View.VISIBLE, tips.getVisibility());

    tips.findViewById(R.id.navtip_button_start).performClick();
    run.settle();
    // Each tip is formatted with its 1-based page number and 4. Starting shows the first page,
    // hides Previous and the film strip, and turns tracking on.
    assertEquals(String.format(tip[0], 1, 4), text.getText().toString());
    assertEquals(View.GONE, tips.findViewById(R.id.navtip_button_previous).getVisibility());
    assertEquals(View.GONE, filmStrip.getVisibility());
    assertTrue(run.engine().tracking());
    for (int i = 0; i < 4; i++) {
      tips.findViewById(R.id.navtip_button_next).performClick();
    }
    // Four Next clicks reach tip index 4, the last one, where Next is hidden. Previous then steps
    // back to index 3.
    assertEquals(String.format(tip[4], 5, 4), text.getText().toString());
    assertEquals(View.GONE, tips.findViewById(R.id.navtip_button_next).getVisibility());
    tips.findViewById(R.id.navtip_button_previous).performClick();
    assertEquals(String.format(tip[3], 4, 4), text.getText().toString());

    // Closing hides the tips, brings back the film strip and stops tracking.
    tips.findViewById(R.id.navtip_button_close).performClick();
    run.settle();
    assertEquals(View.GONE, tips.getVisibility());
    assertEquals(View.VISIBLE, filmStrip.getVisibility());
    assertFalse(run.engine().tracking());

    assertTrue(item(run, R.id.menu_tutorial).isVisible());
    // Picking the tutorial entry restarts from the first tip.
    select(run, R.id.menu_tutorial);
    assertEquals(View.VISIBLE, tips.getVisibility());
    assertEquals(String.format(tip[0], 1, 4), text.getText().toString());
    assertEquals(View.GONE, filmStrip.getVisibility());
  }

  @Test
  public void helpOpensItsPageAndFeedbackReportsToGooglesService() {
    EarthRun run = EarthRun.start();
    // Without true multitouch there is no tutorial; without Google's bug reporter no feedback.
    assertFalse(item(run, R.id.menu_tutorial).isVisible());
    assertFalse(item(run, R.id.menu_feedback).isVisible());

    select(run, R.id.menu_help);
    Intent help = shadowOf(run.activity).getNextStartedActivity();
    // WebViewActivity is built from the help intent so the URL its web view loaded can be read.
    WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, help).setup().get();
    assertEquals("http://earth.google.com/support/bin/answer.py?hl=en-US&answer=174898",
        shadowOf((WebView) page.findViewById(R.id.wv)).getLastLoadedUrl());

    ComponentName reporter =
        new ComponentName("com.google.android.feedback", "com.google.android.feedback.Report");
    shadowOf(app().getPackageManager()).addServiceIfNotPresent(reporter);
    IntentFilter filter = new IntentFilter(Intent.ACTION_BUG_REPORT);
    filter.addCategory(Intent.CATEGORY_DEFAULT);
    shadowOf(app().getPackageManager()).addIntentFilterForService(reporter, filter);
    final int[] transaction = {0};
    shadowOf((android.app.Application) app()).setComponentNameAndServiceForBindService(reporter,
        new Binder() {
          @Override
          protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            transaction[0] = code;
            return true;
          }
        });
    // The feedback entry appears only after the menu is rebuilt with the reporter present.
    run.activity.invalidateOptionsMenu();
    run.settle();
    assertTrue(item(run, R.id.menu_feedback).isVisible());
    select(run, R.id.menu_feedback);
    // The last transaction to reach the bound reporter must have code 1.
    assertEquals(1, transaction[0]);
    boolean stackLogged = false;
    // Feedback also logs a line starting with GLThread under the EarthActivity tag, and this loop
    // searches every log under that tag for it.
    for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("EarthActivity")) {
      stackLogged |= log.msg.startsWith("GLThread");
    }
    assertTrue(stackLogged);
  }
}
