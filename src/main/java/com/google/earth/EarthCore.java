/*
 * Wraps a native globe engine behind a Java API. Lifecycle calls and requests are forwarded to
 * native methods, and many of them are posted to the view's event queue so they reach native code
 * in order. Calls that return a value go through execute: EarthExecutorService also posts to that
 * queue and hands back a Future that completes once the queued call runs. init creates and starts
 * the native instance; nativeStart sets mEarth, and a zero value aborts startup.
 * saveCurrentLocation persists camera values to shared preferences, and an observer relays
 * EarthBuilder database additions and removals to native code.
 */
package com.google.earth;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.location.Location;

import com.google.earth.earthbuilder.GEBDatabase;
import com.google.earth.earthbuilder.GEBDatabaseManager;
import com.google.earth.kml.Container;
import com.google.earth.kml.Database;
import com.google.earth.kml.Document;
import com.google.earth.kml.Feature;
import com.google.earth.kml.Tour;
import com.google.earth.util.ObservableSet;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * EarthCore is the main API of the NDK Earth.
 */
public class EarthCore {
  // Camera motion modes passed to the native code.
  public static final int slow_normal_mode = 512;
  public static final int teleport_mode = 256;
  public static final int heading_mode = 119;

  /**
   * Zoom multipliers for nativeZoom; zoomOut passes FACTOR_ZOOM_OUT (2) together with the touched
   * screen point.
   */
  private static final float FACTOR_ZOOM_IN = 1/2f;
  private static final float FACTOR_ZOOM_OUT = 2f;
  /**
   * Fallback values, in metres, that updateLocation sends when the Location has no altitude or
   * accuracy. Native code learns a fallback was used because ALTITUDE_FLAG or ACCURACY_FLAG stays
   * clear.
   */
  private static final double ALTITUDE = 30.; // [m]
  private static final float ACCURACY = 500.f; // [m]

  /**
   * Bits ORed onto UPDATE_LOCATION_FLAG_BASE to mark which optional Location fields are real. With
   * both set, 0x13 becomes 0x1F; with neither, it stays 0x13.
   */
  private static final int ALTITUDE_FLAG = 0x04;
  private static final int ACCURACY_FLAG = 0x08;
  private static final int UPDATE_LOCATION_FLAG_BASE = 0x13;

  /**
   * Called once from the static initializer when the class loads, before any instance exists.
   */
  private static native void nativeClassInit();

  private native void nativeInit(String module_path, String data_path, String settings_path,
      String language_tag, int width, int height, float pixel_density, int action_bar_height, String board_name);

  /**
   * Its native side sets mEarth, which init checks right after. restart calls it again after
   * nativeStop.
   */
  private native void nativeStart(String db_url, String maps_proxy_url);

  private native void nativeResize(int w, int h);

  private native void nativeZoom(float x, float y, float factor);

  private native void nativeSearch(String address);

  private native void nativeSearchCustom(String address);

  private native void nativeSearchSuggestions(String query);

  private native void nativeSetMotionState(int motion_state);

  private native void nativeTouchEvent(int motion, float x, float y);

  private native void nativeDoubleTapEvent(float x, float y);

  private native void nativeSingleTapEvent(float x, float y);

  private native void nativeLongPressEvent(float x, float y);

  private native void nativeMultiTouchEvent(int motion, float s, float cx, float cy, float r);

  private native void nativeProcessEvents();

  private native void nativeNotifyTimerExpired();

  private native void nativeRender();

  private native void nativeStop();

  private native void nativeDone();

  private native void nativeOnPause();

  private native void nativeOnResume();

  private native void nativeOnLowMemory();

  private native String nativeGetModuleVersion();

  private native boolean nativeHasKmlResults();

  private native void nativeFetchKmlUrl(String kml_url, String feature_id);

  private native void nativeClearKmlResults();

  private native void nativeClearSearchResults();

  private native double nativeGetLatitude();

  private native double nativeGetLongitude();

  private native double nativeGetAltitude();

  private native double nativeGetHeading();

  private native double nativeGetTilt();

  private native double nativeGetRange();

  private native Database[] nativeGetDatabaseObjects();

  private native Document[] nativeGetDocumentObjects();

  private native boolean nativeIsStreetViewEnabled();

  private native void nativeTourPlay(long tourPtr);

  private native void nativeTourGenerate(long featurePtr);

  private native void nativeTourPause();

  private native void nativeTourResume();

  private native void nativeTourSeek(float ms);

  private native void nativeTourRestart();

  private native float nativeTourGetDuration();

  private native float nativeTourGetCurrentTime();

  private native String[] nativeGetFeatureTextNames(int selection);

  private native int nativeGetFeatureSetSize(int selection);

  private native String nativeGetFeatureName(int selection, int token);

  private native String nativeGetFeatureText(int selection, int token);

  private native double[] nativeGetFeatureLatLng(int selection, int token);

  private native boolean nativeGetFeatureVisibility(int selection, int token);

  private native void nativeSetFeatureVisibility(int selection, int token, boolean visible);

  private native KmlIcon nativeGetFeatureIcon(int selection, int token, Bitmap.Config bitmapConfig);

  private native String nativeGetFeatureIconUrl(long featurePtr);

  private native void nativeFlyToFeature(int selection, int token);

  private native void nativeFlyToFeatureObject(long feature);

  private native void nativeFlyToFeatureID(String featureId);

  private native boolean nativeSetFeatureVisibilityByID(int db, String targetID, boolean visible);

  private native int nativeGetDatabase();

  private native void nativeReleaseDatabase(int db);

  private native void nativeSelectRoute(String route);

  private native void nativeFlyToPhotoOverlay(String url, String caption);

  private native void nativeLeavePhotoOverlay();

  private native void nativeLeaveStreetView();

  /**
   * mode selects the camera motion, for example slow_normal_mode from zoom or 0 from resetView.
   */
  private native void nativeSetTarget(double lat, double lng, double alt, double head, double tilt, double range, int flag);

  private native void nativeSetView(double lat, double lng, double alt, double head, double pitch, double roll, int flag);

  private native void nativeUpdateLocation(double lat, double lng, double alt, double accuracy, double bearing, double speed, double timestamp, int flag);

  private native void nativeUpdateOrientation(double heading, double tilt, double roll, double accuracy, double time_stamp);

  private native void nativeSetFilmstripEnabled(boolean enabled);

  private native FilmstripItem[] nativeFilmstrip_GetItems();

  private native String nativeFilmstripItem_GetMetadata(long ptr, String key);

  private native byte[] nativeFilmstripItem_GetThumbnail(long ptr);

  private native void nativeFilmstripItem_RequestFeature(long ptr);

  private native boolean nativeFilmstripItem_Equals(long ptrA, long ptrB);

  private native void nativeFilmstripItem_Release(long ptr);

  private native boolean nativeFilmstripItem_IsFeatured(long ptr);

  private native String[] nativeGetStackTraces();

  private native void nativeSetTextAndIconScale(float scale);

  private native void nativeSetCopyrightPosition(float x, float y);

  private native void nativeReleaseFeatureSet(int selection);

  private native void nativeAddOAuth2Token(String host, String oauth2_token);

  private native void nativeSetAnisotropicMode(int nativeAnisoMode);

  private native void nativeSetImageryVisibility(boolean visible);

  private native void nativeSetHTTPS(boolean isHTTPS);

  private native void nativeAddDatabase(String db_url, boolean deactivate);

  private native void nativeRemoveDatabase(String db_url);

  private native boolean nativeIsDatabaseEnabled(String db_url);

  private native void nativeSetDiskCacheSize(int mb);

  private native void nativeClearCache();

  private native void nativeEnableMyLocationTracking();

  private native void nativeDisableMyLocationTracking();

  private native double[] nativeGetLatLng(float lx, float ly);

  private native boolean nativeGetFeatureFullscreen(int selection, int token);

  private native void nativeSetSunFollowTime(boolean val, float transitionSpeed);

  private native double[] nativeGetFeatureXY(int selection, int token);

  private native String nativeGetFeaturePath(int selection, int token);

  private native void nativeSetTrueMultiTouch(boolean hasTrueMultiTouch);

  private native void nativeProcessGeoUri(String data);

  /**
   * Public and static, unlike the other natives, so it can be called without an EarthCore
   * instance.
   */
  public native static int nativeSymlink(String dataPath, String ecPath);

  private final String mModulePath;
  private final String mDataPath;
  private final String mSettingsPath;
  private final String mLanguageTag;
  private AuthManager.TokenProvider mTokenProvider;
  private EarthGLSurfaceView mView;
  private CallbackProxy mCallbackProxy;
  /**
   * Native instance handle. No Java code here assigns it; zero means no instance, so init throws
   * and updateOrientation skips its work.
   */
  private int mEarth;
  /**
   * Filled by a runnable that init queues, so it stays null until the view has run that runnable.
   */
  private String mModuleVersion;

  private double mHeading;

  // Preferences
  private SharedPreferences mPreferences;
  /**
   * One editor, created in the constructor and reused by initDiskCacheSize and
   * saveCurrentLocation; each batch of changes is written with commit.
   */
  private SharedPreferences.Editor mEditor;

  /**
   * Last values written by saveCurrentLocation, used to skip unchanged keys. They start at 0, so
   * the first save writes every value that is not zero.
   */
  private float mLat;
  private float mLng;
  private float mTilt;
  private float mRange;
  private float mAlt;

  private final float mPixelDensity;
  private final int mActionBarHeight;
  /**
   * Executor whose tasks run through mView's event queue. It backs both execute overloads and the
   * blocking getters.
   */
  private EarthExecutorService mExecutor;

  /**
   * Holds the value last passed to setTrueMultiTouch; init sends it to native code again once the
   * instance has started.
   */
  private boolean mHasTrueMultitouch;

  static {
    // Runs native class setup once per class load, before any native instance method can be
    // called.
    nativeClassInit();
  }

  /**
   * Only stores collaborators, builds the executor and registers the database observer. No native
   * instance method is called until init.
   */
  public EarthCore(
      SharedPreferences preferences, String modulePath, String dataPath, String settingsPath,
      String languageTag, EarthGLSurfaceView view, CallbackProxy callbackProxy,

      GEBDatabaseManager earthBuilderDatabases, AuthManager.TokenProvider tokenProvider, float pixelDensity,

      int actionBarHeight, boolean has_true_multitouch) {
    mModulePath = modulePath;
    mDataPath = dataPath;
    mSettingsPath = settingsPath;
    mLanguageTag = languageTag;
    mView = view;
    mCallbackProxy = callbackProxy;

    mTokenProvider = tokenProvider;

    mPreferences = preferences;
    mEditor = mPreferences.edit();
    mPixelDensity = pixelDensity;
    mActionBarHeight = actionBarHeight;

    mHasTrueMultitouch = has_true_multitouch;

    // Built after mView is assigned because the executor queues its tasks onto that view.
    mExecutor = new EarthExecutorService(mView);

    // From here on, database additions and removals in the EarthBuilder set reach native code
    // through DatabaseObserver.
    earthBuilderDatabases.addObserver(new DatabaseObserver());
  }

  public void init(int width, int height, String databaseUrl, String mapsProxyUrl, boolean useHTTPS, Resources res) {
    // Runs on the caller's thread without queuing. Build.BOARD supplies the device board name.
    nativeInit(
        mModulePath, mDataPath, mSettingsPath, mLanguageTag, width, height, mPixelDensity,
        mActionBarHeight, android.os.Build.BOARD);
    // The disk-cache size and HTTPS mode are set after nativeInit and before nativeStart, so both
    // are in place when the database connection starts.
    initDiskCacheSize(res);
    nativeSetHTTPS(useHTTPS);

    Logger.i(this, "Logging in with URL: " + databaseUrl + " Proxy: " + mapsProxyUrl);
    nativeStart(databaseUrl, mapsProxyUrl);
    // WARNING: |mEarth| is set here (in nativeStart), so don't remove it:
    if (mEarth == 0) {
      throw new RuntimeException("Create earth native instance failed!");
    }

    // Queued rather than read inline, so getModuleVersion returns null until the view runs this
    // runnable.
    mView.queueEvent(new Runnable() { public void run() {
      mModuleVersion = nativeGetModuleVersion();
    }});

    // Sends the multitouch flag given to the constructor again, now that the native instance
    // exists.
    setTrueMultiTouch(mHasTrueMultitouch);
  }

  /**
   * Makes sure a stored cache-size preference exists, then applies it in native code. The default
   * is the second entry of settings_cache_size_values, and it is written and committed only when
   * the key is missing, so an existing choice is kept. A stored "100" becomes 100 MB; a value that
   * is not a number is reported and logged, and no size is sent.
   */
  private void initDiskCacheSize(Resources res) {
    String defaultSizeValue = res.getStringArray(R.array.settings_cache_size_values)[1];
    // Handle the flawed initialisation where no default persisted setting
    // for the preference has been initialised:
    if (!mPreferences.contains(Settings.KEY_DATA_CACHE_SIZE)) {
      mEditor.putString(Settings.KEY_DATA_CACHE_SIZE, defaultSizeValue);
      mEditor.commit();
    }
    // The value of the setting is a String, so that it can be used directly
    // as the value for a preference element.
    String sizeMegaBytesString = mPreferences.getString(
        Settings.KEY_DATA_CACHE_SIZE, defaultSizeValue);

    // Parse the string value as an integer. The value should be something like "100".
    try {
      int sizeMegabytes = Integer.valueOf(sizeMegaBytesString);

      Logger.i(this, "Setting initial disk-cache size: " + sizeMegabytes + "MB");
      nativeSetDiskCacheSize(sizeMegabytes);
    } catch (NumberFormatException exception) {
      Util.trackException(this, exception.getMessage());
      Logger.e(this, "Can't parse cache size: " + sizeMegaBytesString);
    }
  }

  /**
   * Pauses the view, then in one queued runnable stops the native engine, starts it with the new
   * database and proxy, and resumes the view. Stop and start therefore run back to back. The
   * mEarth check done in init is not repeated.
   */
  public void restart(final String dbUrl, final String proxy) {
    mView.onPause();  // Pause the window so we can restart.
    Logger.i(this, "Logging in with URL: " + dbUrl + " Proxy: " + proxy);
    mView.queueEvent(new Runnable() {
      public void run() {
        nativeStop();
        nativeStart(dbUrl, proxy);
        mView.onResume();
      }
    });
  }

  /**
   * This method and the lifecycle methods below call native code on the calling thread instead of
   * through the view's queue.
   */
  public void resize(int width, int height) {
    nativeResize(width, height);
  }

  public void processEvents() {
    nativeProcessEvents();
  }

  public void notifyTimerExpired() {
    nativeNotifyTimerExpired();
  }

  public void render() {
    nativeRender();
  }

  /**
   * nativeStop runs before nativeDone. restart uses nativeStop alone and then starts the engine
   * again.
   */
  public void done() {
    nativeStop();
    nativeDone();
  }

  public void onLowMemory() {
    nativeOnLowMemory();
  }

  public void onPause() {
    nativeOnPause();
  }

  public void onResume() {
    nativeOnResume();
  }

  /**
   * Input events are queued so they reach native code in arrival order alongside the other queued
   * calls.
   */
  public void doubleTapEvent(final float x, final float y) {
    mView.queueEvent(new Runnable() { public void run() {
      nativeDoubleTapEvent(x, y);
    }});
  }

  public void setMotionState(final int motion_state) {
    mView.queueEvent(new Runnable() { public void run() {
      nativeSetMotionState(motion_state);
    }});
  }

  /** Public interface method that is used when a touch event is triggered from the view. */
  public void touchEvent(final int motionEvent, final float x, final float y) {
    mView.queueEvent(new Runnable() { public void run() {
      nativeTouchEvent(motionEvent, x, y);
    }});
  }

  /** Interface method that is used when a multitouch event is triggered from the view. */
  public void multiTouchEvent(final int motionEvent, final float s, final float cx, final float cy,
      final float r) {
    mView.queueEvent(new Runnable() { public void run() {
      nativeMultiTouchEvent(motionEvent, s, cx, cy, r);
    }});
  }

  /**
   * Zooms around the touched point using FACTOR_ZOOM_OUT. zoom(factor), by contrast, scales the
   * camera range directly.
   */
  public void zoomOut(final float x, final float y) {
    mView.queueEvent(new Runnable() { public void run() {
      nativeZoom(x, y, FACTOR_ZOOM_OUT);
    }});
  }

  /**
   * Blocks the caller until the queued native query has run and returns its array. Any exception
   * from the Future, including interruption, is logged and yields null.
   */
  public Container[] getDatabases() {
    Future<Container[]> callable = mExecutor.submit(new Callable<Container[]>() {
      public Container[] call() {
        return nativeGetDatabaseObjects();
      }
    });
    Container[] val = null;
    try {
      val = callable.get();
    } catch (Exception ex) {
      Logger.e(this, "Exception when executing: " + ex.toString());
    }
    return val;
  }

  /**
   * Same blocking pattern as getDatabases, but exceptions are swallowed without logging, so null
   * can mean a failure or a null native result.
   */
  public Document[] getDocuments() {
    Future<Document[]> callable = mExecutor.submit(new Callable<Document[]>() {
      public Document[] call() {
        return nativeGetDocumentObjects();
      }
    });
    Document[] val = null;
    try {
      val = callable.get();
    } catch (Exception ex) {}
    return val;
  }

  /**
   * Null until the runnable queued by init has run.
   */
  public String getModuleVersion() {
    return mModuleVersion;
  }

  /**
   * Location tracking is turned off in the same queued run just before the search, so the two
   * calls happen back to back.
   */
  public void search(final String keyword) {
    mView.queueEvent(new Runnable() {
      public void run() {
        nativeDisableMyLocationTracking();
        nativeSearch(keyword);
      }
    });
  }

  /**
   * Goes through execute rather than queueEvent. Both paths end in mView.queueEvent, so ordering
   * with other queued calls is kept.
   */
  public void searchCustom(final String keyword) {
    execute(new Runnable() {
      public void run() {
        nativeSearchCustom(keyword);
      }
    });
  }

  public void searchSuggestions(final String keyword) {
    mView.queueEvent(new Runnable() {
      public void run() {
        nativeSearchSuggestions(keyword);
      }
    });
  }

  /**
   * Public interface method that allows to fetch a KML file from a
   * given URL.
   * 
   * @param url URL of the KML file.
   */
  public void fetchKmlUrl(String url) {
    // A null featureId is passed through to the native fetch.
    fetchKmlUrl(url, null);
  }

  /**
   * Public interface method that allows to fetch a KML file from a
   * given URL.
   * 
   * @param url URL of the KML file.
   * @param featureId optional feature ID.
   */
  public void fetchKmlUrl(final String url, final String featureId) {
    mView.queueEvent(new Runnable() {
      public void run() {
        nativeFetchKmlUrl(url, featureId);
      }
    });
  }

  /** Public interface method to clear all KML results. */
  public void clearKmlResults() {
    execute(new Runnable() {
      public void run() {
        nativeClearKmlResults();
      }
    });
  }

  /** Public interface method to clear all Search results. */
  public void clearSearchResults() {
    execute(new Runnable() {
      public void run() {
        nativeClearSearchResults();
      }
    });
  }

  /**
   * Returns a Future that is filled once the queued query runs; callers wait on it for the answer.
   */
  public Future<Boolean> hasKmlResults() {
    return execute(new Callable<Boolean>() {
      public Boolean call() {
        return nativeHasKmlResults();
      }
    });
  }

  /**
   * The tour's native pointer is read with Tour.getCPtr inside the queued runnable, not at the
   * time of the call.
   */
  public void TourPlay(final Tour tour) {
    execute(new Runnable() {
      public void run() {
        nativeTourPlay(Tour.getCPtr(tour));
      }
    });
  }

  public void TourGenerate(final Feature feature) {
    execute(new Runnable() {
      public void run() {
        nativeTourGenerate(Feature.getCPtr(feature));
      }
    });
  }

  public void TourPause() {
    execute(new Runnable() {
      public void run() {
        nativeTourPause();
      }
    });
  }

  public void TourResume() {
    execute(new Runnable() {
      public void run() {
        nativeTourResume();
      }
    });
  }

  public void TourSeek(final float ms) {
    execute(new Runnable() {
      public void run() {
        nativeTourSeek(ms);
      }
    });
  }

  public void TourRestart() {
    execute(new Runnable() {
      public void run() {
        nativeTourRestart();
      }
    });
  }

  public Future<Float> TourGetDuration() {
    return execute(new Callable<Float>() {
      public Float call() {
        return nativeTourGetDuration();
      }
    });
  }

  public Future<Float> TourGetCurrentTime() {
    return execute(new Callable<Float>() {
      public Float call() {
        return nativeTourGetCurrentTime();
      }
    });
  }

  public void singleTapEvent(final float x, final float y) {
    mView.queueEvent(new Runnable() { public void run() {
      nativeSingleTapEvent(x, y);
    }});
  }

  /**
   * Reads the description, content path and XY pair on the calling thread, then shows the feature.
   * xy must hold at least two values: index 0 is passed as x and index 1 as y.
   */
  public void getFeature(Activity parent, int selection, int token, String title) {
    String description = nativeGetFeatureText(selection, token);
    String contentURL = nativeGetFeaturePath(selection, token);

    final double[] xy = nativeGetFeatureXY(selection, token);

    Util.showFeature(parent, title, description, contentURL, xy[0], xy[1], false, selection);
  }

  /**
   * Returns a two-element array with the description text at index 0 and the content path at index
   * 1, both read on the calling thread.
   */
  public String[] getFeatureContent(int selection, int token) {
    String[] ret = new String[2];
    ret[0] = nativeGetFeatureText(selection, token);
    ret[1] = nativeGetFeaturePath(selection, token);
    return ret;
  }

  /**
   * Converts the press point to latitude and longitude, hands it to onEnableStreetView with a null
   * callback, and only then forwards the press itself.
   */
  public void longPressEvent(final float x, final float y) {
    mView.queueEvent(new Runnable() { public void run() {
      final double[] latlng = nativeGetLatLng(x,y);
      mCallbackProxy.onEnableStreetView(latlng, null);
      nativeLongPressEvent(x, y);
    }});
  }

  /**
   * If native code returns no latitude/longitude, the callback is skipped entirely.
   */
  public void enableStreetView(final int selection, final int token,
      final StreetViewCallback streetViewCallback) {
    mView.queueEvent(new Runnable() { public void run() {
      final double[] latlng = nativeGetFeatureLatLng(selection, token);
      if (latlng != null) {
        mCallbackProxy.onEnableStreetView(latlng, streetViewCallback);
      }
    }});
  }

  public void goStreetView(final int selection, final int token) {
    mView.queueEvent(new Runnable() { public void run() {
      final double[] latlng = nativeGetFeatureLatLng(selection, token);
      if (latlng != null) {
        mCallbackProxy.onGoStreetView(latlng);
      }
    }});
  }

  /**
   * A negative selection means there is no feature set and returns 0 without calling native code.
   * Other values are queried on the caller's thread.
   */
  public int getNumFeatures(int selection) {
    if (selection < 0) {
      return 0;
    } else {
      return nativeGetFeatureSetSize(selection);
    }
  }

  /**
   * Negative selections are ignored; others are released through the queue. releaseFeatureSet
   * below queues the same native call without this sign check.
   */
  public void releaseFeature(final int selection) {
    if (selection < 0) {
      return;
    } else {
      mView.queueEvent(new Runnable() { public void run() {
        nativeReleaseFeatureSet(selection);
      }});
    }
  }

  // The KmlIcon is obtained on the renderer thread and handed to the callback proxy.
  public void getFeatureIcon(final FeatureListAdapter adapter, final int featureSetToken, final int
      index) {
    // Icons are requested as ARGB_8888 bitmaps. A null icon from native code is dropped, and the
    // adapter is not notified.
    final Bitmap.Config config = Bitmap.Config.ARGB_8888;
    mView.queueEvent(new Runnable() { public void run() {
      final KmlIcon icon = nativeGetFeatureIcon(featureSetToken, index, config);
      if (icon != null) {
        mCallbackProxy.onShowKmlIcon(icon, adapter, index);
      }
    }});
  }

  public void getFeatureBitmap(final FeatureIconListener iconListener, final int featureSetToken,
      final int index) {
    // Same as getFeatureIcon, except the icon goes to a FeatureIconListener through the other
    // onShowKmlIcon overload.
    final Bitmap.Config config = Bitmap.Config.ARGB_8888;
    mView.queueEvent(new Runnable() { public void run() {
      final KmlIcon icon = nativeGetFeatureIcon(featureSetToken, index, config);
      if (icon != null) {
        mCallbackProxy.onShowKmlIcon(icon, iconListener, index);
      }
    }});
  }

  public void flyToFeature(final int selection, final int token) {
    mView.queueEvent(new Runnable() { public void run() {
      nativeFlyToFeature(selection, token);
    }});
  }

  /**
   * The Feature's native pointer is read inside the queued runnable.
   */
  public void flyToFeature(final Feature feature) {
    mView.queueEvent(new Runnable() { public void run() {
      nativeFlyToFeatureObject(Feature.getCPtr(feature));
    }});
  }

  public void flyToFeatureID(final String featureID) {
    mView.queueEvent(new Runnable() { public void run() {
      nativeFlyToFeatureID(featureID);
    }});
  }

  public void selectRoute(final String route) {
    mView.queueEvent(new Runnable() { public void run() {
      nativeSelectRoute(route);
    }});
  }

  public void flyToPhotoOverlay(final String url, final String caption) {
    mView.queueEvent(new Runnable() { public void run() {
      nativeFlyToPhotoOverlay(url, caption);
    }});
  }

  public void leavePhotoOverlay() {
    mView.queueEvent(new Runnable() { public void run() {
      nativeLeavePhotoOverlay();
    }});
  }

  public void leaveStreetView() {
    mView.queueEvent(new Runnable() { public void run() {
      nativeLeaveStreetView();
    }});
  }

  /**
   * The listener is called from the runnable the view runs, and it is called even when the
   * returned URL is null.
   */
  public void GetFeatureIconUrl(final Feature feature, final FeatureIconUrlListener iconUrlListener) {
    mView.queueEvent(new Runnable() { public void run() {

      final String iconUrl = nativeGetFeatureIconUrl(Feature.getCPtr(feature));
      iconUrlListener.onFeatureIconReady(iconUrl);


    }});
  }

  /**
   * Queued, so when resetView or zoom call it from their own queued runnables, the new target
   * takes effect in a later queue run.
   */
  public void setTarget(final double latitude, final double longitude,
      final double altitude, final double heading, final double tilt, final double range, final int mode) {
    mView.queueEvent(new Runnable() { public void run() {
      nativeSetTarget(latitude, longitude, altitude, heading, tilt, range, mode);
    }});
  }
  public void setView(final double latitude, final double longitude,
      final double altitude, final double heading, final double pitch, final double roll, final int mode) {
    mView.queueEvent(new Runnable() { public void run() {
      nativeSetView(latitude, longitude, altitude, heading, pitch, roll, mode);
    }});
  }
  /**
   * Starts the flag at UPDATE_LOCATION_FLAG_BASE and adds ACCURACY_FLAG or ALTITUDE_FLAG only for
   * fields the Location actually has; otherwise it sends 500 m accuracy and 30 m altitude. Bearing
   * and speed default to 0, and no flag bit marks them. Example: a fix with accuracy but no
   * altitude sends altitude 30 and flag 0x13|0x08 = 0x1B.
   */
  public void updateLocation(final Location loc) {
    mView.queueEvent(new Runnable() { public void run() {
      int flag = UPDATE_LOCATION_FLAG_BASE;
      float accuracy = ACCURACY;
      double altitude = ALTITUDE;
      double bearing = 0.0;
      double speed = 0.0;
      if (loc.hasAccuracy()) {
        accuracy = loc.getAccuracy();
        flag |= ACCURACY_FLAG;
      }
      if (loc.hasAltitude()) {
        altitude = loc.getAltitude();
        flag |= ALTITUDE_FLAG;
      }
      if (loc.hasBearing()) {
        bearing = loc.getBearing();
      }
      if (loc.hasSpeed()) {
        speed = loc.getSpeed();
      }
      // getTime is the fix time in milliseconds since the epoch, widened to double.
      nativeUpdateLocation(loc.getLatitude(), loc.getLongitude(), altitude, accuracy, bearing, speed, loc.getTime(), flag);
    }});
  }

  /**
   * Dropped before queuing unless the native instance exists and the sensors preference (default
   * false) is on. The preference is read again on every call.
   */
  public void updateOrientation(final double heading, final double tilt, final double roll,
                                final double accuracy, final double time_stamp) {
    if (mEarth != 0 && mPreferences.getBoolean(Settings.KEY_USE_SENSORS, false)) {
      mView.queueEvent(new Runnable() {
        public void run() {
          nativeUpdateOrientation(heading, tilt, roll, accuracy, time_stamp);
        }
      });
    }
  }

  public void setFeatureVisibility(final int selection, final int token, final boolean visible) {
    mView.queueEvent(new Runnable() { public void run() {
      nativeSetFeatureVisibility(selection, token, visible);
    }});
  }

  public double getHeading() {
    return mHeading;
  }

  /**
   * Keeps position, altitude and range but sets heading and tilt to 0 with mode 0; nothing happens
   * while street view is enabled. setTarget queues again, so the new target lands in a later queue
   * run.
   */
  public void resetView() {
    mView.queueEvent(new Runnable() { public void run() {
      if (!nativeIsStreetViewEnabled()) {
        final double lat = nativeGetLatitude();
        final double lng = nativeGetLongitude();
        final double alt = nativeGetAltitude();
        final double range = nativeGetRange();

        setTarget(lat, lng, alt, 0.0, 0.0, range, 0);
      }
    }});
  }

  /**
   * Builds "geo:lat,lng,range" with each value narrowed to float, for example
   * geo:37.5,-122.25,1500.0. The third field is the camera range, not the altitude. It relies on
   * runEvent having run the runnable before it returns; otherwise only "geo:" comes back.
   */
  public String getCurrentViewAsGeoUri() {
    final StringBuffer geoUri = new StringBuffer("geo:");
    mView.runEvent(new Runnable() { public void run() {
      float lat = (float) nativeGetLatitude();
      float lng = (float) nativeGetLongitude();
      float alt = (float) nativeGetRange();
      geoUri.append(lat).append(",").append(lng).append(",").append(alt);
    }});
    return geoUri.toString();
  }

  public void processGeoUri(final String uriString) {
    mView.queueEvent(new Runnable() { public void run() {
      nativeProcessGeoUri(uriString);
    }});
  }

  /**
   * The Future yields a two-element float array: latitude at index 0 and longitude at index 1.
   */
  public Future<float[]> getCurrentViewLatLong() {
    return execute(new Callable<float[]>() {
      public float[] call() {
        float ret[] = new float[2];
        ret[0] = (float) nativeGetLatitude();
        ret[1] =(float) nativeGetLongitude();
        return ret;
      }
    });
  }

  /**
   * Struct for the view target.
   */
  public static class ViewTarget {
    /**
     * Immutable snapshot of six camera values. The fields are package-private and set only by the
     * constructor.
     */
    final double latitude;
    final double longitude;
    final double altitude;
    final double heading;
    final double tilt;
    final double range;

    ViewTarget(double latitude, double longitude, double altitude,
        double heading, double tilt, double range) {
      this.latitude = latitude;
      this.longitude = longitude;
      this.altitude = altitude;
      this.heading = heading;
      this.tilt = tilt;
      this.range = range;
    }

    @Override public String toString() {
      return "lat=" + latitude + " lng=" + longitude + " alt=" + altitude +
             " h=" + heading + " t=" + tilt + " r=" + range;
    }
  }

  /**
   * All six values are read in one queued run, so no other queued call can change the camera
   * between the reads.
   */
  public Future<ViewTarget> getViewTarget() {
    return execute(new Callable<ViewTarget>() {
      public ViewTarget call() {
        return new ViewTarget(nativeGetLatitude(), nativeGetLongitude(), nativeGetAltitude(),
                              nativeGetHeading(), nativeGetTilt(), nativeGetRange());
      }
    });
  }

  /**
   * Reads each camera value, compares it with the last saved float and writes only the keys that
   * changed, with one commit if anything changed. Heading is not saved. Example: if only the range
   * moved from 1200 to 800, just RANGE_KEY is written and a single commit follows.
   */
  public void saveCurrentLocation() {
    Logger.i(this, "Saving Current Location");
    mView.queueEvent(new Runnable() { public void run() {
      boolean modified = false;
      float val = (float) nativeGetLatitude();
      if (mLat != val) {
        mLat = val;
        modified = true;
        mEditor.putFloat(Constant.LAT_KEY, val);
      }
      val = (float) nativeGetLongitude();
      if (mLng != val) {
        mLng = val;
        modified = true;
        mEditor.putFloat(Constant.LNG_KEY, val);
      }
      val = (float) nativeGetAltitude();
      if (mAlt != val) {
        mAlt = val;
        modified = true;
        mEditor.putFloat(Constant.ALT_KEY, val);
      }
      val = (float) nativeGetTilt();
      if (mTilt != val) {
        mTilt = val;
        modified = true;
        mEditor.putFloat(Constant.TILT_KEY, val);
      }
      val = (float) nativeGetRange();
      if (mRange != val) {
        mRange = val;
        modified = true;
        mEditor.putFloat(Constant.RANGE_KEY, val);
      }
      if (modified) {
        mEditor.commit();
      }
    }});
  }

  /**
   * The InSameThread methods skip the queue, so native code runs on whichever thread calls them.
   */
  public boolean setFeatureVisibilityByIDInSameThread(int db,
                                                      String targetID, boolean visible) {
    return nativeSetFeatureVisibilityByID(db, targetID, visible);
  }

  /**
   * Returns a database handle that releaseDatabaseInSameThread takes back.
   */
  public int getDatabaseInSameThread() {
    return nativeGetDatabase();
  }


  public void releaseDatabaseInSameThread(int db) {
    nativeReleaseDatabase(db);
  }

  public void enableMyLocationTracking() {
    mView.queueEvent(new Runnable() { public void run() {
      nativeEnableMyLocationTracking();
    }});
  }

  public void disableMyLocationTracking() {
    mView.queueEvent(new Runnable() { public void run() {
      nativeDisableMyLocationTracking();
    }});
  }

  public void clearCache() {
    mView.queueEvent(new Runnable() { public void run() {
      nativeClearCache();
    }});
  }

  public void setDiskCacheSize(final int megabytes) {
    mView.queueEvent(new Runnable() { public void run() {
      nativeSetDiskCacheSize(megabytes);
    }});
  }

  public void setTextAndIconScale(final float scale) {
    mView.queueEvent(new Runnable() { public void run() {
      nativeSetTextAndIconScale(scale);
    }});
  }

  public boolean hasTrueMultitouch() {
    return mHasTrueMultitouch;
  }

  /**
   * Updates the cached flag and calls native code directly on the caller's thread, not through the
   * queue.
   */
  public void setTrueMultiTouch(boolean has_true_multitouch) {
    mHasTrueMultitouch = has_true_multitouch;
    nativeSetTrueMultiTouch(has_true_multitouch);
  }

  /**
   * These feature getters call native code directly on the caller's thread and return its values
   * unchanged.
   */
  public String[] getFeatureTextNames(int selection) {
    return nativeGetFeatureTextNames(selection);
  }

  public String getFeatureName(int selection, int token) {
    return nativeGetFeatureName(selection, token);
  }

  public String getFeaturePath(int selection, int token) {
    return nativeGetFeaturePath(selection, token);
  }

  public double[] getFeatureXY(int selection, int token) {
    return nativeGetFeatureXY(selection, token);
  }

  public boolean getFeatureFullscreen(int selection, int token) {
    return nativeGetFeatureFullscreen(selection, token);
  }

  public void setCopyrightPosition(final float x, final float y) {
    execute(new Runnable() { public void run() {
      nativeSetCopyrightPosition(x, y);
    }});
  }

  /**
   * DatabaseObserver queues this before AddDatabase, so the token reaches native code before the
   * database is added.
   */
  public void AddOAuth2Token(final String host, final String oauth2_token) {
    mView.queueEvent(new Runnable() { public void run() {
      nativeAddOAuth2Token(host, oauth2_token);
    }});
  }

  public void SetAnisotropicMode(final int anisoMode) {
    mView.queueEvent(new Runnable() { public void run() {
      nativeSetAnisotropicMode(anisoMode);
    }});
  }

  public void SetImageryVisibility(final boolean visible) {
    execute(new Runnable() { public void run() {
      nativeSetImageryVisibility(visible);
    }});
  }

  public void SetHTTPS(final boolean isHTTPS) {
    execute(new Runnable() { public void run() {
      nativeSetHTTPS(isHTTPS);
    }});
  }

  /**
   * DatabaseObserver calls this with deactivate set to false.
   */
  protected void AddDatabase(final String dbUrl, final boolean deactivate) {
    mView.queueEvent(new Runnable() { public void run() {
      nativeAddDatabase(dbUrl, deactivate);
    }});
  }

  protected void RemoveDatabase(final String dbUrl) {
    mView.queueEvent(new Runnable() { public void run() {
      nativeRemoveDatabase(dbUrl);
    }});
  }

  /**
   * The answer arrives through the Future after the queued check has run.
   */
  public Future<Boolean> IsDatabaseEnabled(final String dbUrl) {
    return execute(new Callable<Boolean>() {
      public Boolean call() {
        return nativeIsDatabaseEnabled(dbUrl);
      }
    });
  }

  public void releaseFeatureSet(final int selection) {
    mView.queueEvent(new Runnable() { public void run() {
      nativeReleaseFeatureSet(selection);
    }});
  }

  /**
   * Scales only the range and keeps position, altitude, heading and tilt, moving with
   * slow_normal_mode. For example, range 1000 with factor 0.5 targets 500. setTarget queues the
   * new target again.
   */
  public void zoom(final float factor) {
    mView.queueEvent(new Runnable() { public void run() {
      setTarget(nativeGetLatitude(), nativeGetLongitude(), nativeGetAltitude(),
                nativeGetHeading(), nativeGetTilt(), nativeGetRange() * factor,
          EarthCore.slow_normal_mode);
    }});
  }

  public void setSunFollowTime(final boolean val, final float transitionSpeed) {
    mView.queueEvent(new Runnable() { public void run() {
      nativeSetSunFollowTime(val, transitionSpeed);
    }});
  }

  public void setFilmstripEnabled(final boolean enabled) {
    execute(new Runnable() { public void run() {
      nativeSetFilmstripEnabled(enabled);
    }});
  }

  /**
   * The item pointers returned here are the values that the FilmstripItem_* methods take;
   * FilmstripItem_Release hands one back through the queue.
   */
  public Future<FilmstripItem[]> getFilmstripItems() {
    return execute(new Callable<FilmstripItem[]>() {
      public FilmstripItem[] call() {
        return nativeFilmstrip_GetItems();
      }
    });
  }

  public Future<String> FilmstripItem_GetMetadata(final long ptr, final String key) {
    return execute(new Callable<String>() {
      public String call() {
        return nativeFilmstripItem_GetMetadata(ptr, key);
      }
    });
  }

  public Future<byte[]> FilmstripItem_GetThumbnail(final long ptr) {
    return execute(new Callable<byte[]>() {
      public byte[] call() {
        return nativeFilmstripItem_GetThumbnail(ptr);
      }
    });
  }

  public void FilmstripItem_RequestFeature(final long ptr) {
    execute(new Runnable() { public void run() {
      nativeFilmstripItem_RequestFeature(ptr);
    }});
  }

  /**
   * Equality is decided in native code from the two pointers, not by comparing the long values in
   * Java.
   */
  public Future<Boolean> FilmstripItem_Equals(final long ptrA, final long ptrB) {
    return execute(new Callable<Boolean>() {
      public Boolean call() {
        return nativeFilmstripItem_Equals(ptrA, ptrB);
      }
    });
  }

  public void FilmstripItem_Release(final long ptr) {
    execute(new Runnable() { public void run() {
      nativeFilmstripItem_Release(ptr);
    }});
  }

  public Future<Boolean> FilmstripItem_IsFeatured(final long ptr) {
    return execute(new Callable<Boolean>() {
      public Boolean call() {
        return nativeFilmstripItem_IsFeatured(ptr);
      }
    });
  }

  public Future<String[]> GetStackTraces() {
    return execute(new Callable<String[]>() {
      public String[] call() {
        return nativeGetStackTraces();
      }
    });
  }

  /**
   * AbstractExecutorService.submit wraps the task in a FutureTask and calls execute, which queues
   * it on the view. The Future therefore completes when the view runs the task.
   */
  public <T> Future<T> execute(final Callable<T> command) {
    return mExecutor.submit(command);
  }

  /**
   * Same path as the Callable overload, but the Future is discarded, so any exception thrown by
   * command stays captured in it and is not reported.
   */
  public void execute(final Runnable command) {
    mExecutor.submit(command);
  }

  /**
   * Adapts the view's event queue to the ExecutorService interface. The lifecycle methods are
   * no-ops: isShutdown and isTerminated return false, awaitTermination returns false at once, and
   * shutdownNow returns an empty list.
   */
  public class EarthExecutorService extends AbstractExecutorService {
    /**
     * Shadows EarthCore.mView; the constructor receives that same view.
     */
    private EarthGLSurfaceView mView;

    public EarthExecutorService(EarthGLSurfaceView view) {
      mView = view;
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) {
      return false;
    }

    @Override
    public boolean isTerminated() {
      return false;
    }

    @Override
    public boolean isShutdown() {
      return false;
    }

    @Override
    public List<Runnable> shutdownNow() {
      return new ArrayList<Runnable>();
    }

    @Override
    public void shutdown() {

    }

    @Override
    public void execute(final Runnable command) {
      // Wraps command in another runnable before queuing it; the command runs when the view
      // processes its queue.
      mView.queueEvent(new Runnable() {
        public void run() {
          command.run();
        }
      });
    }
  }

  /**
   * Receives the URL found by GetFeatureIconUrl, which may be null.
   */
  public interface FeatureIconUrlListener {
    void onFeatureIconReady(String featureIconUrl);
  }

  public interface FeatureIconListener {
    void onFeatureIconReady(KmlIcon icon, int token);
  }

  /**
   * Keeps native code in step with the EarthBuilder database set. An addition registers an OAuth2
   * token for the URL's scheme and host and then adds the database; a removal removes the database
   * by URL.
   */
  private class DatabaseObserver implements ObservableSet.SetObserver<GEBDatabase> {
    @Override
    public void elementWasAdded(GEBDatabase database) {
      try {
        String url = database.getUrl();
        URL parsedUrl = new URL(url);
        String host = parsedUrl.getProtocol() + "://" + parsedUrl.getHost();
        // The token is fetched from mTokenProvider on the observer's calling thread, then queued
        // ahead of AddDatabase.
        AddOAuth2Token(host, mTokenProvider.getAuthToken());
        AddDatabase(url, false);
      } catch (MalformedURLException e) {
        Util.trackException(this, e.getMessage());
        Logger.i(this, e.toString());
      }
    }
    @Override
    public void elementWasRemoved(GEBDatabase database) {
      RemoveDatabase(database.getUrl());
    }
  }
}
