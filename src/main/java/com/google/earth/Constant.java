/*
 * Shared constants: server host names, preference file names, and the Bundle keys that
 * CallbackProxy writes when it posts messages and reads back in handleMessage. The file also holds
 * navigation states, default location values, intent actions and extras for a portable server,
 * search URI parts, and icon scale factors.
 */
package com.google.earth;

public class Constant {
  // Server
  public static final String KEYHOLE_DEFAULT_SERVER = "kh.google.com";
  public static final String MAPS_ENGINE_DEFAULT_SERVER = "mapsengine.google.com";

  // Preferences
  public static final String LAYER_PREFS_NAME = "gearthlayer";
  public static final String EARTHBUILDER_DATABASES_PREFS_NAME = "gebdatabases";
  // Messages
  public static final String TITLE_Key = "title";
  public static final String URL_BASE_Key = "url_base";
  public static final String FULLSCREEN_Key = "fullscreen";
  public static final String Selection_Key = "key";
  public static final String SCREEN_X_Key = "screen_x";
  public static final String SCREEN_Y_Key = "screen_y";
  public static final String ERROR_CODE_Key = "error";
  public static final String LNG_KEY = "lng_key";
  public static final String LAT_KEY = "lat_key";
  public static final String TILT_KEY = "tilt_key";
  public static final String ALT_KEY = "alt_key";
  public static final String HEADING_KEY = "heading_key";
  public static final String RANGE_KEY = "range_key";

  public static final int CLOSE_ACTIVITY = 1;
  /**
   * Navigation states start at 0. CLOSE_ACTIVITY has the value 1, the same as STATE_ZOOM, so the
   * two must not share one field.
   */
  public static final int STATE_PAN = 0;
  public static final int STATE_ZOOM = 1;
  public static final int STATE_LOOKAROUND = 2;

  // Location
  public static final String DEF_LOCATION_PROVIDER_NAME = "gps";
  /**
   * Default latitude and longitude, in decimal degrees.
   */
  public static final double DEF_LOCATION_LAT = 37.422006;
  public static final double DEF_LOCATION_LNG = -122.084095;

  // Intent
  public static final String PORTABLE_SERVER_PACKAGE_NAME = "com.google.android.apps.m4b";
  /**
   * Action, content URI and extra names for the portable server; the exact strings must match on
   * both ends of the intent exchange.
   */
  public static final String PORTABLE_SERVER_INTENT = "com.google.android.portable.THIRD_PARTY_LAUNCH";
  public static final String PORTABLE_SERVER_CONTENT_URI = "content://com.google.android.apps.geo.enterprise.portable.server.provider.AndroidPortableProvider/globeormap";
  public static final String PORTABLE_SERVER_EXTRA = "recordId";
  public static final String PORTABLE_SERVER_START_EARTH = "com.google.android.apps.geo.enterprise.portable.server.intent.MAPSENGINE_SERVING_3D";
  public static final String PORTABLE_SERVER_START_EARTH_EXTRA = "server";
  public static final String KML_INTENT_EXTRA_TOUR_FEATURE_ID = "com.google.earth.EXTRA.tour_feature_id";

  // Communication - search
  public static final String SEARCH_SCHEME_EARTHCOMMAND = "earthcommand";
  public static final String SEARCH_SCHEME_MAPSXML = "mapsxml";
  public static final String SEARCH_HOST_FLYTO = "flyto";
  public static final String SEARCH_HOST_SELECTROUTE = "selectroute";
  public static final String SEARCH_PROTOCOL_DEFAULT = "http";
  public static final String SEARCH_PROTOCOL_QUERY = "ge-protocol";
  public static final String TEL_PROTOCOL = "tel";

  // Communication
  public static final long OAUTH2_TOKEN_VALIDITY = 3000000L;
  public static final String GEB_AUTH_TOKEN_TYPE = "Google Maps Engine";
  public static final String GEB_DIRECTORY_URL = "https://mapsengine.google.com/directory?output=json";

  // Google Account
  public static final String GOOGLE_ANALYTICS_ACCOUNT = "UA-00000000-0";
  public static final String GOOGLE_ACCOUNT_TYPE = "com.google";

  // Feature
  public static final String STREETVIEW_NO_RESULT = "";

  //Scale factors for KML shared icons.
  public static final float ICON_SCALE_NORMALIZATION = 0.4F;
  public static final float ICON_SCALE_BIAS = 0.6F;

}
