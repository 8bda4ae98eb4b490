package com.google.earth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

/**
 * The Google location setting, on devices that have it: whether its settings screen exists, how
 * to open it, and what "use location for services" is set to.
 */
public class GoogleLocationSettingHelper {
  private static final String TAG = "GoogleLocationSettingHelper";
  private static final String ACTION_GOOGLE_LOCATION_SETTINGS =
      "com.google.android.gsf.GOOGLE_LOCATION_SETTINGS";
  private static final Uri GOOGLE_SETTINGS_URI = Uri.parse("content://com.google.settings/partner");
  private static final String USE_LOCATION_FOR_SERVICES = "use_location_for_services";

  /**
   * Values of the "use location for services" setting.
   */
  public static final int USE_LOCATION_FOR_SERVICES_OFF = 0;
  public static final int USE_LOCATION_FOR_SERVICES_ON = 1;
  public static final int USE_LOCATION_FOR_SERVICES_NOT_SET = 2;

  /**
   * @return true if an activity answers the Google location settings intent.
   */
  public static boolean isAvailable(Context context) {
    return context.getPackageManager().resolveActivity(
        new Intent(ACTION_GOOGLE_LOCATION_SETTINGS), PackageManager.MATCH_DEFAULT_ONLY) != null;
  }

  public static void openGoogleLocationService(Activity activity) {
    activity.startActivity(new Intent(ACTION_GOOGLE_LOCATION_SETTINGS));
  }

  /**
   * @return the "use location for services" setting: USE_LOCATION_FOR_SERVICES_OFF, _ON, or
   *     _NOT_SET when it is not set or cannot be read.
   */
  public static int getUseLocationForServices(Context context) {
    Cursor c = null;
    String value = null;
    try {
      c = context.getContentResolver().query(GOOGLE_SETTINGS_URI, new String[] { "value" },
          "name=?", new String[] { USE_LOCATION_FOR_SERVICES }, null);
      if (c != null && c.moveToNext()) {
        value = c.getString(0);
      }
    } catch (RuntimeException e) {
      Logger.w(TAG, "Cannot read the location setting: " + e);
    } finally {
      if (c != null) {
        c.close();
      }
    }
    try {
      return value == null ? USE_LOCATION_FOR_SERVICES_NOT_SET : Integer.parseInt(value);
    } catch (NumberFormatException e) {
      return USE_LOCATION_FOR_SERVICES_NOT_SET;
    }
  }
}
