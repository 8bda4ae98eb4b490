package com.google.earth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Environment;

import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.Tracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;

public class Util {

  //Dispatcher for Google Analytics
  private static Tracker sTracker = null;

  public static int sCurrentFeatureSelection = 0;
  public static int sCurrentFeatureIndex = 0;
  public static EarthCore earthCore = null;
  public static EarthView earthView = null;
  public static long getTimeInMillis(){
      Calendar cal = Calendar.getInstance();
      return cal.getTimeInMillis();
  }


  private static final String ACTION_SETTINGS = "android.settings.LOCATION_SOURCE_SETTINGS";
  private static final String SETTINGS_PACKAGE_NAME ="com.android.settings";
  public static void openSettings(Activity activity) {
    try{
      activity.getPackageManager().getPackageInfo(SETTINGS_PACKAGE_NAME, 0);
    }  catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    Intent startGPSSettingIntent = new Intent(ACTION_SETTINGS);
    activity.startActivity(startGPSSettingIntent);
  }

  public static String getVersionName(Context context) {
    String version = "";
    try {
      version = context.getPackageManager()
        .getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      // Ignore - shouldn't happen.
    }
    return version;
  }

  public static String getModulePath(Context ctx) throws IOException {
    ApplicationInfo info = ctx.getApplicationInfo();
    File moduleDir = new File(info.dataDir);
    if (!moduleDir.canRead()) {
      throw new IOException("Can't read in module directory: " + moduleDir);
    }
    return moduleDir.getAbsolutePath();
  }

  public static String getSettingsPath(Context ctx) throws IOException {
    return getModulePath(ctx);
  }

  /**
   * Get a path that can be used to store data, such as data we've downloaded
   * from the network.  Create the path if necessary.  Throw if there's a failure.
   */
  public static String getDataPath() throws IOException {
    File sdcardRoot = Environment.getExternalStorageDirectory();
    File cacheDir = new File(sdcardRoot, "Android/data/com.google.earth");
    if (!cacheDir.exists()) {
      if (!cacheDir.mkdirs()) {
        throw new IOException("Can't create directory on external storage: " + cacheDir);
      }
      // Create a .nomedia file to prevent other applications (e.g. the Gallery app)
      // from indexing the Earth cache.
      File noMedia = new File(cacheDir, ".nomedia");
      noMedia.createNewFile();
    }

    if (!cacheDir.canWrite()) {
      throw new IOException("Can't write on external storage: " + cacheDir);
    }

    return cacheDir.getAbsolutePath();
  }

  /**
   * Try to create a symbolic link of "newpath" to "oldpath".  This function
   * will only succeed if symbolic links are allowed by the underlying system,
   * and will return false otherwise.
   */
  public static boolean createSymlink(String oldpath, String newpath) {
    // Make sure the "old" path exists and we can access it.
    File oldFile = new File(oldpath);
    if (!oldFile.exists() || !oldFile.canRead()) {
      return false;
    }

    // Remove anything already at the "new" path.
    File desPath = new File(newpath);
    if (desPath.exists()) {
      desPath.delete();
    }

    // Make sure that there's a target directory into which to create the link.
    File desDirectory = desPath.getParentFile();
    if (!desDirectory.exists()) {
      desDirectory.mkdirs();
    }

    // Try to create the link.
    int result = EarthCore.nativeSymlink(oldpath, newpath);
    if (result != 0) {
      Logger.e("Error creating symlink: " + result);
      return false;
    }

    return true;
  }


  /**
   * Copy a file to the specified directory and filename from an input stream.
   */
  private static void copyFile(InputStream in, String path, String fileName)
      throws IOException {
    File dir = new File(path);
    dir.mkdirs();
    File file = new File(dir, fileName);
    OutputStream out = new FileOutputStream(file);
    try {
      byte buf[] = new byte[10240];
      int len;
      while ((len = in.read(buf)) > 0) {
        out.write(buf, 0, len);
      }
    } finally {
      in.close();
      out.close();
    }
  }

  /**
   * Copy a file to the specified directory and filename.
   */
  public static void copyFile(String srcFile, String path, String fileName)
      throws IOException {
    InputStream in = new FileInputStream(srcFile);
    copyFile(in, path, fileName);
  }

  public static void copyResFile(Resources resources, int id, String path, String fileName)
      throws IOException {
    InputStream in = resources.openRawResource(id);
    copyFile(in, path, fileName);
  }


  private static final String STREET_VIEW_SERVER =
      "http://cbk0.google.com/cbk?output=xml&cb_client=earth.android&ll=";
  private static final String STREET_VIEW_INTENT  = "google.streetview:panoid=";

  /**
   * Get an URI which will open StreetView at the specified location,
   * or null if there's no StreetView at that location.
   */
  public static String getStreetViewUri(double [] location) {

    String result = null;
    String serverResponse = download(STREET_VIEW_SERVER + location[0] + "," + location[1], 2048);
    // If no result, return null.
    if (serverResponse != null && !serverResponse.startsWith(STREET_VIEW_NO_RESULT)) {
        String pov = parseStreetViewXML(serverResponse, "pano_id=\"");
        if (pov != null) {
          result = STREET_VIEW_INTENT + pov;
        }
    }
    return result;
  }

  /**
   * Get the quoted value that follows the first occurrence of keyString.
   * @param input
   * @param keyString
   * @return the string between keyString and the next double quote, or null
   */
  private static String parseStreetViewXML(String input, String keyString) {
    String result = null;
    int start = input.indexOf(keyString);

    if (start != -1) {
      int end = input.indexOf('"', start + keyString.length());

      if (end != -1) {
          result = input.substring(start + keyString.length(),end);
      }
    }

    return result;
  }

  private static final String STREET_VIEW_NO_RESULT = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><panorama />";

  public static String download(String url, int maxSize) {
    String result = null;
    try {
      int numRead;
      URL targetURL = new URL(url);
      HttpURLConnection urlConn = (HttpURLConnection)targetURL.openConnection();
      urlConn.setConnectTimeout(4000);
      urlConn.connect();
      InputStream in = urlConn.getInputStream();
      StringBuilder xmlString = new StringBuilder(maxSize);
      char [] charBuffer = new char[maxSize];
      InputStreamReader isr = new InputStreamReader(in);
      while((numRead = isr.read(charBuffer)) != -1) {
          xmlString.append(charBuffer,0,numRead);
      }
      urlConn.disconnect();

      result = xmlString.toString();
    } catch (IOException ie) {
      result = null;
    }
    return result;
  }


  public static void goStreetView(double[] location, Activity activity) {
    if (location == null) {
      Logger.w("goStreetView", "missing lat lng for feature");
      return;
    }
    String uri = STREET_VIEW_INTENT + location[0] + "," + location[1];
    goStreetView(uri, activity);
  }

  public static void goStreetView(String uri, Activity activity){
    try {
      Intent i = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
      activity.startActivity(i);
    } catch (URISyntaxException ex) {
      Logger.w("goStreetView", "Bad URI " + uri + ":" + ex.getMessage());
    } catch (ActivityNotFoundException e) {
    }
  }

  public static void showFeature(Activity parent,
                                 String title,
                                 String desc,
                                 String baseURL,
                                 double screenX,
                                 double screenY,
                                 boolean fullscreen,
                                 int selection) {

    desc = HtmlDecorate.decorate(desc);

    if (parent instanceof EarthActivity) {
      EarthActivity ea = (EarthActivity)parent;
      ea.showPopupBalloon(title, desc, baseURL, selection, screenX, screenY, fullscreen);
    } else {
      throw new RuntimeException("Wrong Activity");
    }
  }

  public static void showFeatureList(Activity parent,
                                     String[] names,
                                     int selection,
                                     double x,
                                     double y) {
    if (parent instanceof EarthActivity) {
      EarthActivity ea = (EarthActivity)parent;
      ea.showPopupFeatureList(names, selection, x, y);
    } else {
      throw new RuntimeException("Wrong Activity");
    }
  }

  private static float sLogicalDensity = 0;
  public static void setLogicalDensity(float scaleFactor) {
    sLogicalDensity = scaleFactor;
  }
  public static float getLogicalDensity() {
    return sLogicalDensity;
  }
  public static Point pixelToDp(Point pixelPoint) {
    return new Point((int)(pixelPoint.x / sLogicalDensity),
                     (int)(pixelPoint.y / sLogicalDensity));
  }

  // ellipsize html doc

  private static final String ELLIPSIS = "\u2026";
  private static final String NON_THIN = "[^iIl1\\.,']";

  /**
   * String width is normally 1.0 per character, but MUCH thinner for
   * characters like iIl1 and punctuation.  This gives a more realistic
   * indication of the string width, making the width in [0.5, 1] fraction
   * of the string length.
   */
  private static int textWidth(String str) {
    return (str.length() - str.replaceAll(NON_THIN, "").length() / 2);
  }

  /**
   * Ellipsize a string.
   */
  public static String ellipsize(String str, int maxLength) {
    // Truncate at a word boundary and ellipsize so the string is about
    // maxLength wide.  Without a space to break at, the word is clipped.
    String result = str;
    if (textWidth(str) > maxLength) {
      int lastSpace = str.lastIndexOf(' ', maxLength - 1);
      if (lastSpace == -1) {
        result = str.substring(0, maxLength - 1) + ELLIPSIS;
      } else {
        int prevSpace = lastSpace;
        do {
          lastSpace = prevSpace;
          prevSpace = str.indexOf(' ', lastSpace+1);
          if (prevSpace == -1) {
            prevSpace = str.length();
          }
        } while (textWidth(str.substring(0, prevSpace) + ELLIPSIS) < maxLength);
        result = str.substring(0, lastSpace) + ELLIPSIS;
      }
    }

    return result;
  }


  // Locale conversion
  private static final class LangInfo {
    public String android;
    public String earth;
    public LangInfo(String android, String earth) {
      this.android = android;
      this.earth = earth;
    }
  }

  private static final LangInfo[] mLangInfo = {
    new LangInfo("zh-CN", "zh-Hans"), // Chinese Simplified
    new LangInfo("zh-TW", "zh-Hant"), // Chinese Traditional
  };

  public static String TranslateLanguageTag(String srcLang) {
    String target = srcLang;

    Iterator<LangInfo> it = Arrays.asList(mLangInfo).iterator();
    while (it.hasNext()) {
      LangInfo info = it.next();
      if (info.android.equals(srcLang)) {
        target = info.earth;
        break;
      }
    }
    return target;
  }

  public static void setTracker(Tracker tracker) {
    sTracker = tracker;
  }

  public static void trackerDispatch() {
    GAServiceManager.getInstance().dispatch();
  }

  public static void trackStartSession() {
    if (sTracker != null) {
      sTracker.setStartSession(true);
    }
  }

  public static void trackEvent(Object obj, String action) {
    trackEvent(obj.getClass().getSimpleName(), action, null, null);
  }

  public static void trackEvent(String category, String action,
      String label, Long value) {
    if (sTracker != null) {
      sTracker.sendEvent(category, action, label, value);
    }
  }

  public static void trackTiming(Object obj, String action, long value) {
    if (sTracker != null) {
      sTracker.sendTiming(obj.getClass().getSimpleName(), value, action, null);
    }
  }

  public static void trackTiming(String category, String action, String label, Long value) {
    if (sTracker != null) {
      sTracker.sendTiming(category, value, action, label);
    }
  }

  public static void trackView(Object obj) {
    if (sTracker != null) {
      sTracker.sendView(obj.getClass().getSimpleName());
    }
  }

  public static void trackException(Object obj, String description) {
    if (sTracker != null) {
      sTracker.sendException(obj.getClass().getSimpleName() + " " + description, true);
    }
  }
}
