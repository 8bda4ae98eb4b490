/*
 * Stand-in for the native earth engine (libearthmobile / libearthandroid): a renderer and engine,
 * not rebuilt. This Robolectric shadow implements the natives of com.google.earth.EarthCore from
 * plain in-memory state computed from their input, one engine per EarthCore instance, and answers
 * through the CallbackProxy of that EarthCore the way the engine does, on the calling thread (the
 * GL thread, where EarthCore queues its calls). No pixels are drawn.
 *
 * - Login: nativeStart sets mEarth; "" is the built-in globe, another URL must answer a short
 *   HTTP request (through the maps proxy when one is given) or OPENEDB_FAILED is posted.
 * - Camera: lat/lng of the view centre, altitude, heading, tilt, range (m). One projection maps
 *   the screen: equirectangular around the centre, range metres from top to bottom.
 * - KML (Kml.java), feature sets behind selection tokens, search over loaded and layer names,
 *   a built-in layer tree plus added databases, tours timed by a clock, filmstrip items (one per
 *   loaded tour and one per featured place of the layer tree), location tracking.
 * - Natives that only record a value, read with option(name): nativeSetAnisotropicMode
 *   "anisotropicMode", nativeSetTextAndIconScale "textAndIconScale", nativeSetCopyrightPosition
 *   "copyrightPosition" (float[]), nativeSetSunFollowTime "sunFollowTime" and
 *   "sunTransitionSpeed", nativeSetImageryVisibility "imageryVisibility", nativeSetHTTPS "https",
 *   nativeSetDiskCacheSize "diskCacheSize", nativeClearCache "clearCache" (count),
 *   nativeSetTrueMultiTouch "trueMultiTouch", nativeAddOAuth2Token "oauth2Token:<host>",
 *   nativeOnLowMemory "lowMemory" (count), nativeOnPause/nativeOnResume "paused",
 *   nativeSetMotionState "motionState", nativeSelectRoute "route", nativeLongPressEvent
 *   "longPress" (double[] lat, lng), nativeUpdateOrientation "orientation" (double[]), nativeInit
 *   "modulePath", "dataPath", "settingsPath", "languageTag", "actionBarHeight", "board".
 */
package engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.google.earth.CallbackProxy;
import com.google.earth.EarthCore;
import com.google.earth.FilmstripItem;
import com.google.earth.KmlIcon;
import com.google.earth.kml.Database;
import com.google.earth.kml.Document;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

@Implements(EarthCore.class)
public class ShadowEarthCore {
  private static final double METERS_PER_DEGREE = 111320.0;
  private static final double MIN_RANGE = 10;
  private static final double MAX_RANGE = 4.0e7;
  /** Tap radius for hit tests, in dp. */
  private static final float TAP_RADIUS = 24;
  private static final double FEATURE_RANGE = 1000;
  private static final int PLACEHOLDER_COLOR = 0xff3366cc;
  private static final Pattern LAT_LNG =
      Pattern.compile("\\s*([-+]?\\d+(?:\\.\\d+)?)\\s*,\\s*([-+]?\\d+(?:\\.\\d+)?)\\s*");

  private static final AtomicInteger sNextEarth = new AtomicInteger(1);
  private static volatile ShadowEarthCore sCurrent;

  @RealObject private EarthCore mCore;

  private int mWidth = 1;
  private int mHeight = 1;
  private float mDensity = 1;
  private boolean mLoggedIn;
  private String mDatabaseUrl;
  private String mProxyUrl;
  private int mFrames;

  private double mLat;
  private double mLng;
  private double mAlt;
  private double mHeading;
  private double mTilt;
  private double mRange = 2.0e7;
  private float mDragX;
  private float mDragY;
  private boolean mDragged;
  private double mPinchDistance;
  private double mPinchRange;

  private final List<Kml.Item> mDocuments = new ArrayList<Kml.Item>();
  private final List<Kml.Item> mDatabases = new ArrayList<Kml.Item>(Arrays.asList(builtInLayers()));
  private final List<Kml.Item> mSearchResults = new ArrayList<Kml.Item>();
  private final Map<Integer, List<Kml.Item>> mSelections = new HashMap<Integer, List<Kml.Item>>();
  private int mNextSelection = 1;

  private Kml.Item mTour;
  private double mTourTime;
  private long mTourStartedAt;
  private boolean mTourPlaying;

  private boolean mFilmstripEnabled;
  private boolean mTracking;
  private double[] mLastFix;
  private boolean mStreetView;
  private Kml.Item mPhotoOverlay;
  private double[] mViewBeforePhoto;
  private final Map<String, Object> mOptions = new HashMap<String, Object>();

  // ---- Accessors for tests.

  /** The engine of an EarthCore. */
  public static ShadowEarthCore of(EarthCore core) {
    return (ShadowEarthCore) Shadow.extract(core);
  }

  /** The engine that was initialised last (nativeInit), or null. */
  public static ShadowEarthCore current() {
    return sCurrent;
  }

  public synchronized double latitude() { return mLat; }
  public synchronized double longitude() { return mLng; }
  public synchronized double altitude() { return mAlt; }
  public synchronized double heading() { return mHeading; }
  public synchronized double tilt() { return mTilt; }
  public synchronized double range() { return mRange; }
  public synchronized int width() { return mWidth; }
  public synchronized int height() { return mHeight; }
  public synchronized int frames() { return mFrames; }
  public synchronized boolean loggedIn() { return mLoggedIn; }
  public synchronized String databaseUrl() { return mDatabaseUrl; }
  public synchronized String proxyUrl() { return mProxyUrl; }
  public synchronized Object option(String name) { return mOptions.get(name); }
  public synchronized List<Kml.Item> documents() { return new ArrayList<Kml.Item>(mDocuments); }
  /** The layer tree: the built-in Database first, then added ones. */
  public synchronized List<Kml.Item> databases() { return new ArrayList<Kml.Item>(mDatabases); }
  public synchronized List<Kml.Item> searchResults() {
    return new ArrayList<Kml.Item>(mSearchResults);
  }
  public synchronized List<Kml.Item> selection(int token) { return mSelections.get(token); }
  public synchronized Kml.Item tour() { return mTour; }
  public synchronized boolean tourPlaying() { return mTourPlaying; }
  public synchronized boolean filmstripEnabled() { return mFilmstripEnabled; }
  public synchronized boolean tracking() { return mTracking; }
  /** Last location given: lat, lng, alt, accuracy, flag; or null. */
  public synchronized double[] lastFix() { return mLastFix; }
  public synchronized Kml.Item photoOverlay() { return mPhotoOverlay; }
  public synchronized void setStreetViewEnabled(boolean enabled) { mStreetView = enabled; }

  /** Screen pixel of a place in the current view: {x, y}. */
  public synchronized float[] toScreen(double lat, double lng) {
    double d = degreesPerPixel();
    return new float[] {(float) (mWidth / 2.0 + wrap(lng - mLng) / d),
        (float) (mHeight / 2.0 - (lat - mLat) / d)};
  }

  // ---- Life cycle and login.

  @Implementation
  protected static void nativeClassInit() {
  }

  @Implementation
  protected synchronized void nativeInit(String modulePath, String dataPath, String settingsPath,
      String languageTag, int width, int height, float pixelDensity, int actionBarHeight,
      String boardName) {
    mWidth = Math.max(1, width);
    mHeight = Math.max(1, height);
    // The app passes dots per inch; 160 dpi is one pixel per dp.
    mDensity = pixelDensity > 0 ? pixelDensity / 160 : 1;
    mOptions.put("modulePath", modulePath);
    mOptions.put("dataPath", dataPath);
    mOptions.put("settingsPath", settingsPath);
    mOptions.put("languageTag", languageTag);
    mOptions.put("actionBarHeight", actionBarHeight);
    mOptions.put("board", boardName);
    sCurrent = this;
  }

  @Implementation
  protected synchronized void nativeStart(String dbUrl, String mapsProxyUrl) {
    if ((Integer) ReflectionHelpers.getField(mCore, "mEarth") == 0) {
      ReflectionHelpers.setField(mCore, "mEarth", sNextEarth.getAndIncrement());
    }
    mDatabaseUrl = dbUrl;
    mProxyUrl = mapsProxyUrl;
    if (dbUrl != null && dbUrl.length() > 0 && !reachable(dbUrl, mapsProxyUrl)) {
      post("OPENEDB_FAILED", 0);
      return;
    }
    mLoggedIn = true;
    post("BEGIN_LOGIN", 0);
    post("END_LOGIN", 0);
    post("LOGGED_IN", 1);
    post("EARTH_READY", 0);
    post("LAYERS_READY", 0);
  }

  private static boolean reachable(String url, String proxy) {
    try {
      Proxy p = null;
      if (proxy != null && proxy.length() > 0) {
        URL u = new URL(proxy.contains("://") ? proxy : "http://" + proxy);
        p = new Proxy(Proxy.Type.HTTP,
            new InetSocketAddress(u.getHost(), u.getPort() < 0 ? 80 : u.getPort()));
      }
      Kml.read(url, p);
      return true;
    } catch (IOException e) {
      return false;
    }
  }

  @Implementation
  protected synchronized void nativeStop() {
    mLoggedIn = false;
  }

  @Implementation
  protected synchronized void nativeDone() {
    mLoggedIn = false;
    mTourPlaying = false;
  }

  @Implementation
  protected synchronized void nativeResize(int w, int h) {
    mWidth = Math.max(1, w);
    mHeight = Math.max(1, h);
  }

  @Implementation
  protected synchronized void nativeRender() {
    mFrames++;
    updateTour();
  }

  @Implementation
  protected synchronized void nativeProcessEvents() {
    updateTour();
  }

  @Implementation
  protected synchronized void nativeNotifyTimerExpired() {
    updateTour();
  }

  @Implementation
  protected synchronized void nativeOnPause() { mOptions.put("paused", true); }

  @Implementation
  protected synchronized void nativeOnResume() { mOptions.put("paused", false); }

  @Implementation
  protected synchronized void nativeOnLowMemory() { count("lowMemory"); }

  /**
   * Gives the same fixed text on every call, not a version read from a loaded engine module.
   */
  @Implementation
  protected String nativeGetModuleVersion() {
    return "1.0 (engine stand-in)";
  }

  /** The stack of the calling (engine) thread. */
  @Implementation
  protected String[] nativeGetStackTraces() {
    StackTraceElement[] stack = Thread.currentThread().getStackTrace();
    String[] lines = new String[stack.length + 1];
    lines[0] = Thread.currentThread().getName();
    for (int i = 0; i < stack.length; i++) {
      lines[i + 1] = "  at " + stack[i];
    }
    return lines;
  }

  @Implementation
  protected static int nativeSymlink(String oldPath, String newPath) {
    try {
      Files.createSymbolicLink(Paths.get(newPath), Paths.get(oldPath));
      return 0;
    } catch (Exception e) {
      return -1;
    }
  }

  // ---- Options that are only recorded.

  @Implementation
  protected synchronized void nativeSetTextAndIconScale(float scale) {
    mOptions.put("textAndIconScale", scale);
  }

  @Implementation
  protected synchronized void nativeSetCopyrightPosition(float x, float y) {
    mOptions.put("copyrightPosition", new float[] {x, y});
  }

  @Implementation
  protected synchronized void nativeAddOAuth2Token(String host, String token) {
    mOptions.put("oauth2Token:" + host, token);
  }

  @Implementation
  protected synchronized void nativeSetAnisotropicMode(int mode) {
    mOptions.put("anisotropicMode", mode);
  }

  @Implementation
  protected synchronized void nativeSetImageryVisibility(boolean visible) {
    mOptions.put("imageryVisibility", visible);
  }

  @Implementation
  protected synchronized void nativeSetHTTPS(boolean https) {
    mOptions.put("https", https);
  }

  @Implementation
  protected synchronized void nativeSetDiskCacheSize(int mb) {
    mOptions.put("diskCacheSize", mb);
  }

  @Implementation
  protected synchronized void nativeClearCache() { count("clearCache"); }

  @Implementation
  protected synchronized void nativeSetTrueMultiTouch(boolean trueMultiTouch) {
    mOptions.put("trueMultiTouch", trueMultiTouch);
  }

  @Implementation
  protected synchronized void nativeSetSunFollowTime(boolean follow, float transitionSpeed) {
    mOptions.put("sunFollowTime", follow);
    mOptions.put("sunTransitionSpeed", transitionSpeed);
  }

  @Implementation
  protected synchronized void nativeSetMotionState(int motionState) {
    mOptions.put("motionState", motionState);
  }

  @Implementation
  protected synchronized void nativeSelectRoute(String route) {
    mOptions.put("route", route);
  }

  @Implementation
  protected synchronized void nativeUpdateOrientation(double heading, double tilt, double roll,
      double accuracy, double timeStamp) {
    mOptions.put("orientation", new double[] {heading, tilt, roll, accuracy, timeStamp});
  }

  private void count(String name) {
    mOptions.put(name, mOptions.containsKey(name) ? (Integer) mOptions.get(name) + 1 : 1);
  }

  // ---- Camera and gestures.

  @Implementation protected synchronized double nativeGetLatitude() { return mLat; }
  @Implementation protected synchronized double nativeGetLongitude() { return mLng; }
  @Implementation protected synchronized double nativeGetAltitude() { return mAlt; }
  @Implementation protected synchronized double nativeGetHeading() { return mHeading; }
  @Implementation protected synchronized double nativeGetTilt() { return mTilt; }
  @Implementation protected synchronized double nativeGetRange() { return mRange; }

  /**
   * The flag argument is ignored. The camera jumps to the target inside this one call, and
   * CAMERA_START_MOVING, CAMERA_STOP_MOVING and CAMERA_ARRIVED are posted back to back. A target
   * range outside 10 m to 4e7 m is clamped.
   */
  @Implementation
  protected synchronized void nativeSetTarget(double lat, double lng, double alt, double heading,
      double tilt, double range, int flag) {
    moveCamera(lat, lng, alt, heading, tilt, range);
  }

  /** The camera stands at lat/lng/alt; the stand-in looks down on that place from alt. */
  @Implementation
  protected synchronized void nativeSetView(double lat, double lng, double alt, double heading,
      double pitch, double roll, int flag) {
    // Roll and flag are ignored, and pitch becomes the tilt. The view's altitude doubles as the
    // range, so a view at 0 or below keeps the current range.
    moveCamera(lat, lng, alt, heading, pitch, alt > 0 ? alt : mRange);
  }

  @Implementation
  protected synchronized void nativeTouchEvent(int motion, float x, float y) {
    if (motion == MotionEvent.ACTION_DOWN) {
      mDragged = false;
    } else if (motion == MotionEvent.ACTION_MOVE) {
      if (!mDragged) {
        post("CAMERA_START_MOVING", 0);
        mDragged = true;
      }
      double d = degreesPerPixel();
      mLng = wrap(mLng - (x - mDragX) * d);
      mLat = clampLat(mLat + (y - mDragY) * d);
    } else if (mDragged) {
      mDragged = false;
      post("CAMERA_STOP_MOVING", 0);
    }
    mDragX = x;
    mDragY = y;
  }

  /** Two fingers at (x0, y0) and (x1, y1): the ratio of their distances scales the range. */
  @Implementation
  protected synchronized void nativeMultiTouchEvent(int motion, float x0, float y0, float x1,
      float y1) {
    double distance = Math.hypot(x1 - x0, y1 - y0);
    if (motion == MotionEvent.ACTION_DOWN) {
      mPinchDistance = distance;
      mPinchRange = mRange;
      post("CAMERA_START_MOVING", 0);
    } else if (motion == MotionEvent.ACTION_MOVE) {
      if (mPinchDistance > 0 && distance > 0) {
        mRange = clampRange(mPinchRange * mPinchDistance / distance);
      }
    } else {
      post("CAMERA_STOP_MOVING", 0);
    }
  }

  /**
   * The x, y screen point is ignored. The zoom always keeps the view centre and only multiplies
   * the range by factor. For example, a factor of 0.5 on a 2e7 m range gives 1e7 m, whatever point
   * was pinched.
   */
  @Implementation
  protected synchronized void nativeZoom(float x, float y, float factor) {
    moveCamera(mLat, mLng, mAlt, mHeading, mTilt, mRange * factor);
  }

  /** Zooms in twice, centred on the tapped place. */
  @Implementation
  protected synchronized void nativeDoubleTapEvent(float x, float y) {
    double[] place = latLng(x, y);
    moveCamera(place[0], place[1], mAlt, mHeading, mTilt, mRange / 2);
  }

  @Implementation
  protected synchronized void nativeLongPressEvent(float x, float y) {
    mOptions.put("longPress", latLng(x, y));
  }

  @Implementation
  protected synchronized double[] nativeGetLatLng(float x, float y) {
    return latLng(x, y);
  }

  private double degreesPerPixel() {
    return Math.min(180.0, mRange / METERS_PER_DEGREE) / mHeight;
  }

  private double[] latLng(float x, float y) {
    double d = degreesPerPixel();
    return new double[] {clampLat(mLat - (y - mHeight / 2.0) * d),
        wrap(mLng + (x - mWidth / 2.0) * d)};
  }

  private static double wrap(double lng) {
    return ((lng + 540) % 360 + 360) % 360 - 180;
  }

  private static double clampLat(double lat) {
    return Math.max(-90, Math.min(90, lat));
  }

  private static double clampRange(double range) {
    return Math.max(MIN_RANGE, Math.min(MAX_RANGE, range));
  }

  private void moveCamera(double lat, double lng, double alt, double heading, double tilt,
      double range) {
    post("CAMERA_START_MOVING", 0);
    setCamera(lat, lng, alt, heading, tilt, range);
    post("CAMERA_STOP_MOVING", 0);
    post("CAMERA_ARRIVED", 0);
  }

  private void setCamera(double lat, double lng, double alt, double heading, double tilt,
      double range) {
    mLat = clampLat(lat);
    mLng = wrap(lng);
    mAlt = alt;
    mHeading = heading;
    mTilt = tilt;
    mRange = clampRange(range);
  }

  private void flyTo(Kml.Item feature) {
    Kml.Item t = feature == null ? null : feature.target();
    if (t != null && t.hasView) {
      moveCamera(t.viewLat, t.viewLng, t.viewAlt, t.heading, t.tilt, t.range);
    } else if (t != null) {
      moveCamera(t.lat, t.lng, t.alt, 0, 0, FEATURE_RANGE);
    }
  }

  // ---- KML.

  /** Loads a KML/KMZ; a "#id" in the URL, like featureId, names the tour to play or feature. */
  @Implementation
  protected synchronized void nativeFetchKmlUrl(String url, String featureId) {
    int hash = url.indexOf('#');
    if (featureId == null && hash > 0) {
      featureId = url.substring(hash + 1);
    }
    Kml.Item doc;
    try {
      doc = Kml.load(hash > 0 ? url.substring(0, hash) : url);
    } catch (Exception e) {
      proxy().onShowNativeError(url, e instanceof FileNotFoundException ? 404 : 400);
      return;
    }
    mDocuments.add(doc);
    Kml.Item named = featureId == null ? null : findById(doc.all(), featureId);
    if (named != null && named.is("TOUR")) {
      playTour(named);
    } else {
      flyTo(named != null ? named : doc);
    }
    if (mFilmstripEnabled) {
      postFilmItems();
    }
  }

  @Implementation
  protected synchronized boolean nativeHasKmlResults() {
    // Search results are shown as KML results.
    return !mDocuments.isEmpty() || !mSearchResults.isEmpty();
  }

  @Implementation
  protected synchronized void nativeClearKmlResults() {
    mDocuments.clear();
    mPhotoOverlay = null;
    if (mTour != null) {
      mTour = null;
      mTourPlaying = false;
      post("TOUR_DISMISSED", 0);
    }
    if (mFilmstripEnabled) {
      postFilmItems();
    }
  }

  @Implementation
  protected synchronized Document[] nativeGetDocumentObjects() {
    Document[] documents = new Document[mDocuments.size()];
    for (int i = 0; i < documents.length; i++) {
      documents[i] = new Document(mDocuments.get(i).handle);
    }
    return documents;
  }

  /** Loaded features and the layer tree, in that order. */
  private List<Kml.Item> everything() {
    List<Kml.Item> all = new ArrayList<Kml.Item>();
    for (Kml.Item root : mDocuments) {
      all.addAll(root.all());
    }
    for (Kml.Item root : mDatabases) {
      all.addAll(root.all());
    }
    return all;
  }

  /** By KML id, else by handle. */
  private static Kml.Item findById(List<Kml.Item> items, String id) {
    for (Kml.Item f : items) {
      if (id.equals(f.id)) {
        return f;
      }
    }
    for (Kml.Item f : items) {
      if (id.equals(String.valueOf(f.handle))) {
        return f;
      }
    }
    return null;
  }

  // ---- Feature sets (selections).

  private int select(List<Kml.Item> features) {
    mSelections.put(mNextSelection, features);
    return mNextSelection++;
  }

  private Kml.Item feature(int selection, int index) {
    List<Kml.Item> set = mSelections.get(selection);
    return set == null || index < 0 || index >= set.size() ? null : set.get(index);
  }

  /** Shown placemarks (loaded and in layers) within the tap radius, nearest first. */
  @Implementation
  protected synchronized void nativeSingleTapEvent(float x, float y) {
    final Map<Kml.Item, Double> distances = new HashMap<Kml.Item, Double>();
    for (Kml.Item f : everything()) {
      if (f.hasPoint && f.is("PLACEMARK") && f.shown()) {
        float[] p = toScreen(f.lat, f.lng);
        double distance = Math.hypot(p[0] - x, p[1] - y);
        if (distance <= TAP_RADIUS * mDensity) {
          distances.put(f, distance);
        }
      }
    }
    if (distances.isEmpty()) {
      return;
    }
    List<Kml.Item> hits = new ArrayList<Kml.Item>(distances.keySet());
    Collections.sort(hits, new Comparator<Kml.Item>() {
      @Override public int compare(Kml.Item a, Kml.Item b) {
        return Double.compare(distances.get(a), distances.get(b));
      }
    });
    post("ON_SELECTION", select(hits));
  }

  @Implementation
  protected synchronized int nativeGetFeatureSetSize(int selection) {
    List<Kml.Item> set = mSelections.get(selection);
    return set == null ? 0 : set.size();
  }

  /**
   * One feature: its description (its name if it has none), the balloon's content; several: their
   * names, for a list.
   */
  @Implementation
  protected synchronized String[] nativeGetFeatureTextNames(int selection) {
    List<Kml.Item> set = mSelections.get(selection);
    if (set == null) {
      return new String[0];
    }
    if (set.size() == 1) {
      Kml.Item f = set.get(0);
      return new String[] {f.description.length() > 0 ? f.description : f.name};
    }
    String[] names = new String[set.size()];
    for (int i = 0; i < names.length; i++) {
      names[i] = set.get(i).name;
    }
    return names;
  }

  @Implementation
  protected synchronized String nativeGetFeatureName(int selection, int token) {
    Kml.Item f = feature(selection, token);
    return f == null ? null : f.name;
  }

  @Implementation
  protected synchronized String nativeGetFeatureText(int selection, int token) {
    Kml.Item f = feature(selection, token);
    return f == null ? null : f.description;
  }

  @Implementation
  protected synchronized String nativeGetFeaturePath(int selection, int token) {
    Kml.Item f = feature(selection, token);
    return f == null ? null : f.baseUrl;
  }

  @Implementation
  protected synchronized double[] nativeGetFeatureLatLng(int selection, int token) {
    Kml.Item f = feature(selection, token);
    Kml.Item t = f == null ? null : f.target();
    return t == null ? null : t.hasPoint ? new double[] {t.lat, t.lng}
        : new double[] {t.viewLat, t.viewLng};
  }

  /** Where the feature is on the screen, -1..1 from left to right and bottom to top. */
  @Implementation
  protected synchronized double[] nativeGetFeatureXY(int selection, int token) {
    double[] latLng = nativeGetFeatureLatLng(selection, token);
    if (latLng == null) {
      return new double[] {0, 0};
    }
    float[] p = toScreen(latLng[0], latLng[1]);
    return new double[] {2.0 * p[0] / mWidth - 1, 1 - 2.0 * p[1] / mHeight};
  }

  @Implementation
  protected synchronized boolean nativeGetFeatureVisibility(int selection, int token) {
    Kml.Item f = feature(selection, token);
    return f != null && f.visible;
  }

  @Implementation
  protected synchronized void nativeSetFeatureVisibility(int selection, int token,
      boolean visible) {
    Kml.Item f = feature(selection, token);
    if (f != null) {
      f.visible = visible;
    }
  }

  /**
   * Every selection and token gives false here, so no feature is ever reported as fullscreen.
   */
  @Implementation
  protected boolean nativeGetFeatureFullscreen(int selection, int token) {
    return false;
  }

  /** The style's icon if it can be read, else a small solid square. */
  @Implementation
  protected synchronized KmlIcon nativeGetFeatureIcon(int selection, int index,
      Bitmap.Config config) {
    Kml.Item f = feature(selection, index);
    if (f == null) {
      return null;
    }
    byte[] bytes = f.readImage(f.iconHref);
    Bitmap bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    if (bitmap == null) {
      bitmap = Bitmap.createBitmap(32, 32, config == null ? Bitmap.Config.ARGB_8888 : config);
      bitmap.eraseColor(PLACEHOLDER_COLOR);
    }
    return new KmlIcon(bitmap, f.iconScale);
  }

  @Implementation
  protected String nativeGetFeatureIconUrl(long featurePtr) {
    Kml.Item f = Kml.find(featurePtr);
    return f == null || f.iconHref == null ? null : Kml.resolve(f.baseUrl, f.iconHref);
  }

  @Implementation
  protected synchronized void nativeFlyToFeature(int selection, int token) {
    flyTo(feature(selection, token));
  }

  @Implementation
  protected synchronized void nativeFlyToFeatureObject(long feature) {
    flyTo(Kml.find(feature));
  }

  @Implementation
  protected synchronized void nativeFlyToFeatureID(String featureId) {
    flyTo(findById(everything(), featureId));
  }

  @Implementation
  protected synchronized void nativeReleaseFeatureSet(int selection) {
    mSelections.remove(selection);
  }

  /** Flies into the PhotoOverlay with that id, preferably one of the KML at that url. */
  @Implementation
  protected synchronized void nativeFlyToPhotoOverlay(String url, String id) {
    Kml.Item overlay = null;
    for (Kml.Item f : everything()) {
      if (f.is("PHOTOOVERLAY") && f.id.equals(id) && (overlay == null || f.baseUrl.equals(url))) {
        overlay = f;
      }
    }
    if (overlay != null) {
      mViewBeforePhoto = new double[] {mLat, mLng, mAlt, mHeading, mTilt, mRange};
      mPhotoOverlay = overlay;
      flyTo(overlay);
    }
  }

  @Implementation
  protected synchronized void nativeLeavePhotoOverlay() {
    if (mPhotoOverlay != null) {
      mPhotoOverlay = null;
      double[] v = mViewBeforePhoto;
      moveCamera(v[0], v[1], v[2], v[3], v[4], v[5]);
    }
  }

  // ---- Search.

  @Implementation
  protected synchronized void nativeSearch(String query) {
    search(query);
  }

  /** Searches the q parameter of a search URL, recorded as option "searchCustom". */
  @Implementation
  protected synchronized void nativeSearchCustom(String url) {
    mOptions.put("searchCustom", url);
    String query = Uri.parse(url).getQueryParameter("q");
    if (query == null) {
      proxy().onShowNativeError(url, 404);
    } else {
      search(query);
    }
  }

  @Implementation
  protected synchronized void nativeSearchSuggestions(String query) {
    String q = query.toLowerCase();
    Set<String> starts = new LinkedHashSet<String>();
    Set<String> contains = new LinkedHashSet<String>();
    for (Kml.Item f : everything()) {
      String name = f.name.toLowerCase();
      if (f.is("FEATURE") && name.contains(q) && f.name.length() > 0) {
        (name.startsWith(q) ? starts : contains).add(f.name);
      }
    }
    starts.addAll(contains);
    proxy().onSearchSuggestResults(starts.toArray(new String[starts.size()]));
  }

  @Implementation
  protected synchronized void nativeClearSearchResults() {
    mSearchResults.clear();
  }

  /** geo:lat,lng[,range]?q=...&z=...: moves there (z: zoom level) and searches q. */
  @Implementation
  protected synchronized void nativeProcessGeoUri(String data) {
    String rest = data.substring(data.indexOf(':') + 1);
    String query = rest.contains("?") ? rest.substring(rest.indexOf('?') + 1) : "";
    String[] coordinates = rest.split("[?;]")[0].split(",");
    Map<String, String> parameters = new HashMap<String, String>();
    for (String pair : query.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) {
        try {
          parameters.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        } catch (IOException | IllegalArgumentException e) {
          parameters.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
      }
    }
    double lat = coordinates.length >= 2 ? number(coordinates[0]) : 0;
    double lng = coordinates.length >= 2 ? number(coordinates[1]) : 0;
    double range = coordinates.length >= 3 && number(coordinates[2]) > 0
        ? number(coordinates[2]) : mRange;
    if (parameters.containsKey("z")) {
      range = MAX_RANGE / Math.pow(2, Math.max(1, Math.min(23, number(parameters.get("z")))));
    }
    if (lat != 0 || lng != 0) {
      moveCamera(lat, lng, 0, mHeading, mTilt, range);
    }
    String q = parameters.get("q");
    if (q != null && q.trim().length() > 0) {
      search(q);
    }
  }

  private static double number(String s) {
    try {
      return Double.parseDouble(s.trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  /**
   * "lat,lng" flies there; else the loaded and layer features whose names contain the query, as
   * an HTML list of fly-to links. Nothing found: a name of a loaded feature at most two edits
   * away is offered as "did you mean" (a link to its KML), else the 404 error.
   */
  private void search(String query) {
    Matcher m = LAT_LNG.matcher(query);
    if (m.matches() && Math.abs(number(m.group(1))) <= 90 && Math.abs(number(m.group(2))) <= 180) {
      moveCamera(number(m.group(1)), number(m.group(2)), 0, mHeading, mTilt, mRange);
      return;
    }
    String q = query.trim().toLowerCase();
    mSearchResults.clear();
    StringBuilder html = new StringBuilder("<html><body><ul>");
    for (Kml.Item f : everything()) {
      if (f.is("FEATURE") && q.length() > 0 && f.name.toLowerCase().contains(q)) {
        mSearchResults.add(f);
        html.append("<li><a href=\"earthcommand://flyto?id=").append(f.handle).append("\">")
            .append(escape(f.name)).append("</a></li>");
      }
    }
    if (!mSearchResults.isEmpty()) {
      proxy().onHTMLSearchResults("", html.append("</ul></body></html>").toString());
      return;
    }
    List<String> didYouMean = new ArrayList<String>();
    for (Kml.Item root : mDocuments) {
      for (Kml.Item f : root.all()) {
        if (f.is("FEATURE") && f.name.length() > 0 && edits(f.name.toLowerCase(), q) <= 2) {
          didYouMean.add("<a href=\"" + f.baseUrl + "#" + (f.id.length() > 0 ? f.id : f.handle)
              + "\">" + escape(f.name) + "</a>");
        }
      }
    }
    if (didYouMean.isEmpty()) {
      proxy().onShowNativeError(query, 404);
    } else {
      proxy().onShowDidYouMean(didYouMean.toArray(new String[didYouMean.size()]));
    }
  }

  private static String escape(String s) {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }

  /** Levenshtein distance. */
  private static int edits(String a, String b) {
    int[] row = new int[b.length() + 1];
    for (int j = 0; j <= b.length(); j++) {
      row[j] = j;
    }
    for (int i = 1; i <= a.length(); i++) {
      int diagonal = row[0];
      row[0] = i;
      for (int j = 1; j <= b.length(); j++) {
        int above = row[j];
        row[j] = Math.min(Math.min(row[j] + 1, row[j - 1] + 1),
            diagonal + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1));
        diagonal = above;
      }
    }
    return row[b.length()];
  }

  // ---- Layers.

  /** The engine's own layer tree: one Database with folders, layers and featured places. */
  private static Kml.Item builtInLayers() {
    Kml.Item db = item("DATABASE", "earth", "Earth", true);
    Kml.Item labels = db.add(item("FOLDER", "borders_labels", "Borders and Labels", true));
    labels.add(item("LAYER", "borders", "Borders", true));
    labels.add(item("LAYER", "places", "Places", true));
    db.add(item("LAYER", "roads", "Roads", false));
    db.add(item("LAYER", "buildings", "3D Buildings", false));
    Kml.Item featured = db.add(item("FOLDER", "featured", "Featured places", true));
    featured.add(place("everest", "Mount Everest", 27.9881, 86.9250));
    featured.add(place("grand_canyon", "Grand Canyon", 36.1069, -112.1129));
    featured.add(place("opera_house", "Sydney Opera House", -33.8568, 151.2153));
    return db;
  }

  private static Kml.Item item(String cls, String id, String name, boolean visible) {
    Kml.Item f = new Kml.Item(cls);
    f.id = id;
    f.name = name;
    f.visible = visible;
    return f;
  }

  private static Kml.Item place(String id, String name, double lat, double lng) {
    Kml.Item f = item("PLACEMARK", id, name, true);
    f.description = "<b>" + name + "</b><br/>" + lat + ", " + lng;
    f.hasPoint = true;
    f.lat = lat;
    f.lng = lng;
    f.featured = true;
    return f;
  }

  @Implementation
  protected synchronized Database[] nativeGetDatabaseObjects() {
    Database[] databases = new Database[mDatabases.size()];
    for (int i = 0; i < databases.length; i++) {
      databases[i] = new Database(mDatabases.get(i).handle);
    }
    return databases;
  }

  /** A selection holding the layer tree's databases. */
  @Implementation
  protected synchronized int nativeGetDatabase() {
    return select(new ArrayList<Kml.Item>(mDatabases));
  }

  @Implementation
  protected synchronized void nativeReleaseDatabase(int selection) {
    mSelections.remove(selection);
  }

  @Implementation
  protected synchronized boolean nativeSetFeatureVisibilityByID(int selection, String id,
      boolean visible) {
    List<Kml.Item> set = mSelections.get(selection);
    List<Kml.Item> all = new ArrayList<Kml.Item>();
    for (Kml.Item root : set == null ? new ArrayList<Kml.Item>() : set) {
      all.addAll(root.all());
    }
    for (Kml.Item f : all) {
      if (f.id.equals(id)) {
        f.visible = visible;
        return true;
      }
    }
    return false;
  }

  @Implementation
  protected synchronized void nativeAddDatabase(String url, boolean deactivate) {
    String name = url.replaceAll("/+$", "");
    Kml.Item db = item("DATABASE", url, name.substring(name.lastIndexOf('/') + 1), !deactivate);
    db.baseUrl = url;
    mDatabases.add(db);
    post("REFRESH_LAYERS", 0);
  }

  @Implementation
  protected synchronized void nativeRemoveDatabase(String url) {
    for (Kml.Item db : new ArrayList<Kml.Item>(mDatabases)) {
      if (db.baseUrl.equals(url) && db != mDatabases.get(0)) {
        mDatabases.remove(db);
      }
    }
    post("REFRESH_LAYERS", 0);
  }

  @Implementation
  protected synchronized boolean nativeIsDatabaseEnabled(String url) {
    for (Kml.Item db : mDatabases) {
      if (db.baseUrl.equals(url) && db.visible) {
        return true;
      }
    }
    return false;
  }

  // ---- Tours: the time runs from the uptime clock while playing; the camera follows the FlyTos.

  private void playTour(Kml.Item tour) {
    mTour = tour;
    mTourTime = 0;
    post("TOUR_STARTED", select(new ArrayList<Kml.Item>(Arrays.asList(tour))));
    startClock();
    updateTour();
  }

  /** Runs the clock and asks for a timer at the tour's end (SET_TIMER, ms). */
  private void startClock() {
    mTourPlaying = true;
    mTourStartedAt = SystemClock.uptimeMillis();
    post("SET_TIMER", (int) Math.max(1, Math.ceil((mTour.tourDuration() - mTourTime) * 1000)));
  }

  private double tourTime() {
    double t = mTourTime + (mTourPlaying ? (SystemClock.uptimeMillis() - mTourStartedAt) / 1e3 : 0);
    return Math.min(mTour.tourDuration(), t);
  }

  /** Puts the camera at the last FlyTo begun by now; at the end stops with TOUR_STOPPED. */
  private void updateTour() {
    if (mTour == null) {
      return;
    }
    double t = tourTime();
    double start = 0;
    for (Kml.Item step : mTour.playlist()) {
      if (start > t) {
        break;
      }
      if (step.is("FLYTO") && step.hasView) {
        setCamera(step.viewLat, step.viewLng, step.viewAlt, step.heading, step.tilt, step.range);
      }
      start += step.duration;
    }
    if (mTourPlaying && t >= mTour.tourDuration()) {
      mTourPlaying = false;
      mTourTime = mTour.tourDuration();
      post("TOUR_STOPPED", 0);
    }
  }

  @Implementation
  protected synchronized void nativeTourPlay(long tourPtr) {
    Kml.Item tour = Kml.find(tourPtr);
    if (tour != null && tour.is("TOUR")) {
      playTour(tour);
    }
  }

  /** A tour of one 5 s FlyTo to the feature, played at once. */
  @Implementation
  protected synchronized void nativeTourGenerate(long featurePtr) {
    Kml.Item f = Kml.find(featurePtr);
    Kml.Item t = f == null ? null : f.target();
    if (t == null) {
      return;
    }
    Kml.Item tour = item("TOUR", "", f.name, true);
    tour.baseUrl = f.baseUrl;
    Kml.Item fly = tour.add(new Kml.Item("PLAYLIST")).add(new Kml.Item("FLYTO"));
    fly.duration = 5;
    fly.hasView = true;
    fly.viewLat = t.hasView ? t.viewLat : t.lat;
    fly.viewLng = t.hasView ? t.viewLng : t.lng;
    fly.heading = t.hasView ? t.heading : 0;
    fly.tilt = t.hasView ? t.tilt : 0;
    fly.range = t.hasView ? t.range : FEATURE_RANGE;
    playTour(tour);
  }

  @Implementation
  protected synchronized void nativeTourPause() {
    if (mTour != null && mTourPlaying) {
      mTourTime = tourTime();
      mTourPlaying = false;
    }
  }

  @Implementation
  protected synchronized void nativeTourResume() {
    if (mTour != null && !mTourPlaying && mTourTime < mTour.tourDuration()) {
      startClock();
    }
  }

  /** Seeks to a time in seconds. */
  @Implementation
  protected synchronized void nativeTourSeek(float seconds) {
    if (mTour != null) {
      mTourTime = Math.max(0, Math.min(mTour.tourDuration(), seconds));
      if (mTourPlaying) {
        startClock();
      }
      updateTour();
    }
  }

  @Implementation
  protected synchronized void nativeTourRestart() {
    if (mTour != null) {
      mTourTime = 0;
      startClock();
      updateTour();
    }
  }

  @Implementation
  protected synchronized float nativeTourGetDuration() {
    return mTour == null ? 0 : (float) mTour.tourDuration();
  }

  @Implementation
  protected synchronized float nativeTourGetCurrentTime() {
    if (mTour == null) {
      return 0;
    }
    updateTour();
    return mTour == null ? 0 : (float) tourTime();
  }

  // ---- Filmstrip: item pointers are the handles of tours and featured places.

  @Implementation
  protected synchronized void nativeSetFilmstripEnabled(boolean enabled) {
    boolean wasEnabled = mFilmstripEnabled;
    mFilmstripEnabled = enabled;
    if (enabled && !wasEnabled) {
      postFilmItems();
    }
  }

  /** Hands the items over, then tells each that its metadata and thumbnail are there. */
  private void postFilmItems() {
    FilmstripItem[] items = nativeFilmstrip_GetItems();
    proxy().onFilmItemsChanged(items);
    for (FilmstripItem item : items) {
      item.onMetadataAvailable();
      item.onThumbnailAvailable();
    }
  }

  @Implementation
  protected synchronized FilmstripItem[] nativeFilmstrip_GetItems() {
    List<FilmstripItem> items = new ArrayList<FilmstripItem>();
    for (Kml.Item f : everything()) {
      if (f.is("TOUR") || f.featured) {
        items.add(new FilmstripItem(f.handle));
      }
    }
    return items.toArray(new FilmstripItem[items.size()]);
  }

  @Implementation
  protected String nativeFilmstripItem_GetMetadata(long ptr, String key) {
    Kml.Item f = Kml.find(ptr);
    if (f == null) {
      return null;
    } else if (key.equals("title")) {
      return f.name;
    } else if (key.equals("type")) {
      return f.is("TOUR") ? "tour" : "feature";
    } else if (key.equals("duration")) {
      return f.is("TOUR") ? String.valueOf(f.tourDuration()) : "";
    }
    return null;
  }

  /** PNG bytes: the feature's image or icon if readable, else a small solid placeholder. */
  @Implementation
  protected byte[] nativeFilmstripItem_GetThumbnail(long ptr) {
    Kml.Item f = Kml.find(ptr);
    byte[] image = f == null ? null : f.readImage(f.imageHref != null ? f.imageHref : f.iconHref);
    if (image != null) {
      return image;
    }
    Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(PLACEHOLDER_COLOR);
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
    return png.toByteArray();
  }

  @Implementation
  protected synchronized void nativeFilmstripItem_RequestFeature(long ptr) {
    Kml.Item f = Kml.find(ptr);
    if (f != null && f.is("TOUR")) {
      playTour(f);
    } else {
      flyTo(f);
    }
  }

  @Implementation
  protected boolean nativeFilmstripItem_Equals(long ptrA, long ptrB) {
    return ptrA == ptrB;
  }

  /** Items are engine objects that stay while loaded; there is nothing to free. */
  @Implementation
  protected void nativeFilmstripItem_Release(long ptr) {
  }

  @Implementation
  protected boolean nativeFilmstripItem_IsFeatured(long ptr) {
    Kml.Item f = Kml.find(ptr);
    return f != null && f.featured;
  }

  // ---- Location and street view.

  @Implementation
  protected synchronized void nativeEnableMyLocationTracking() {
    mTracking = true;
  }

  @Implementation
  protected synchronized void nativeDisableMyLocationTracking() {
    mTracking = false;
  }

  /**
   * Bearing, speed and timestamp are dropped. Only lat, lng, alt, accuracy and the flag, widened
   * to a double, are kept for lastFix(). While tracking, the camera jumps straight to the fix at
   * altitude 0 and keeps the current heading, tilt and range.
   */
  @Implementation
  protected synchronized void nativeUpdateLocation(double lat, double lng, double alt,
      double accuracy, double bearing, double speed, double timestamp, int flag) {
    mLastFix = new double[] {lat, lng, alt, accuracy, flag};
    if (mTracking) {
      moveCamera(lat, lng, 0, mHeading, mTilt, mRange);
    }
  }

  @Implementation
  protected synchronized boolean nativeIsStreetViewEnabled() {
    return mStreetView;
  }

  @Implementation
  protected synchronized void nativeLeaveStreetView() {
    mStreetView = false;
  }

  // ---- Callbacks.

  private CallbackProxy proxy() {
    return ReflectionHelpers.getField(mCore, "mCallbackProxy");
  }

  /** CallbackProxy.onMessage with the code CallbackProxy names {@code code}. */
  private void post(String code, int arg1) {
    int what = ReflectionHelpers.<Integer>getStaticField(CallbackProxy.class, code);
    proxy().onMessage(what, arg1, 0);
  }
}
