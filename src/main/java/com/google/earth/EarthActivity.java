/*
 * Main activity of a 3D globe viewer built on native libraries. onCreate installs bundled resource
 * files, builds the native-backed EarthCore and wires it to the view, callback proxy, sensors,
 * auth manager and database manager. The UI waits for callbacks from the core: onEndLogin, then
 * earthReady, then earthLayersReady. Until these arrive, the splash stays up and work handed to
 * runWhenEarthReady or runWhenEarthLayersReady is queued. After that, menus, search, popups, tours
 * and incoming view, search, NFC and server-start intents drive the core, with settings kept in
 * the default shared preferences. Finishing the activity writes a setting and then kills the whole
 * process.
 */
package com.google.earth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.SearchRecentSuggestions;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.analytics.tracking.android.ExceptionReporter;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.google.earth.earthbuilder.GEBDatabase;
import com.google.earth.earthbuilder.GEBDatabaseListFragment;
import com.google.earth.earthbuilder.GEBDatabaseManager;
import com.google.earth.util.StopWatch;
import com.google.earth.widget.FilmStrip;
import com.google.earth.widget.NavigationTips;
import com.google.earth.widget.SearchResultsFragment;
import com.google.earth.widget.SearchView;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The application that runs Google Earth.
 */
public class EarthActivity extends FragmentActivity implements DrawerLayout.DrawerListener,
        View.OnCreateContextMenuListener, StreetViewCallback {

    /**
     * Name the globe's text font is installed under in the module's res directory, whether as a
     * symlink to a system font or as a copy of the bundled arial resource.
     */
    private static final String DEFAULT_FONT = "arial.ttf";

    // The version key stored in the shared preferences. It is used to check
    // whether the application is being run for the first time or it's been run
    // but got updated.
    private static final String DATA_VER_KEY = "data_key";

    // The language key stored in the shared preferences. It is used to check
    // whether the language of the device has been changed or not
    private static final String LANGUAGE_KEY = "language_key";

    // Fonts for CJK languages
    private static final String ANDROID_SYSTEM_FONT = "/system/fonts/DroidSansFallback.ttf";
    /**
     * Used for every non-CJK language on releases newer than FROYO. If the symlink to it fails,
     * the code falls back to ANDROID_SYSTEM_FONT.
     */
    private static final String ANDROID_ICS_SYSTEM_FONT = "/system/fonts/Roboto-Regular.ttf";
    /**
     * Chosen only when the device language is exactly "ko". The other CJK languages link
     * ANDROID_SYSTEM_FONT directly.
     */
    private static final String ANDROID_KOREAN_SYSTEM_FONT = "/system/fonts/NanumGothic.ttf";

    // Tablets with 600 or more dp (density-independent) than min(width, height) are
    // considered tablet UI.
    private static final int MIN_DISPLAY_SIZE_FOR_TABLET = 600;
    /**
     * One fragment tag shared by the EarthBuilder database list and the globes list, so
     * closeEarthBuilderDialog removes whichever of the two is showing.
     */
    private static final String EARTHBUILDER_DIALOG_TAG = "earthbuilder_dialog";

    // Load Google Earth native libraries.
    static {
        // Runs when the class is first initialised, so both libraries are loaded before onCreate
        // builds anything that uses them.
        System.loadLibrary("earthmobile");
        System.loadLibrary("earthandroid");
    }

    /**
     * Called when the activity is first created.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so that the action bar style
        // is applied to the window being created.
        setTheme(R.style.ThemeEarthActionBar);

        // StrictMode only exists from Gingerbread on, so the policies are installed only there and
        // only in debug builds. Violations are logged rather than fatal.
        if (isGingerbreadSdk() && Build.isDebug()) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectAll()
                    .penaltyLog()
                    .build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .penaltyLog()
                    .build());
        }

        // Native libraries, StrictMode and the theme are in place before the framework restores
        // any saved fragments in super.onCreate.
        super.onCreate(savedInstanceState);

        // Google Analytics setup. Debug output follows the build type, and with the dispatch
        // period at -1, hits are sent only when Util.trackerDispatch is called from onPause and
        // onStop.
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

        analytics.setDebug(Build.isDebug());
        // Manual submission policy
        GAServiceManager.getInstance().setDispatchPeriod(-1);
        // The tracker is set up for secure transport and shared through Util, so later Util.track*
        // calls across the app report through it.
        final Tracker tracker = analytics.getTracker(Constant.GOOGLE_ANALYTICS_ACCOUNT);
        tracker.setUseSecure(true);
        Util.setTracker(tracker);
        // The crash reporter wraps the handler that was installed before it, so uncaught
        // exceptions are reported and then still passed on to the previous handler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionReporter(tracker,
                GAServiceManager.getInstance(), Thread.getDefaultUncaughtExceptionHandler(), this));

        // Views must be bound right after setContentView. mNavigationTips, mFilmStrip and
        // mLayersDrawer can be absent in some layouts, which is why they are null-checked later.
        setContentView(R.layout.main);
        mSplash = findViewById(R.id.splash);
        mNavigationTips = (NavigationTips) findViewById(R.id.NavigationTips);
        mFilmStrip = (FilmStrip) findViewById(R.id.filmstrip);
        mProgress = (ProgressBar) findViewById(R.id.progress);
        mEarthView = (EarthView) findViewById(R.id.earthview);
        // The callback proxy is built around the view before the core exists, and the same proxy
        // is handed to EarthCore and to mEarthView.Init, so both sides share it.
        mCallbackProxy = new CallbackProxy(this, mEarthView);
        mSensorManager = new EarthSensorManager(this);
        mSettings = PreferenceManager.getDefaultSharedPreferences(this);
        mSplash.setVisibility(View.VISIBLE);
        // The film strip is used only above ECLAIR_MR1. When it is used, the navigation tips get
        // it and start hidden until earthReady decides whether to show them.
        mUseFilmstrip = android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ECLAIR_MR1;
        if (mNavigationTips != null && mUseFilmstrip) {
            mNavigationTips.setFilmStrip(mFilmStrip);
            mNavigationTips.setVisibility(View.GONE);
        }

        // Tablet UI (every ICS+ device, per isTabletUI) keeps the action bar, hidden and without a
        // title until earthReady shows it. Other devices are locked to portrait until earthReady
        // switches to sensor orientation.
        if (isTabletUI()) {
            // Change the globe image for engineering build.
            if (Build.isDebug()) {
                ImageView image = ((ImageView) findViewById(R.id.splash_globe));
                image.setImageResource(getResources().getIdentifier("death_star", "drawable", getPackageName()));
                image = (ImageView) findViewById(R.id.confidential);
                image.setImageResource(getResources().getIdentifier("confidential", "drawable", getPackageName()));
            }
            // A debug build on the tablet path also swaps two splash images for drawables looked
            // up by name.
            ActionBar actionBar = getActionBar();

            // Keep the action bar hidden until Earth is ready, without a title.
            actionBar.hide();
            // setDisplayOptions(0, DISPLAY_SHOW_TITLE) clears only the title bit and leaves the
            // other options as they are.
            actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
            if (Build.isDebug()) {
                // display stream progress in action bar
                actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
                        ActionBar.DISPLAY_SHOW_CUSTOM);
                mStreamingProgress = new TextView(this);
                mStreamingProgress.setText("0");
                actionBar.setCustomView(mStreamingProgress);
            }
            // Done through reflection (see disableActionBarHomeButton). The up affordance is then
            // turned on, and the home item is routed in onOptionsItemSelected to close a balloon
            // or toggle the layer drawer.
            disableActionBarHomeButton();
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            // Phones stay portrait during startup. earthReady later hands orientation to the
            // sensor.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // NDEF push registration needs ICS. The callback object supplies the message sent when
        // another device is tapped.
        if (isICSSdk()) {
            mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
            // If NFC feature is not available on the device NfcAdapter will be null.
            if (mNfcAdapter != null) {
                mNfcAdapter.setNdefPushMessageCallback(new EarthNdefMessageCallback(), this);
            }
        }

        // io_error_type is advanced just before each risky stage, so the catch shows the dialog
        // for the stage that threw. A failure before the module path is known reports the data
        // directory error, one in copyRawData the copy error, and one in the EarthCore constructor
        // the SD card error.
        int io_error_type = DIALOG_GET_DATA_DIR_ERROR;
        try {
            // Display metrics drive both the physical density passed to the core and the dp size
            // used to decide mIsTabletScreen.
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);

            Logger.i(this, "Device DPI = " + dm.densityDpi + " Logical Density = " +
                    dm.density + " xdpi = " + dm.xdpi + " ydpi = " + dm.ydpi +
                    " screeen width = " + dm.widthPixels + " height = " + dm.heightPixels);

            // Physical density: pixels per inch on the physical device.
            float density = Math.max(dm.densityDpi, Math.min(dm.xdpi, dm.ydpi));
            // Logical density of the device, used to convert dp units.
            Util.setLogicalDensity(dm.density);
            // The tablet-screen test uses the smaller side in dp. If the converted size is
            // 1280x800, the smaller side 800 is at least 600, so the screen counts as a tablet; at
            // 592x360 it does not.
            Point dp = Util.pixelToDp(new Point(dm.widthPixels, dm.heightPixels));
            mIsTabletScreen = Math.min(dp.x, dp.y) >= MIN_DISPLAY_SIZE_FOR_TABLET;
            // On non-tablet screens the results fragment is told to close when the camera flies to
            // a result, since it would cover most of the view.
            mSearchResultsFragment = new SearchResultsFragment();
            mSearchResultsFragment.setCloseResultsOnFly(!mIsTabletScreen);

            mAuthManager = new AuthManager(this, Constant.GEB_AUTH_TOKEN_TYPE,
                    mAuthCallback);

            mDatabases = new GEBDatabaseManager(this);

            // The order matters here: resource files must be copied into the module path before
            // EarthCore is built on that same path.
            String modPath = Util.getModulePath(this);
            io_error_type = DIALOG_COPY_RAW_DATA_ERROR;
            copyRawData(modPath);
            io_error_type = DIALOG_SDCARD_ERROR;
            // The density passed here is max(densityDpi, min(xdpi, ydpi)). With densityDpi 240,
            // xdpi 254 and ydpi 252, the core receives 252.
            mEarthCore = new EarthCore(mSettings, modPath, Util.getDataPath(), Util.getSettingsPath(this),
                    GetCurrentLanguageTag(), mEarthView, mCallbackProxy,
                    mDatabases, mAuthManager.getTokenProvider(), density,
                    getActionBarHeight(), hasTrueMultitouch());
        } catch (IOException e) {
            // The error is reported and a blocking dialog is shown, but startup goes on with a
            // core whose rendering and camera calls do nothing, so the rest of onCreate can still
            // complete.
            Util.trackException(this, e.getMessage());
            Logger.e(this, "Can't create EarthCore: " + e);
            showDialog(io_error_type);
            // This will allow to create other activity like to choose a different database.
            mEarthCore = getDummyEarthCore();
        }
        // The static references in Util let other classes reach the live core and view.
        // onFinishing clears them.
        Util.earthCore = mEarthCore;
        Util.earthView = mEarthView;
        // The drawer's layer list and the dialog layer list opened by showLayerList are separate
        // fragment instances over the same database manager. refreshLayers updates both.
        mLayerListFragment = new LayerListFragment(mDatabases);

        // The layers drawer exists only in some layouts. When it is absent, mDrawerToggle stays
        // null and every drawer callback below checks for that.
        mLayersDrawer = (DrawerLayout) findViewById(R.id.layers_drawer);
        if (mLayersDrawer != null) {
            mLayersDrawer.setDrawerListener(this);
            mLayersDrawer.setScrimColor(0x77000000);
            mLayersDrawer.setDrawerShadow(R.drawable.drawer_shadow, Gravity.LEFT);
            // The toggle draws the drawer indicator in the action bar. onPostCreate and
            // onConfigurationChanged must forward to it so the indicator matches the drawer state.
            mDrawerToggle = new ActionBarDrawerToggle(this, mLayersDrawer,
                    R.drawable.ic_drawer, R.string.layer_open, R.string.layer_close);
            mLayersContainer = (FrameLayout) findViewById(R.id.layers_container);
            // The drawer's layer list is added to the layers_container view inside the drawer.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.layers_container, mLayerListFragment);
            ft.commit();
        }

        // Called with restart false because the core has only just been built. Any server URL in
        // the launch intent is stored in the settings here. earthReady calls it again on the same
        // intent once the globe is ready.
        processDatabaseIntent(getIntent(), false);

        // Tour controller and popup window stack both need the final view and core, so they are
        // created after the core, including the do-nothing one.
        mTourController = new TourController(this, getWindow(), mEarthView, mEarthCore);
        mWindowStack = new WindowStack(this, mEarthView);

        mLookaroundButton = (ToggleButton) findViewById(R.id.lookaroundBtn);

        mNorthButton = (ImageButton) findViewById(R.id.northBtn);

        // The view is connected to the core and to the proxy after both exist. Render callbacks
        // from here on go to mEarthCore.
        mEarthView.Init(mEarthCore, mCallbackProxy);

        EarthLocationManager.init(this);

        // Keep the soft keyboard hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The overlay manager arbitrates which panel is shown: film strip, tutorial or search
        // results.
        mOverlayManager = new OverlayManager(this);
    }

    /**
     * A fragment dialog cannot be restored safely after a state save, so the EarthBuilder or
     * globes list is removed before the framework saves fragment state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        closeEarthBuilderDialog();
        super.onSaveInstanceState(outState);
    }

    /**
     * mNeedNewSession starts true and is cleared on the first start, so a session start and the
     * foreground event are sent once per activity instance. Each start still reports a view.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mNeedNewSession) {
            Util.trackStartSession();
            mNeedNewSession = false;
            Util.trackEvent(this, "foreground");
        }
        Util.trackView(this);
    }

    /**
     * Sends the queued analytics hits now, because the dispatch period was set to manual in
     * onCreate.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Util.trackEvent(this, "background");
        Util.trackerDispatch();
    }

    /**
     * Every activity result is passed to the auth manager whatever its request code. The auth
     * manager is the only component here that starts activities for a result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        mAuthManager.authResult(resultCode, data);
    }

    private EarthCore getDummyEarthCore() {
        return new EarthCore(mSettings, "", "", "", "", mEarthView, mCallbackProxy,
                mDatabases, mAuthManager.getTokenProvider(), 0,
                0, false) {
            public void init(int width, int height) {
            }

            @Override
            public void resize(int width, int height) {
            }

            @Override
            public void render() {
            }

            @Override
            public void done() {
            }

            @Override
            public void onLowMemory() {
            }

            public void touchEvent(int motion, int inputhandlerEvent, float x, float y) {
            }

            @Override
            public void setTarget(double lat, double lng, double alt, double hdg, double tilt, double roll, int mode) {
            }

            @Override
            public void setView(double lat, double lng, double alt, double hdg, double tilt, double roll, int flags) {
            }
        };
    }

    /**
     * Returns the package versionCode, or 0 when the package cannot be looked up. With 0,
     * isUpdatedVersion compares 0 > stored value and reports no update.
     */
    private int getVersion() {
        int v = 0;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            v = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Util.trackException(this, e.getMessage());
            Logger.e(this, "Can't find version info: " + e.toString());
        }
        return v;
    }

    // Check if the application got updated.
    private Boolean mIsUpdatedVersion;

    /**
     * The answer is computed once and cached. copyRawData writes the new version to the settings,
     * yet earthReady still sees the first answer, so the tutorial shows on a first run or update.
     * On a first run the stored value defaults to 0, so any positive versionCode counts as
     * updated.
     */
    private boolean isUpdatedVersion() {
        if (mIsUpdatedVersion == null) {
            int oldVer = mSettings.getInt(DATA_VER_KEY, 0);
            int newVer = getVersion();
            mIsUpdatedVersion = newVer > oldVer;
        }
        return mIsUpdatedVersion;
    }

    // Check if the language family is CJK
    private boolean isCJKLanguage(String language)
    {
        // Matches only the bare language codes "ko", "ja" and "zh", case-sensitive, as returned by
        // Locale.getLanguage.
        return language.equals("ko") || language.equals("ja") || language.equals("zh");
    }

    /**
     * Reinstalls the font only when the device language differs from the one saved last time. On a
     * first run the saved value is "", so any language installs it. Up to FROYO the bundled arial
     * is copied. Later releases symlink a system font chosen by language, then try a fallback
     * symlink, then copy arial.
     */
    private void updateFontSymlink(Resources rs, String moduleDir) throws IOException {
        // Old and new languages are compared as plain language codes with no country, so switching
        // between two regions of one language does not reinstall the font.
        String oldLanguage = mSettings.getString(LANGUAGE_KEY, "");
        String newLanguage = GetCurrentLanguage();

        // Only try to update the symlink if the language of device has been
        // updated
        if (!oldLanguage.equals(newLanguage)) {
            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.FROYO) {
              Util.copyResFile(rs, R.raw.arial, moduleDir, DEFAULT_FONT);
            } else {
              String pathName = null;

              // Link CJK fonts from system partition to fit CJK languages
              // requirement
              if (isCJKLanguage(newLanguage)) {
                  Logger.v("CJK language family detected");
                    // Korean gets its own font. Japanese and Chinese get the fallback font, so for
                    // them the fallback symlink below is skipped and a failed link goes straight
                    // to copying arial.
                    if ("ko".equals(newLanguage)) {
                        pathName = ANDROID_KOREAN_SYSTEM_FONT;
                    } else {
                        pathName = ANDROID_SYSTEM_FONT;
                    }
              } else {
                  pathName = ANDROID_ICS_SYSTEM_FONT;
              }
              // Example with "ko": the first attempt links the Korean font. If that fails, the
              // path differs from ANDROID_SYSTEM_FONT, so that font is tried. If that also fails,
              // arial is copied into place.
              boolean ret = Util.createSymlink(pathName, moduleDir + "/" + DEFAULT_FONT);
              if(!ret) {
                // Try a fallback font
                if(!pathName.equals(ANDROID_SYSTEM_FONT))
                  ret = Util.createSymlink(ANDROID_SYSTEM_FONT, moduleDir + "/" + DEFAULT_FONT);
                if(!ret) {
                  // Copy arial as a last resort
                  Util.copyResFile(rs, R.raw.arial, moduleDir, DEFAULT_FONT);
                }
              }
            }
            // Saved once the font is in place, so a failed install is tried again next time
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putString(LANGUAGE_KEY, newLanguage);
            editor.commit();
        }
    }

    // Helper function to install raw data file
    private void copyRawData(String modPath) throws IOException {
        // Resource install runs in two stages. The font is checked against the language on every
        // start. The images, drivers.ini, shaders and textures are written only when
        // isUpdatedVersion reports a new versionCode. Any IOException reaches onCreate, which
        // shows the copy error dialog.
        Resources rs = getResources();
        // Images and the font go under <modPath>/res, drivers.ini directly under modPath, shader
        // sources and their textures under <modPath>/shaders, and the optional tweak archive under
        // <modPath>/res/tweak.
        String moduleDir = modPath + "/res";
        updateFontSymlink(rs, moduleDir);

        if (isUpdatedVersion()) {
            String tweakDir = moduleDir + "/tweak";
            String shaderDir = modPath + "/shaders";
            Util.copyResFile(rs, R.drawable.bluedot, moduleDir, "bluedot.png");
            Util.copyResFile(rs, R.drawable.groundoverlay, moduleDir, "groundoverlay.png");
            Util.copyResFile(rs, R.drawable.compassneedle, moduleDir, "compassneedle.png");
            Util.copyResFile(rs, R.drawable.pegman_overlay, moduleDir, "pegman_overlay.png");
            Util.copyResFile(rs, R.drawable.watersurface, moduleDir, "watersurface.png");
            Util.copyResFile(rs, R.raw.drivers, modPath, "drivers.ini");

            Util.copyResFile(rs, R.raw.atmosphere_glsllib, shaderDir, "atmosphere.glsllib");
            Util.copyResFile(rs, R.raw.atmosphere_glslesf, shaderDir, "atmosphere.glslesf");
            Util.copyResFile(rs, R.raw.atmosphere_glslesv, shaderDir, "atmosphere.glslesv");
            Util.copyResFile(rs, R.raw.color, shaderDir, "color.h");
            Util.copyResFile(rs, R.raw.glsles, shaderDir, "glsles.h");
            Util.copyResFile(rs, R.raw.lighting, shaderDir, "lighting.h");
            Util.copyResFile(rs, R.raw.viewshed, shaderDir, "viewshed.h");
            Util.copyResFile(rs, R.raw.stars_glslesf, shaderDir, "stars.glslesf");
            Util.copyResFile(rs, R.raw.stars_glslesv, shaderDir, "stars.glslesv");
            Util.copyResFile(rs, R.raw.hammer_aitoff_glslesf, shaderDir, "hammer_aitoff.glslesf");
            Util.copyResFile(rs, R.raw.hammer_aitoff_glslesv, shaderDir, "hammer_aitoff.glslesv");
            Util.copyResFile(rs, R.raw.earthskyrayleigh, shaderDir, "earthskyrayleigh.png");
            Util.copyResFile(rs, R.raw.earthgroundrayleigh, shaderDir, "earthgroundrayleigh.png");
            Util.copyResFile(rs, R.raw.skymap, shaderDir, "skymap.jpg");
            Util.copyResFile(rs, R.raw.watersurface_glslesf, shaderDir, "watersurface.glslesf");
            Util.copyResFile(rs, R.raw.watersurface_glslesv, shaderDir, "watersurface.glslesv");
            Util.copyResFile(rs, R.raw.waterbump0, shaderDir, "waterbump0.png");
            Util.copyResFile(rs, R.raw.watersurface, shaderDir, "watersurface.png");
            Util.copyResFile(rs, R.raw.skyreflectionabove, shaderDir, "skyreflectionabove.png");
            Util.copyResFile(rs, R.raw.skyreflectionbelow, shaderDir, "skyreflectionbelow.png");

            // The tweak archive is copied only when the build enables it, using a resource id
            // supplied by Build.
            if (Build.hasTweakEnabled()) {
                Util.copyResFile(rs, Build.getTweakResourceId(), tweakDir, "tweak.zip");
            }

            // Put the new version to the shared preferences once all its data has been
            // copied, so a copy that fails is made again on the next start
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putInt(DATA_VER_KEY, getVersion());
            editor.commit();
        }
    }

    /**
     * Removes the stored camera position keys so the next start does not fly to a value that
     * failed the NaN check. The commit's disk write runs on a separate thread.
     */
    private void resetSavedLocation() {
        Thread t = new Thread() {
            @Override
            public void run() {
                // The saved location is invalid. Remove the stored data.
                SharedPreferences.Editor editor = mSettings.edit();
                editor.remove(Constant.LAT_KEY);
                editor.remove(Constant.LNG_KEY);
                editor.remove(Constant.ALT_KEY);
                editor.remove(Constant.TILT_KEY);
                editor.remove(Constant.RANGE_KEY);
                editor.commit();
            }
        };

        // The remove operations are performed on another thread.
        t.start();
    }

    /**
     * Flies to the last saved camera when one exists and returns whether a flight started. A
     * stored position of exactly (0, 0) counts as none, because 0 is also the default for a
     * missing key.
     */
    private boolean flyToLastLocationOrMyLocation() {
        boolean flyto = false;
        Float lat = mSettings.getFloat(Constant.LAT_KEY, 0.0f);
        Float lng = mSettings.getFloat(Constant.LNG_KEY, 0.0f);
        // Example: lat 37.4 and lng 0 pass this test and go on to the NaN checks. Lat 0 and lng 0
        // skip to returning false, which leaves the camera where the core put it.
        if (lat != 0.0f || lng != 0.0f) {
            Float alt = mSettings.getFloat(Constant.ALT_KEY, 0.0f);
            Float hdg = mSettings.getFloat(Constant.HEADING_KEY, 0.0f);
            Float range = mSettings.getFloat(Constant.RANGE_KEY, 0.0f);
            Float tilt = mSettings.getFloat(Constant.TILT_KEY, 0.0f);

            // Just to protect against bad data being stored.
            if (!lat.isNaN() && !lng.isNaN() && !alt.isNaN() && !hdg.isNaN() && !range.isNaN()
                    && !tilt.isNaN()) {
                // The target is set with the core's slow_normal_mode flag. The six values are
                // passed in the order lat, lng, alt, hdg, tilt, range.
                mEarthCore.setTarget(
                        lat.floatValue(), lng.floatValue(), alt.floatValue(),
                        hdg.floatValue(), tilt.floatValue(), range.floatValue(),
                        EarthCore.slow_normal_mode);
                flyto = true;
            } else {
                resetSavedLocation();
            }
        }
        return flyto;
    }

    /**
     * Saves the camera position first, while the core is still running, then pauses the view,
     * location, sensors and popups. When the activity is finishing, the whole process is ended
     * from here.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mEarthCore.saveCurrentLocation();
        mEarthView.onPause();
        EarthLocationManager.onPause();
        mSensorManager.onPause();
        mWindowStack.onPause();
        Util.trackerDispatch();
        // isFinishing is true after finish(), for example from the quit buttons in the error
        // dialogs. onFinishing then kills the process before onDestroy is reached.
        if (isFinishing()) {
            onFinishing();
        }
    }

    /**
     * The view, location, sensors and popups resume in the reverse order of onPause. Then a
     * pending NFC intent or search handed over by onNewIntent is processed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mEarthView.onResume();
        EarthLocationManager.onResume();
        mSensorManager.onResume();
        mWindowStack.onResume();
        triggerGarbageCollection();

        // An NFC launch is handled and the auth token refresh is skipped for this resume. Every
        // other resume goes through the search hand-off and then refreshAuthToken.
        if (isICSSdk() && NfcAdapter.ACTION_NDEF_DISCOVERED.equals(getIntent().getAction()))
            processIntent(getIntent());
        else {
            // mSearchResponse is set only by onNewIntent and is cleared below, so each query is
            // acted on once, on the first resume after it arrives.
            if (mSearchResponse != null) {
                // Save search query history for later recall.
                final String query = mSearchResponse.mQuery;
                final String urlPrefix1 = "http://maps.";
                final String urlPrefix2 = "https://maps.";
                String lcQuery = query.toLowerCase();
                boolean maps_goog_url =
                        lcQuery.startsWith(urlPrefix1) || lcQuery.startsWith(urlPrefix2);
                // Plain queries are stored in the recent-suggestions provider, created on first
                // use, before the core runs the search.
                if (!maps_goog_url) {
                    if (mSuggestions == null)
                        mSuggestions = new SearchRecentSuggestions(EarthActivity.this,
                                SearchSuggestion.AUTHORITY, SearchSuggestion.MODE);
                    mSuggestions.saveRecentQuery(mSearchResponse.mQuery, null);
                    Util.trackEvent(this, "Search");
                    mEarthCore.search(mSearchResponse.mQuery);
                } else { // maps reference URL. pull KML.
                    mEarthCore.fetchKmlUrl(mSearchResponse.mQuery);
                }
                // Cleared so that a later resume without a new intent does not repeat the search.
                mSearchResponse = null;
            }

            // A token refresh on each ordinary resume picks up a change of the EarthBuilder
            // account made in Settings. With no account, the databases are cleared.
            refreshAuthToken();
        }
    }

    /**
     * Syncs the drawer indicator with the drawer state once the activity's state has been
     * restored. This is skipped when the layout has no drawer.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mDrawerToggle != null) {
            mDrawerToggle.syncState();
        }
    }

    /**
     * Runs onFinishing here as well, for destruction that did not go through onPause with
     * isFinishing true.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        onFinishing();
    }

    /**
     * Turns the sensors setting off so the next launch starts with touch panning, and drops the
     * static core and view references before the view's native resources are destroyed.
     */
    private void onFinishing() {
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putBoolean(Settings.KEY_USE_SENSORS, false);
        editor.commit();

        // The static references are cleared before Destroy, so code reaching the core or view
        // through Util sees null rather than a destroyed object.
        Util.earthCore = null;
        Util.earthView = null;
        if (mEarthView != null) {
            mEarthView.Destroy();
            mEarthView = null;
        }

        // Android process should exit.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mEarthView.onLowMemory();
    }

    /**
     * Back dismisses, in priority order, the search results panel and then any popups. Only when
     * the window stack reports nothing dismissed is the task moved to the background instead of
     * finishing, so the core keeps its state.
     */
    @Override
    public void onBackPressed() {
        if (mSearchResultsVisible) {
            hideSearchResults();
        } else if (!mWindowStack.dismissAll()) {
            moveTaskToBack(true); // keep running in the background.
        }
    }

    /**
     * Inflates whichever template mMenuID names: main, streetview, groundlevel or photo_overlay.
     * It clears mRebuildMenu because a fresh inflate already reflects that template. Visibility
     * rules are applied only to the main template.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mRebuildMenu = false;
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(mMenuID, menu);
        mOptionsMenu = menu;
        if (mMenuID == R.menu.main) {
            if (isHoneycombSdk()) {
                setupSearchView(menu);
            }
            // On small screens the window stack is inactive while a balloon is open, and every
            // item is hidden then so the balloon keeps the bar. Later rules can set some items
            // visible again.
            if (!isTabletScreen()) {
                // Hide all menu items in balloon mode.
                for (int i = 0; i < menu.size(); i++) {
                    MenuItem item = menu.getItem(i);
                    item.setVisible(mWindowStack.isActive());
                }
            }
            // The hardware sensors item is always hidden from this menu. Its handler in
            // onOptionsItemSelected is reachable only when something else shows the item.
            MenuItem sensor = menu.findItem(R.id.menu_hardware_sensors);
            sensor.setVisible(false);
            MenuItem maps_engine_globes = menu.findItem(R.id.menu_mapsengine_globes);
            if (maps_engine_globes != null) {
                maps_engine_globes.setVisible(isMapsPortableAvailable());
            }
            // Feedback is offered only when a bug report service resolves and its package name
            // starts with the prefix checked below, and only while no balloon is open. The same
            // resolution is repeated when the item is tapped.
            MenuItem feedback = menu.findItem(R.id.menu_feedback);
            Intent iFeedback = new Intent(android.content.Intent.ACTION_BUG_REPORT);
            ResolveInfo info = getPackageManager().resolveService(iFeedback,
                    PackageManager.MATCH_DEFAULT_ONLY);
            boolean isFeedbackHandlerGoogle = false;
            if (info != null) {
                ServiceInfo serviceInfo = info.serviceInfo;
                if (serviceInfo != null) {
                    isFeedbackHandlerGoogle = serviceInfo.packageName.startsWith("com.google");
                }
            }

            if (!mWindowStack.isActive()) {
                feedback.setVisible(false);
            } else {
                feedback.setVisible(isFeedbackHandlerGoogle);
            }

            // make 'Fly To' menu item appear only in balloon mode.
            MenuItem menuFlyTo = menu.findItem(R.id.menu_flyto);
            menuFlyTo.setVisible(!mWindowStack.isActive());

            // The tutorial demonstrates multitouch gestures, so it is hidden on devices without
            // distinct multitouch, matching the check in earthReady.
            if (!hasTrueMultitouch()) menu.findItem(R.id.menu_tutorial).setVisible(false);
        }
        return true;
    }

    /**
     * Carries a search query from onNewIntent to the next onResume, where it is saved, searched or
     * fetched and then dropped.
     */
    private static class SearchResponse {
        private String mQuery;
    }

    /**
     * Created lazily on the first plain search and then reused.
     */
    private SearchRecentSuggestions mSuggestions;
    private SearchResponse mSearchResponse;

    /**
     * Wires the action bar search widget. Submitting starts the progress spinner, which
     * setSearchResults stops. Closing hides and clears the results. Emptying the text clears them,
     * and the list button toggles the results panel.
     */
    @SuppressLint("NewApi")
    private void setupSearchView(Menu menu) {
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        mSearchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Returns false so the widget still runs its own close handling after the results are
        // cleared.
        mSearchView.setOnCloseListener(new android.widget.SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                EarthActivity.this.hideSearchResults();
                EarthActivity.this.clearSearchResults();
                return false;
            }
        });
        // Submit returns false, so the widget goes on to launch the search intent that arrives in
        // onNewIntent.
        mSearchView.setOnQueryTextListener(new android.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                mSearchView.setProgressBarVisibility(true);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // clearSearchResults itself sets the query to "", which fires this listener. The
                // mIsClearingSearchResults flag stops that from starting a second, nested clear.
                if (newText.length() == 0 && !mIsClearingSearchResults) clearSearchResults();
                return false;
            }
        });
        // The widget's list button shows or hides the results fragment.
        mSearchView.setListOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSearchResults();
            }
        });
    }

    /**
     * Before Honeycomb there is nothing to invalidate. The menu is rebuilt the next time it opens,
     * via mRebuildMenu in onPrepareOptionsMenu.
     */
    @SuppressLint("NewApi")
    @Override
    public void invalidateOptionsMenu() {
        if (isHoneycombSdk())
            super.invalidateOptionsMenu();
    }

    /**
     * Rebuilds the menu when setMenuTemplate asked for it, then updates the state-dependent items
     * of the main template each time the menu is prepared.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Clears and re-inflates from mMenuID because the template may have changed since
        // onCreateOptionsMenu. Visibility rules from onCreateOptionsMenu are not reapplied on this
        // path.
        if (mRebuildMenu) {
            mRebuildMenu = false;
            menu.clear();
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(mMenuID, menu);
        }
        // My Location is disabled when EarthLocationManager has no manager. The item handler shows
        // the provider error dialog in that case too.
        if (mMenuID == R.menu.main) {
            if (EarthLocationManager.getManager() == null) {
                menu.findItem(R.id.menu_my_location).setEnabled(false);
            }
            // EarthBuilder is offered only when an account is stored in the settings and no
            // balloon is open.
            MenuItem earthbuilder = menu.findItem(R.id.menu_earthbuilder);
            if (earthbuilder != null) {
                earthbuilder.setVisible(isEarthbuilderAvailable() && mWindowStack.isActive());
            }
            // Clear is hidden until the core is initialised. After that its visibility is decided
            // asynchronously, because finding out whether KML results exist means waiting on a
            // Future from the core.
            final MenuItem clearMenu = menu.findItem(R.id.menu_clear);
            if (mEarthCoreInitialized) {
                // Captured now on the UI thread, so the background task reads no mutable field.
                final boolean searchResults = mSearchQuery != null;
                // doInBackground blocks on the core's Future off the UI thread and treats any
                // exception as "no KML". onPostExecute, on the UI thread, shows Clear when there
                // are KML results, any EarthBuilder databases or a search query.
                final AsyncTask<Void, Void, Boolean> task =
                        new AsyncTask<Void, Void, Boolean>() {
                            @Override
                            protected Boolean doInBackground(Void... notused) {
                                Boolean hasKml;
                                try {
                                    final Future<Boolean> f = mEarthCore.hasKmlResults();
                                    hasKml = f.get();
                                } catch (Exception e) {
                                    Logger.i(this, e.toString());
                                    hasKml = false;
                                }
                                return hasKml;
                            }

                            @Override
                            protected void onPostExecute(Boolean hasKmlResults) {
                                clearMenu.setVisible(
                                        hasKmlResults || !mDatabases.isEmpty() || searchResults);
                            }

                        };
                task.execute();
            } else {
                clearMenu.setVisible(false);
            }

            MenuItem searchListMenu = menu.findItem(R.id.menu_search_list);
            if (searchListMenu != null) {
                searchListMenu.setVisible(mSearchQuery != null);
            }
        }
        return true;
    }

    /**
     * Popups are dismissed before the tour controller and drawer toggle are told of the new
     * configuration, so no balloon stays at a screen position computed for the old size.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mWindowStack != null) {
            mWindowStack.dismissAll();
        }
        if (mTourController != null) {
            mTourController.onConfigurationChanged(newConfig);
        }
        if (mDrawerToggle != null) {
            mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Turns on location tracking. When tracking can be enabled, a short toast is shown; otherwise
     * the dialog asking the user to enable a location provider is shown.
     */
    private void updateMyLocation() {
        boolean hasGps = EarthLocationManager.enableLocationTracking(true);
        if (hasGps)
            Toast.makeText(this, R.string.msg_no_location,
                    Toast.LENGTH_SHORT).show();
        else
            showMessage(DIALOG_LOCATION_PROVIDER_ERROR);
    }

    /**
     * Opens the in-app web view activity with the URL and a title passed as extras.
     */
    private void startWebIntent(String title, String url) {
        Intent intent = new Intent();
        intent.putExtra(WebViewActivity.URL_Content, url);
        intent.putExtra(Constant.TITLE_Key, title);
        intent.setClass(this, WebViewActivity.class);
        startActivity(intent);
    }

    // Enabling hardware sensor controls is synonymous with enabling this flag
    private boolean mIsHardwareSensorsEnabled = false;
    /**
     * Flips the in-memory flag and returns the new value. The caller persists it in the settings.
     */
    private boolean toggleHardwareSensors() {
        mIsHardwareSensorsEnabled = !mIsHardwareSensorsEnabled;
        return mIsHardwareSensorsEnabled;
    }

    /**
     * Handles the action bar and options menu. Most items close the layer drawer first, then act
     * on the core, the window stack or another activity. ret stays true except where the item is
     * passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;

        // Home is excluded because it may itself toggle the drawer, and closing it first would
        // make the toggle reopen it.
        if (item.getItemId() != android.R.id.home && mLayersDrawer != null) {
            mLayersDrawer.closeDrawers();
        }

        // Home has two roles. With a balloon open (stack inactive) it dismisses the balloon.
        // Otherwise, once layers are loaded, it opens or closes the layer drawer.
        switch (item.getItemId()) {
            case android.R.id.home:
                // If we are in balloon mode, the home button on action bar closes the balloon.
                if (!mWindowStack.isActive()) {
                    mWindowStack.dismissAll();
                } else if (mLayersReady) {
                    toggleLayersDrawer();
                }
                ret = super.onOptionsItemSelected(item);
                break;
            case R.id.menu_exit_groundlevel:
            case R.id.menu_exit_streetview:
                leaveStreetView();
                break;
            // Search stops location tracking and clears KML results before opening the system
            // search UI. It returns straight away instead of falling through to the shared return.
            case R.id.menu_search:
                mEarthCore.disableMyLocationTracking();
                mEarthCore.clearKmlResults();
                startSearch(null, true, null, false);
                return true;
            case R.id.menu_north_up:
                Util.trackEvent(this, "NorthUp");
                mEarthCore.resetView();
                break;
            // Clear removes the results panel and query, then KML and EarthBuilder layers. The
            // menu is refreshed through clearMap's refreshLayers.
            case R.id.menu_clear:
                hideSearchResults();
                clearSearchResults();
                clearMap();
                break;
            case R.id.menu_my_location:
                Util.trackEvent(this, "MyLocation");
                if (EarthLocationManager.getManager() != null) {
                    updateMyLocation();
                } else {
                    showMessage(DIALOG_LOCATION_PROVIDER_ERROR);
                }
                break;
            // Share shows a progress dialog that cannot be cancelled, then asks the view for a
            // frame capture. onScreenCapture dismisses the dialog and starts the share intent once
            // the image is saved.
            case R.id.menu_item_share:
                Util.trackEvent(this, "Share");
                mProgressDialog = ProgressDialog.show(this, "",
                        getString(R.string.msg_screen_capture), true, false);
                mEarthView.captureFramebuffer();
                break;
            // Switches between look-around and pan motion, updates the icon, and saves the state
            // under KEY_USE_SENSORS. onFinishing resets that key to false.
            case R.id.menu_hardware_sensors:
                boolean is_on = toggleHardwareSensors();
                if (is_on) {
                    mEarthCore.setMotionState(Constant.STATE_LOOKAROUND);
                    item.setIcon(R.drawable.ic_menu_sensors_enabled);
                } else {
                    mEarthCore.setMotionState(Constant.STATE_PAN);
                    item.setIcon(R.drawable.ic_menu_sensors_disabled);
                }
                SharedPreferences.Editor editor = mSettings.edit();
                editor.putBoolean(Settings.KEY_USE_SENSORS, is_on);
                editor.commit();
                break;
            case R.id.menu_settings:
                Util.trackEvent(this, "Settings");
                Intent intent = new Intent(this, Settings.class);
                startActivity(intent);
                break;
            // Feedback first logs native stack traces from the core, waiting at most 5 seconds. It
            // then binds to the bug report service and sends one empty transaction. The service is
            // resolved again here and the intent is pinned to its package.
            case R.id.menu_feedback:
                Util.trackEvent(this, "Feedback");
                Intent i = new Intent(android.content.Intent.ACTION_BUG_REPORT);
                i.setPackage(getPackageManager().resolveService(i,
                        PackageManager.MATCH_DEFAULT_ONLY).serviceInfo.packageName);
                // A timeout, interruption or failure while getting the traces is logged, and the
                // bug report still goes ahead.
                try {
                  Future<String[]> stacktraces = mEarthCore.GetStackTraces();
                  String[] results = stacktraces.get(5, TimeUnit.SECONDS);
                  for(int c = 0; c < results.length; c++) {
                    Logger.e(this, results[c]);
                  }
                } catch (Exception e){
                    Logger.e(this, "Native Stacktrace collection has been interrupted. " +
                              e.toString());
                }

                // The connection sends FIRST_CALL_TRANSACTION with an empty parcel and no reply,
                // recycles the parcel and unbinds at once. A RemoteException is logged and the
                // unbind still happens.
                ServiceConnection conn = new ServiceConnection() {
                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                    }

                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        Parcel data = Parcel.obtain();
                        try {
                            service.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, 0);
                        } catch (RemoteException e) {
                            Util.trackException(this, e.getMessage());
                            Logger.e(this, "ServiceConnection " + e.toString());
                        }
                        data.recycle();
                        unbindService(this);
                    }
                };
                bindService(i, conn, Context.BIND_AUTO_CREATE);
                break;
            // The help page is opened in the in-app web view, with the translated language tag
            // added to its query.
            case R.id.menu_help:
                Util.trackEvent(this, "Help");
                startWebIntent(getString(R.string.menu_help), "http://earth.google.com/support/bin/answer.py?hl="
                        + GetCurrentLanguageTag() + "&answer=174898");
                break;
            // Shows the navigation tips again from the first tip and tells the overlay manager
            // that the tutorial panel is up.
            case R.id.menu_tutorial:
                Util.trackEvent(this, "TutorialReshow");
                if (mNavigationTips != null) {
                    mNavigationTips.navigateToTip(0);
                    mNavigationTips.setVisibility(View.VISIBLE);
                    mOverlayManager.onShowPanel(OverlayManager.Component.NAVIGATION_TUTORIAL);
                }
                break;
            // Fly To applies only while a balloon is open. It flies to the feature set recorded by
            // showPopupBalloon or showPopupFeatureList and then closes the popups.
            case R.id.menu_flyto:
                Util.trackEvent(this, "Flyto");
                if (!mWindowStack.isActive()) {
                    mEarthCore.flyToFeature(Util.sCurrentFeatureSelection, Util.sCurrentFeatureIndex);
                    mWindowStack.dismissAll();
                }
                break;
            case R.id.menu_search_list:
                toggleSearchResults();
                break;
            // If the layers are not loaded yet, a cancellable progress dialog is shown instead.
            // loadLayers finds it in mProgressDialog, opens the layer list and dismisses it.
            case R.id.menu_layer:
                Util.trackEvent(this, "LayersMenu");
                if (mLayersReady) {
                    showLayerList();
                } else {
                    mProgressDialog = ProgressDialog.show(this, "",
                            getString(R.string.msg_layers_loading), true, true);
                }
                break;
            case R.id.menu_earthgallery:
                openEarthGallery();
                break;
            case R.id.menu_earthbuilder:
                openEarthBuilderMenu();
                break;
            case R.id.menu_mapsengine_globes:
                openMapsEngineGlobes();
                break;
            case R.id.menu_photo_overlay_back:
                leavePhotoOverlay();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    /**
     * Removes the dialog fragment under EARTHBUILDER_DIALOG_TAG, which may be either the database
     * list or the globes list, and does nothing when neither is showing.
     */
    private void closeEarthBuilderDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment instance = getSupportFragmentManager().
                findFragmentByTag(EARTHBUILDER_DIALOG_TAG);
        if (instance != null) {
            ft.remove(instance);
            // From onSaveInstanceState the stop has already come; the removal still runs before
            // the fragments' state is saved.
            ft.commitAllowingStateLoss();
        }
    }

    //
    // Menu Management
    //

    // The menu template currently in use.
    private int mMenuID = R.menu.main;

    // Some UI callbacks can force a menu item rebuild. When the option menu is next
    // invoked it is automatically rebuilt, on HONEYCOMB we need to force it.
    private boolean mRebuildMenu = true;

    private Menu mOptionsMenu;

    /**
     * Records the template and forces a rebuild. On Honeycomb and later the menu is invalidated at
     * once; earlier releases pick up the change the next time the menu opens.
     */
    private void setMenuTemplate(int menuID) {
        mMenuID = menuID;
        mRebuildMenu = true;
        invalidateOptionsMenu();
    }

    //Map zoom computations: convert range to map zoom.
    private static final double BASIC_RANGE = 1.204224E08;
    private static float getMapZoomFromRange(double range, double latdegrees) {
        double kOverLog2 = 1 / Math.log(2.0);
        double lat = Math.PI / 180 * latdegrees;
        double f = BASIC_RANGE * Math.cos(lat) / range;
        return (float) (kOverLog2 * Math.log(f));
    }

    private static double getRangeFromMapZoom(float c, double latdegrees) {
        double lat = Math.PI / 180 * latdegrees;
        double f = BASIC_RANGE * Math.cos(lat) / Math.pow(2, c);
        return f;
    };

    // EarthBuilder Interfaces

    private static final String HASH_URL_PREFIX = "kmlobject://";

    /**
     * Holds the EarthBuilder databases. It is shared with the core, the layer lists and the Clear
     * item's visibility check.
     */
    private GEBDatabaseManager mDatabases;

    /**
     * Adding or removing a database invalidates the menu so that the Clear item's visibility is
     * recomputed.
     */
    public void AddEarthBuilderDatabase(GEBDatabase database) {
        mDatabases.addElement(database);
        invalidateOptionsMenu();
    }

    public void RemoveEarthBuilderDatabase(GEBDatabase database) {
        mDatabases.removeElement(database);
        invalidateOptionsMenu();
    }

    /**
     * Unlike add and remove, this does not invalidate the menu. Callers such as clearMap refresh
     * the menu themselves through refreshLayers.
     */
    public void RemoveAllEarthBuilderDatabase() {
        mDatabases.clearAllElements();
    }

    /**
     * Passes the current token from the auth manager to every database through the core. This runs
     * from the auth callback after a successful login.
     */
    public void RefreshAllEarthBuilderDatabases() {
        String newAuthToken = mAuthManager.getAuthToken();
        mDatabases.refreshAuthorization(mEarthCore, newAuthToken);
    }

    public String findGEBDatabaseNameByUrl(String url) {
        return mDatabases.findDatabaseNameByUrl(url);
    }

    // Screen capture and share

    private ProgressDialog mProgressDialog;

    /**
     * Order of steps: the GPS tags are written into the saved image first, then the capture
     * progress dialog is dismissed, then the share chooser is opened for the same URI.
     */
    public void onScreenCapture(Uri uri) {
        setExifLatLong(uri);
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        setShareIntent(uri);
    }

    /**
     * Writes the camera's current latitude and longitude into the image's EXIF GPS tags. Any
     * failure along the way, such as path lookup, the core's Future or saving, is logged, and the
     * image is shared without the tags.
     */
    private void setExifLatLong(Uri imagePath) {
        String path = getRealPathFromURI(imagePath);
        try {
            ExifInterface exif = new ExifInterface(path);
            Future<float[]> latlon_future = mEarthCore.getCurrentViewLatLong();
            // Blocks the calling thread until the core answers. Index 0 is latitude and index 1 is
            // longitude.
            float[] latlon = latlon_future.get();
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, getExifDMSFromDecimalDegree(latlon[0]));
            // The sign is carried by the reference tag because the DMS value is unsigned. A value
            // of exactly 0 is tagged "S", or "W" for longitude.
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, latlon[0] > 0 ? "N" : "S");

            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, getExifDMSFromDecimalDegree(latlon[1]));
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, latlon[1] > 0 ? "E" : "W");

            exif.saveAttributes();
        } catch (Exception e) {
            Util.trackException(this, e.getMessage());
            Logger.e(this, "Unable to add EXIF tags: " + e.toString());
        }
    }

    /**
     * Converts decimal degrees to the EXIF rational triplet, truncating each part. Example:
     * -33.8688 becomes 33 degrees, 0.8688*60 = 52.128 gives 52 minutes, and 0.128*60 = 7.68 gives
     * 7 seconds, producing "33/1,52/1,7/1".
     */
    private String getExifDMSFromDecimalDegree(float dd) {
        StringBuffer buf = new StringBuffer();

        // only need the positive portion because N-S/E-W is also set
        // see ExifInterface.TAG_GPS_LONGITUDE_REF
        float add = Math.abs(dd);

        int d = (int) add;
        float mm = ((add - d) * 60);
        int m = (int) mm;
        float ss = (mm - m) * 60;
        int s = (int) ss;

        // format d/1,m/1,s/1 where m = minute (1/60 of a degree) and s = second (1/60 of a minute)
        buf.append(d).append("/1,").append(m).append("/1,").append(s).append("/1");
        return buf.toString();
    }

    /**
     * Maps a content URI to a file path through the MediaStore DATA column of the first row.
     * managedQuery ties the cursor's lifecycle to the activity, which is why it is not closed
     * here.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Sends the captured image as a JPEG stream through ACTION_SEND, so any app that accepts one
     * can be chosen.
     */
    private void setShareIntent(Uri imgPath) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_STREAM, imgPath);
        sendIntent.setType("image/jpeg");
        startActivity(sendIntent);
    }

    // Dialog and confirmation screens.

    static public final int DIALOG_LOCATION_PROVIDER_ERROR = 0;

    /**
     * These ids are passed to showDialog and handled in onCreateDialog. onCreate chooses among the
     * three I/O errors according to the stage that failed.
     */
    static public final int DIALOG_GET_DATA_DIR_ERROR = 1;

    static public final int DIALOG_COPY_RAW_DATA_ERROR = 2;

    static public final int DIALOG_SDCARD_ERROR = 3;

    static public final int DIALOG_CONNECT_FAILED_ERROR = 4;

    static public final int DIALOG_NEW_DATABASE_RESTART = 5;

    /**
     * Builds the dialog for an id the first time showDialog asks for it. The framework keeps the
     * instance for later calls with the same id. Unknown ids return null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case DIALOG_LOCATION_PROVIDER_ERROR:
                dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_alert_dialog))
                .setMessage(Html.fromHtml(getString(R.string.msg_location_provider_warning)))
                .setPositiveButton(getString(R.string.btn_ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int dontCare) {
                                // OK opens the location settings through the helper where it is
                                // available, and the system settings otherwise.
                                if (GoogleLocationSettingHelper.isAvailable(EarthActivity.this)) {
                                    GoogleLocationSettingHelper.openGoogleLocationService(
                                            EarthActivity.this);
                                } else {
                                    Util.openSettings(EarthActivity.this);
                                }
                            }
                        })
                        .setNegativeButton(getString(R.string.btn_no),
                                new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int dontCare) {
                                // Do nothing.
                            }
                        }).setCancelable(false).create();
                break;
            case DIALOG_GET_DATA_DIR_ERROR:
                dialog = createOneButtonQuitDialog(R.string.title_alert_dialog,
                        R.string.msg_get_dir_error,
                        R.string.btn_quit);
                break;
            case DIALOG_COPY_RAW_DATA_ERROR:
                dialog = createOneButtonQuitDialog(R.string.title_alert_dialog,
                        R.string.msg_copy_data_access_error,
                        R.string.btn_quit);
                break;
            case DIALOG_SDCARD_ERROR:
                dialog = createOneButtonQuitDialog(R.string.title_alert_dialog,
                        R.string.msg_sdcard_access_error,
                        R.string.btn_quit);
                break;
            case DIALOG_CONNECT_FAILED_ERROR:
                // Connection failure offers the database chooser or quitting. Quitting calls
                // finish, so onPause then ends the process.
                dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_alert_dialog))
                .setMessage(Html.fromHtml(getString(R.string.msg_connect_failed)))
                .setPositiveButton(getString(R.string.btn_yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int dontCare) {
                                Intent intent = new Intent(EarthActivity.this,
                                        DatabaseList.class);
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton(getString(R.string.btn_quit),
                                new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int dontCare) {
                                finish();
                            }
                        }).setCancelable(false).create();
                break;
            case DIALOG_NEW_DATABASE_RESTART:
                // The new-database dialog has only a restart button and cannot be cancelled. The
                // camera is saved first so the restarted core can return to it, and restart("")
                // then uses the default database URL.
                dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_alert_dialog))
                .setMessage(Html.fromHtml(getString(R.string.msg_new_database)))
                .setPositiveButton(getString(R.string.btn_restart),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int dontCare) {
                                mEarthCore.saveCurrentLocation();
                                restart("");
                            }
                        }).setCancelable(false).create();
                break;
        }
        return dialog;
    }

    /**
     * Shared builder for the fatal I/O dialogs. They cannot be cancelled, and their one button
     * finishes the activity.
     */
    private Dialog createOneButtonQuitDialog(int title, int msg, int btn_msg) {
        return new AlertDialog.Builder(this).setTitle(
                getString(title)).setMessage(
                        Html.fromHtml(getString(msg))).setPositiveButton(
                                getString(btn_msg),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                        finish();
                                    }
                                }).setCancelable(false).create();
    }

    /**
     * Posts showDialog to the UI thread, so this can be called from any thread.
     */
    public void showMessage(final int messageType) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showDialog(messageType);
            }
        });
    }

    /**
     * Parallel lists filled by showDidYouMean. Names are consumed when the context menu is built,
     * and URLs when an item is picked or the menu closes.
     */
    private ArrayList<String> mDidYouMeanURLs;
    private ArrayList<String> mDidYouMeanNames;

    /**
     * The long-click context menu has two modes. After showDidYouMean, it lists the suggestions
     * with each item's order equal to its list index. Otherwise it shows the main context menu and
     * resets the street view state for a new request.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        if (mDidYouMeanNames != null) {
            // The order of each item is its index in mDidYouMeanURLs.
            for (int i = 0; i < mDidYouMeanNames.size(); i++) {
                menu.add(Menu.NONE, Menu.NONE, i, mDidYouMeanNames.get(i));
            }
            // The names are dropped right after use, so the next long click shows the normal
            // context menu again.
            mDidYouMeanNames = null;
            menu.setHeaderTitle(R.string.search_did_you_mean);
        } else {
            // Clearing the URI and the clicked flag means a URI left over from an earlier long
            // press cannot open street view. Only a URI delivered after this point counts.
            getMenuInflater().inflate(R.menu.main_context, menu);
            mStreetViewUri = null;
            mStreetViewClicked = false;
        }
    }

    /**
     * While suggestion URLs exist, the item's order indexes them and that URL is fetched as KML.
     * Otherwise only the street view item is handled here.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean ret = true;
        if (mDidYouMeanURLs != null) {
            // Example: if the second suggestion is picked, getOrder returns 1, so
            // mDidYouMeanURLs.get(1) is fetched.
            String url = mDidYouMeanURLs.get(item.getOrder());
            mEarthCore.fetchKmlUrl(url);
            ret = super.onContextItemSelected(item);
        } else {
            switch (item.getItemId()) {
                case R.id.menu_streeview:
                    mStreetViewClicked = true;
                    onStreetViewResult();
                    break;
                default:
                    ret = super.onContextItemSelected(item);
                    break;
            }
        }
        return ret;
    }

    /**
     * The URI and the user's tap can arrive in either order, and whichever comes second triggers
     * this. null means no answer yet, "" means no street view at that spot (a toast is shown), and
     * any other value opens street view.
     */
    private void onStreetViewResult() {
        if (mStreetViewUri != null) {
            if (mStreetViewUri.equals("")) {
                Toast.makeText(this, R.string.msg_no_street_view, Toast.LENGTH_SHORT).show();
            } else {
                Util.goStreetView(mStreetViewUri, this);
            }
        }
    }

    /**
     * Dropping the URLs on close sends the next item selection to the normal context menu
     * handling.
     */
    @Override
    public void onContextMenuClosed(Menu menu) {
        mDidYouMeanURLs = null;
    }

    /**
     * Called back with the street view URI for the pressed point. If the user has already chosen
     * the street view item, the result is acted on now; otherwise it waits in mStreetViewUri.
     */
    @Override
    public void setStreetViewUri(String uri) {
        mStreetViewUri = uri;
        if (mStreetViewClicked) {
            onStreetViewResult();
        }
    }

    // Navigation states reported by onNavStateChanged().
    static private final int NAV_STATE_AUTOPILOT_GROUND_START = 0;
    static private final int NAV_STATE_AUTOPILOT_GROUND_CANCEL = 1;
    static private final int NAV_STATE_AUTOPILOT_GROUND_FINISH = 2;
    static private final int NAV_STATE_GROUND_LEVEL_START = 3;
    static private final int NAV_STATE_GROUND_LEVEL_FINISH = 4;
    static private final int NAV_STATE_AUTOPILOT_REMOTE_START = 5;
    static private final int NAV_STATE_AUTOPILOT_REMOTE_CANCEL = 6;
    static private final int NAV_STATE_AUTOPILOT_REMOTE_FINISH = 7;

    /**
     * Indexed by the look-around toggle's checked state, 0 for off and 1 for on. lookDrawable and
     * lookState use the same indexing.
     */
    static private final int[] lookString = {
        R.string.pan_status,
        R.string.lookaround_status
    };

    static private final int[] lookDrawable = {
        R.drawable.lookaround_button_selector_off,
        R.drawable.lookaround_button_selector_on
    };

    // Motion states for the look-around button: off, on.
    static private final int[] lookState = {
        Constant.STATE_PAN,
        Constant.STATE_LOOKAROUND
    };

    /**
     * Query kept when there is no search widget, which is before Honeycomb. Its null state also
     * decides whether Clear and the search list item are shown.
     */
    private String mSearchQuery;
    private View mSplash;
    private ProgressBar mProgress;
    private SharedPreferences mSettings;
    private EarthCore mEarthCore;
    private EarthSensorManager mSensorManager;
    private NavigationTips mNavigationTips;
    private FilmStrip mFilmStrip;
    private ToggleButton mLookaroundButton;
    private ImageButton mNorthButton;
    private EarthView mEarthView;
    private String mStreetViewUri;
    private CallbackProxy mCallbackProxy;

    /**
     * Set when the user picks the street view context item, so a URI arriving later opens it.
     */
    private boolean mStreetViewClicked = false;
    /**
     * False until loadLayers finishes. restart sets it back to false, and the layer menu then
     * waits again.
     */
    private boolean mLayersReady = false;
    /**
     * Set by onEndLogin. It gates runWhenEarthReady and the Clear item's asynchronous check.
     */
    private boolean mEarthCoreInitialized = false;
    private boolean mEarthLayersReady = false;

    /**
     * Ensures the first-run tutorial is shown at most once per activity instance, even though
     * earthReady can run again after a restart.
     */
    private Boolean mTutorialWasDisplayed = false;

    private NfcAdapter mNfcAdapter = null;
    private boolean mIsTabletScreen = false;

    /**
     * Callback for token requests started by refreshAuthToken. On success, every EarthBuilder
     * database gets the new token; a failure is only logged.
     */
    private AuthManager.AuthCallback mAuthCallback = new AuthManager.AuthCallback() {
        @Override
        public void onAuthResult(boolean success) {
            if (!success) {
                Logger.e(this, "Can't get an auth token");
            } else {
                Logger.i(this, "Got an auth token");
                RefreshAllEarthBuilderDatabases();
            }
        }
    };

    /**
     * Closes the film strip and marks layers as not loaded before asking the core to restart on
     * the new database URL, where "" means the default. The layer list then waits for the next
     * loadLayers.
     */
    private void restart(String newUrl) {
        if (mFilmStrip != null) {
            mFilmStrip.animateClose();
        }
        // The layers menu will show the loading dialog until loadLayers runs again for the new
        // database.
        mLayersReady = false;
        mEarthCore.restart(newUrl, "");
    }

    /**
     * Handles the portable server's start action. A non-empty data URL is stored as the alternate
     * database and the proxy is cleared. The core restarts only when restart is true. Returns true
     * only when a URL was stored, which tells callers the intent was handled.
     */
    private boolean processDatabaseIntent(Intent i, boolean restart) {
        if (i != null) {
            String action = i.getAction();
            if (Constant.PORTABLE_SERVER_START_EARTH.equals(action)) {
                String localUrl = i.getDataString(); // url from the server
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
                // An empty URL leaves the settings unchanged and returns false, so the caller
                // handles the intent some other way.
                if (!localUrl.equals("")) {
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString(Settings.KEY_ALTERNATE_DATABASE, localUrl);
                    // The proxy is cleared together with the new database. openDatabaseFailed
                    // treats the pair as the non-default setup to undo if opening fails.
                    editor.putString(Settings.KEY_PROXY_SERVER, "");
                    editor.commit();
                    if (restart) {
                        restart(localUrl);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Takes the q parameter from a geo URI as the search text. The URI itself goes to the core
     * only once the layers are ready, because it may depend on them.
     */
    private void processGeoUri(final String geoUri) {
        // Example: "geo:0,0?q=coffee" gives "coffee". Without a q parameter the value is null,
        // previous results are kept and the search text is set to null.
        String q = new UrlQuerySanitizer(geoUri).getValue("q");
        if (q != null) {
            clearSearchResults();
        }
        setSearchQuery(q);
        Util.trackEvent(this, "LoadGeoUri");
        // Queued through runWhenEarthLayersReady, so a geo URI that arrives during startup is
        // processed after earthReady and earthLayersReady.
        runWhenEarthLayersReady(new Runnable() {
            @Override
            public void run() {
                mEarthCore.processGeoUri(geoUri);
            }
        });
    }

    /**
     * Loads what a view intent points at. It returns false only when the intent has neither NFC
     * data nor a URI with a scheme, and earthReady then falls back to the last location.
     */
    private boolean processIntent(Intent i) {
        boolean ret = true;

        // Open popups are closed first, so they do not cover the content about to load.
        if (mWindowStack != null) {
            mWindowStack.dismissAll();
        }

        // Beamed messages carry a geo URI as the payload of the first record, read here as a
        // string with the platform's default charset.
        if (isICSSdk()) {
            Parcelable[] rawMsgs = i.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);

            // Check if we launched after an NFC event
            if (rawMsgs != null && rawMsgs.length > 0) {
                NdefMessage msg = (NdefMessage) rawMsgs[0];
                String geoUri = new String(msg.getRecords()[0].getPayload());
                processGeoUri(geoUri);
                Util.trackEvent(this, "NfcBeam");
                return ret;
            }
        }

        // Without a data URI, nothing is loaded and false is returned.
        Uri u = i.getData();
        if (u == null) {
            ret = false;
        } else {
            // Retrieve an optional tour feature id.
            String tourId = null;
            // An optional tour feature id travels as an extra and is passed on with the KML fetch.
            Bundle extra = i.getExtras();
            if (extra != null) {
                tourId = extra.getString(Constant.KML_INTENT_EXTRA_TOUR_FEATURE_ID);
            }
            String scheme = u.getScheme();
            if (scheme == null) {
                ret = false;
            } else {
                // Existing KML and EarthBuilder layers are cleared before any URI with a scheme is
                // loaded.
                clearMap();
                if (scheme.equals("kml")) {
                    try {
                        URL url = new URL(u.getEncodedSchemeSpecificPart());
                        mEarthCore.fetchKmlUrl(url.toString(), tourId);
                        Util.trackEvent(this, "LoadKmlUri");
                    } catch (MalformedURLException e) {
                        Util.trackException(this, e.getMessage());
                        Logger.w("Can't parse URL " + u);
                    }
                } else if (scheme.startsWith("geo")) {
                    // Any scheme beginning with "geo" is treated as a geo URI.
                    processGeoUri(u.toString());
                } else {
                    String url;
                    if (scheme.equals("file")) {
                        url = u.getSchemeSpecificPart();
                    } else {
                        url = u.getEncodedSchemeSpecificPart();
                    }
                    mEarthCore.fetchKmlUrl(scheme + ":" + url, tourId);
                    Util.trackEvent(this, "LoadKmlUri");
                }
            }
        }
        return ret;
    }

    /**
     * The search key drives the same path as the search menu item: popups closed, KML results
     * cleared, system search opened. Returning true marks the request as handled.
     */
    @Override
    public boolean onSearchRequested() {
        if (mWindowStack != null) {
            mWindowStack.dismissAll();
        }
        mEarthCore.clearKmlResults();
        startSearch(null, true, null, false);
        return true;
    }

    /**
     * New intents are handled in this order: server-start intents first (with a restart), then
     * view, search or action-less intents with no query are loaded as content. A query is handed
     * to onResume and put into the search field.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the activity's intent lets the NFC check in onResume see this intent rather
        // than the launch intent.
        setIntent(intent);

        String action = intent.getAction();
        String query = null;

        // With restart true, a stored server URL restarts the core straight away, and the rest of
        // the intent is ignored.
        if (processDatabaseIntent(intent, true)) return;
        if (action == null || Intent.ACTION_VIEW.equals(action)
                || Intent.ACTION_SEARCH.equals(action)) {
            query = intent.getStringExtra(SearchManager.QUERY);
            // A search intent without the QUERY extra uses its data URI as the query, for example
            // a maps URL that onResume fetches as KML.
            if (query == null && Intent.ACTION_SEARCH.equals(action)) {
                query = intent.getData().toString();
            }

            // No query at this point means the intent points at content, so it is loaded through
            // processIntent and no search state changes.
            if (query == null) {
                processIntent(intent);
                return;
            }
        }

        // The voice search sentinel is not searched, but it still goes into the search field
        // below.
        if (query != null && !query.equals(VOICE_SEARCH_IGNORE_RESULT)) {
            mSearchResponse = new SearchResponse();
            mSearchResponse.mQuery = query;
        }

        // Any query, and any intent that is not MAIN, resets the previous results. A plain MAIN
        // intent with no query leaves the results unchanged.
        if (query != null || !Intent.ACTION_MAIN.equals(action)) {
            clearSearchResults();
            setSearchQuery(query);
        }
    }

    /**
     * Extracts an href URL and link text from each HTML anchor string, then opens the context menu
     * on the globe view to list them. Strings with no anchor are skipped in both lists, so indexes
     * stay aligned.
     */
    public void showDidYouMean(String[] urlExpr) {
        mDidYouMeanNames = new ArrayList<String>();
        mDidYouMeanURLs = new ArrayList<String>();

        Pattern p = Pattern.compile("<\\s*a[^>]*href=['\"]([^'\"]+)['\"][^>]*>(.*)</a>");

        for (String match : urlExpr) {
            Matcher m = p.matcher(match);

            if (m.find()) {
                String urlMatch = m.group(1);
                mDidYouMeanURLs.add(urlMatch);
                String name = m.group(2);
                mDidYouMeanNames.add(name);
            }
        }

        // A simulated long click opens the context menu. onCreateContextMenu sees the names and
        // builds the suggestion list.
        mEarthView.performLongClick();
    }

    /**
     * Applies the layer visibilities saved in the layer preferences to the current database, then
     * marks layers ready. It uses the core's same-thread calls, so the database handle is released
     * in the same thread it was taken in.
     */
    public void loadLayers() {
        SharedPreferences settings = getSharedPreferences(Constant.LAYER_PREFS_NAME, MODE_PRIVATE);
        Map<String, ?> keys = settings.getAll();
        int db = mEarthCore.getDatabaseInSameThread();
        for (String key : keys.keySet()) {
            // A missing or non-boolean value is read as false. When the call returns true, the key
            // is removed so it is not applied on later loads.
            if (mEarthCore.setFeatureVisibilityByIDInSameThread(db, key, settings
                    .getBoolean(key, false))) {
                SharedPreferences.Editor ed = settings.edit();
                ed.remove(key);
                ed.commit();
            }
        }
        mEarthCore.releaseDatabaseInSameThread(db);

        // If the layers menu was waiting with a progress dialog, the list opens now and the dialog
        // is dismissed.
        mLayersReady = true;
        if (null != mProgressDialog) {
            showLayerList();
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Marks the core as initialised, which lets runWhenEarthReady run tasks immediately and lets
     * the Clear item check for KML. It is a no-op once the view has been destroyed.
     */
    public void onEndLogin() {
        if (mEarthView != null) {
            mEarthView.onFrameUpdateRequest();
            mEarthCoreInitialized = true;
        }
    }

    /**
     * True for devices whose model is exactly "Droid" or that report the distinct multitouch
     * feature. It decides the tutorial, the tutorial menu item and the core's multitouch flag.
     */
    private boolean hasTrueMultitouch() {
        return android.os.Build.MODEL.compareTo("Droid") == 0
                || getPackageManager().hasSystemFeature("android.hardware.touchscreen.multitouch.distinct");
    }

    /**
     * Runs once the globe is ready. It applies the display settings, swaps the splash for the live
     * UI, loads whatever the launch intent carries or flies to the last camera, then runs the
     * tasks queued through runWhenEarthReady.
     */
    public void earthReady() {
        setTextAndIconScale();
        setImageQuality();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        mEarthCore.SetImageryVisibility(pref.getBoolean(Settings.KEY_IMAGE_VISIBILITY, true));

        // The action bar was hidden in onCreate. It is shown now on tablet UI, and phones keep
        // using the on-screen buttons below.
        if (isTabletUI()) {
            getActionBar().show();
        }

        // Let the sensor decide the orientation from now on.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        // The splash is removed from its parent and the field nulled, so a second earthReady finds
        // nothing to remove.
        if (mSplash != null) {
            mSplash.setVisibility(View.GONE);
            ((ViewManager) mSplash.getParent()).removeView(mSplash);
            mSplash = null;
        }

        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress = null;
        }

        // The film strip is shown only where onCreate enabled it, and the overlay manager is told
        // it is the active panel.
        if (mFilmStrip != null && mUseFilmstrip) {
            mOverlayManager.onShowPanel(OverlayManager.Component.FILMSTRIP);
            mFilmStrip.setVisibility(View.VISIBLE);
        }

        // The tutorial appears only on a first run or after an update, only once per instance, and
        // only on distinct-multitouch devices.
        if (!mTutorialWasDisplayed && isUpdatedVersion()) {
            mTutorialWasDisplayed = true;
            if (mNavigationTips != null && hasTrueMultitouch())
                mNavigationTips.setVisibility(View.VISIBLE);
        }

        // Phones get the look-around toggle, since they have no action bar controls.
        if (!isTabletUI()) {
            mLookaroundButton.setVisibility(View.VISIBLE);
            mLookaroundButton.setOnCheckedChangeListener(new CompoundButton.
                    OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Example: checking the toggle gives i = 1, which selects the "on" drawable
                    // and the look-around string and state. A toast appears only when that string
                    // resource is not empty.
                    int i = (isChecked) ? 1 : 0;
                    mLookaroundButton.setBackgroundDrawable(getResources().
                            getDrawable(lookDrawable[i]));
                    if (getResources().getString(lookString[i]).length() > 0)
                        Toast.makeText(EarthActivity.this, lookString[i],
                                Toast.LENGTH_SHORT).show();
                    mEarthCore.setMotionState(lookState[i]);
                }
            });

            ImageView iv = (ImageView) findViewById(R.id.brand);
            if (iv != null) {
                iv.setVisibility(View.VISIBLE);
            }
        }

        // Phones also get a north button that resets the view. onStreetViewEnabled makes it
        // unclickable while street view is active.
        if (!isTabletUI()) {
            mNorthButton.setVisibility(View.VISIBLE);
            mNorthButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mEarthCore.resetView();
                }
            });
        }

        // The launch intent is tried as a server-start intent, then as content. Only when neither
        // applies does the camera fly to the last saved location.
        Intent intent = getIntent();
        if (!processDatabaseIntent(intent, false) && !processIntent(intent))
            flyToLastLocationOrMyLocation();
        // Replaces the launch intent with an empty one so a later earthReady or resume does not
        // load it again.
        setIntent(new Intent());

        // Set a fixed sun time.
        mEarthCore.setSunFollowTime(false, 0.18f);

        // Tasks queued before the core was ready run here in their queued order, and the queue is
        // then emptied.
        for (final Runnable r : mRunWhenEarthReady) {
            r.run();
        }
        mRunWhenEarthReady.clear();
    }

    /**
     * Marks layers ready and runs the queued layer tasks, such as geo URIs from processGeoUri,
     * before refreshing both layer lists and the menu.
     */
    public void earthLayersReady() {
        mEarthLayersReady = true;
        for (final Runnable r : mRunWhenEarthLayersReady) {
            r.run();
        }
        mRunWhenEarthLayersReady.clear();
        refreshLayers();
    }

    /**
     * If both the alternate database and the proxy are empty, the default server itself failed and
     * the connect error dialog is shown. Otherwise both settings are reset to empty and the core
     * restarts on the default.
     */
    public void openDatabaseFailed() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        String url = pref.getString(Settings.KEY_ALTERNATE_DATABASE, "");
        String proxy = pref.getString(Settings.KEY_PROXY_SERVER, "");
        // Both values are read with "" as the default, so missing keys count as the default
        // server.
        if (url.equals("") && proxy.equals("")) {
            showMessage(DIALOG_CONNECT_FAILED_ERROR);
        } else {
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(Settings.KEY_ALTERNATE_DATABASE, "");
            editor.putString(Settings.KEY_PROXY_SERVER, "");
            editor.commit();
            Toast.makeText(this, R.string.login_default_server, Toast.LENGTH_SHORT).show();
            restart("");
        }
    }

    public void authenticationFailed() {
        showMessage(DIALOG_CONNECT_FAILED_ERROR);
    }

    public void newDatabaseVersion() {
        showMessage(DIALOG_NEW_DATABASE_RESTART);
    }

    /**
     * Asks the VM for a collection. Called on every resume.
     */
    public void triggerGarbageCollection() {
        System.gc();
    }

    /**
     * Builds "language-country" from the current locale, for example "en-US" for en_US or "en-"
     * when there is no country, and passes it to Util for translation. The result goes to the core
     * and to the help URL.
     */
    private String GetCurrentLanguageTag() {
        Locale current = getResources().getConfiguration().locale;
        String languageTag = current.getLanguage() + "-" + current.getCountry();
        return Util.TranslateLanguageTag(languageTag);
    }

    /**
     * Only the bare language code, such as "ja". This is what the font choice and gallery URL use.
     */
    private String GetCurrentLanguage() {
        Locale current = getResources().getConfiguration().locale;
        return current.getLanguage();
    }

    public boolean isLanscapeOrientation() {
        Configuration current = getResources().getConfiguration();
        boolean result = (current.orientation == Configuration.ORIENTATION_LANDSCAPE);
        return result;
    }

    /**
     * StrictMode in onCreate is applied only when this is true.
     */
    public boolean isGingerbreadSdk() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD;
    }

    public boolean isHoneycombSdk() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB;
    }

    public boolean isICSSdk() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * Returns null before Honeycomb, where this activity has no action bar. showActionBar and
     * hideActionBar null-check for that.
     */
    @SuppressLint("NewApi")
    @Override
    public ActionBar getActionBar() {
        return isHoneycombSdk() ? super.getActionBar() : null;
    }

    /**
     * Cached answer for isTabletUI, computed on first use.
     */
    private Boolean isTabletUI;

    /**
     * Every ICS+ device counts as tablet UI, Honeycomb only when the screen layout is extra-large,
     * and older releases never. It chooses the action-bar UI. isTabletScreen, based on dp size,
     * chooses popup versus full-screen behaviour.
     */
    public boolean isTabletUI() {
        if (isTabletUI == null) {
            if (isICSSdk()) {
                isTabletUI = true;
            } else if (isHoneycombSdk()) {
                Configuration current = getResources().getConfiguration();
                isTabletUI = ((current.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                        == Configuration.SCREENLAYOUT_SIZE_XLARGE);
            } else {
                isTabletUI = false;
            }
        }
        return isTabletUI;
    }

    /**
     * Set in onCreate from the smaller screen side being at least 600 dp. It stays false when that
     * step did not run.
     */
    public boolean isTabletScreen() {
        return mIsTabletScreen;
    }

    private LayerListFragment mLayerListFragment;

    /**
     * Shows a new layer list as a dialog tagged "dialog", after removing any previous one. The
     * transaction is added to the back stack so Back closes the dialog.
     */
    public void showLayerList() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        new LayerListFragment(mDatabases).show(ft, "dialog");
    }

    /**
     * The north button cannot be clicked while street view is enabled.
     */
    public void onStreetViewEnabled(boolean enabled) {
        mNorthButton.setClickable(!enabled);
    }

    /**
     * Each stopwatch is reset when its UI appears and read when it goes away, and the elapsed time
     * is sent as an analytics timing.
     */
    private StopWatch mDrawerStopWatch = new StopWatch();
    private StopWatch mStreetViewStopWatch = new StopWatch();
    private StopWatch mSearchResultsStopWatch = new StopWatch();

    /**
     * Only becoming visible is handled: the street view menu is used and the visible time starts.
     * Leaving goes through leaveStreetView.
     */
    public void onStreetViewVisible(boolean visible) {
        if (visible) {
            setMenuTemplate(R.menu.streetview);
            Util.trackEvent(this, "StreetviewVisible");
            mStreetViewStopWatch.reset();
        }
    }

    /**
     * Starting a ground autopilot switches to the ground-level menu, and a cancel or end of ground
     * level switches back. Other states are ignored.
     */
    public void onNavStateChanged(int newState) {
        switch (newState) {
            case NAV_STATE_AUTOPILOT_GROUND_START:
                setMenuTemplate(R.menu.groundlevel);
                break;
            case NAV_STATE_AUTOPILOT_GROUND_CANCEL:
            case NAV_STATE_GROUND_LEVEL_FINISH:
                setMenuTemplate(R.menu.main);
                break;
        }
    }

    /**
     * Switches back to the main menu before asking the core to leave street view, then reports how
     * long street view was visible.
     */
    private void leaveStreetView() {
        setMenuTemplate(R.menu.main);
        mEarthCore.leaveStreetView();
        Util.trackTiming(this, "StreetviewVisibleDuration", mStreetViewStopWatch.timeInMilis());
    }

    /**
     * Gets the ActionBar height, or 0 before Honeycomb.
     */
    private int getActionBarHeight() {
        // Reads the theme's actionBarSize attribute in pixels, releasing the TypedArray
        // afterwards. It stays 0 before Honeycomb and when the attribute is missing.
        int result = 0;
        if (isHoneycombSdk()) {
            // The attribute is resolved against the activity's current theme.
            TypedArray actionbarSizeTypedArray = obtainStyledAttributes(new int[]{
                    android.R.attr.actionBarSize
            });
            result = (int) actionbarSizeTypedArray.getDimension(0, 0f);
            actionbarSizeTypedArray.recycle();
        }
        return result;
    }

    /**
     * Gets the full status bar height.
     */
    private int getStatusBarHeight() {
        // The top of the window's visible frame equals the height taken by the status bar above
        // it. Popups use it to avoid placing content under that bar.
        Rect rect = new Rect();
        Window win = getWindow();
        win.getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

    /**
     * Initialize the action bar for balloon mode.
     *
     * @param fullscreen true iff we want to be in full screen mode, no matter what the size of
     * the screen is
     */
    private void configureActionBarForBalloon(boolean fullscreen) {
        // Balloons that use the action bar (phones, or full screen) restyle it, drop the drawer
        // indicator so Home works as close, and refresh the menu. During a tour the bar, hidden
        // for the tour, is shown so the balloon can be closed.
        if (isHoneycombSdk()) {
            // if the screen is not tablet or full screen then we use the action bar
            // otherwise we just use a popup window.
            if (!isTabletScreen() || fullscreen) {
                ActionBar bar = getActionBar();
                bar.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.action_bar_default_background));
                mDrawerToggle.setDrawerIndicatorEnabled(false);
                invalidateOptionsMenu();
                // mTourActive is set by startTour and cleared by dismissTour.
                if (mTourActive) {
                    showActionBar();
                }
            }
        }
    }

    /**
     * Initialize the action bar for main mode.
     *
     * @param fullscreen true iff we want to be in full screen mode, no matter what the size of
     * the screen is
     */
    private void configureActionBarForMain(boolean fullscreen) {
        // if the screen is not tablet or full screen then we use the action bar
        // otherwise we just use a popup window.
        if (isHoneycombSdk()) {
            // Undoes the balloon styling when the popup closes. During a tour the bar is hidden
            // again.
            if (!isTabletScreen() || fullscreen) {
                ActionBar bar = getActionBar();
                bar.setBackgroundDrawable(getResources().
                        getDrawable(R.drawable.header_bar_bg_80_percent_black));
                bar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
                mDrawerToggle.setDrawerIndicatorEnabled(true);
                invalidateOptionsMenu();
                if (mTourActive) {
                    hideActionBar();
                }
            }
        }
    }

    /**
     * Shows the given content in a popup balloon dialog. If the screen size is not tablet
     * then we show a full screen dialog.
     *
     * @param title title of the dialog
     * @param content content to be displayed
     * @param featureX x coordinate of the feature if it is displayed in balloon mode.
     * @param featureY y coordinate of the feature if it is displayed in balloon mode. this is
     * normalized to (-1,+1).
     * @param fullscreen in this mode, we display the balloon even if the screen is large.
     */
    public void showPopupBalloon(String title, String content, final String baseUrl, final int selection,
            double featureX, double featureY, final boolean fullscreen) {
        // Only tablets get the framed background, since phones show the balloon full screen.
        final int setBackground = isTabletScreen() ? BalloonWebView.FRAME_SET_BACKGROUND
                : BalloonWebView.FRAME_NO_BACKGROUND;
        // Anchor links to "#id" are rewritten first, so a tap on them reaches handleBalloonUrl as
        // a kmlobject URL.
        String modifiedContent = processHtmlAnchors(content);
        // Every touch on the balloon first lets the window stack dismiss the popup if the touch
        // lies outside it, then goes on to the web view as usual.
        final BalloonWebView balloon = new BalloonWebView(this, modifiedContent, baseUrl, setBackground) {
            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                mWindowStack.dismissIfOutside(ev);
                return super.onTouchEvent(ev);
            }
        };
        // Links go to handleBalloonUrl. Only kmlobject links are handled here; others return
        // false.
        balloon.setUrlHandler(new WebViewUrlHandler() {
            @Override
            public boolean handleUrl(String url) {
                return handleBalloonUrl(url, baseUrl);
            }
        });
        // The popup is anchored at the feature's screen position and is full screen on phones or
        // when fullscreen is requested. Status bar and action bar heights are passed for the
        // window stack's placement. On dismiss, the web view is paused, the bar restored and the
        // feature set released in the core.
        mWindowStack.showPopupWindow(balloon, toScreenCoordinates(featureX, featureY),
                !isTabletScreen() || fullscreen,
                getStatusBarHeight(), getActionBarHeight(), new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                balloon.onPause();
                configureActionBarForMain(fullscreen);
                mEarthCore.releaseFeatureSet(selection);
            }
        });
        configureActionBarForBalloon(fullscreen);
        // Recorded for the Fly To item, starting at the first feature of the selection.
        Util.sCurrentFeatureSelection = selection;
        Util.sCurrentFeatureIndex = 0;
        Util.trackEvent(this, "ShowBalloon");
    }

    private boolean handleBalloonUrl(String url, String baseUrl) {
        // Photo overlay links have the form "kmlobject://#<id>".
        boolean ret = false;
        if (url.startsWith(HASH_URL_PREFIX)) {
            // The +1 skips the "#" that processHtmlAnchors keeps after the prefix.
            String featureId = url.substring(HASH_URL_PREFIX.length()+1);
            dismissAllBalloons();
            setMenuTemplate(R.menu.photo_overlay);
            mEarthCore.flyToPhotoOverlay(baseUrl, featureId);
            ret = true;
        }
        return ret;
    }

    private void leavePhotoOverlay() {
        setMenuTemplate(R.menu.main);
        mEarthCore.leavePhotoOverlay();
    }

    private String processHtmlAnchors(String htmlContent) {
        // The photo overlay anchor tag should contain an href starting with '#'
        // Such urls are rewritten as kmlobject://#<id>
        Pattern pHashUrl = Pattern.compile("(href=\")(#[\\w+-=]+\")");
        Matcher m = pHashUrl.matcher(htmlContent);

        StringBuilder modifiedContent = new StringBuilder();
        // lastEnd marks the end of the previous match, so the text between matches is copied once,
        // in order.
        int lastEnd = 0;
        // Group 1 is 'href="' and group 2 is the '#id"' part with its closing quote. The prefix is
        // inserted between them.
        while (m.find()) {
            int startIndex = m.start();
            int endIndex = m.end();
            modifiedContent.append(htmlContent.substring(lastEnd, startIndex));
            modifiedContent.append(m.group(1));
            modifiedContent.append(HASH_URL_PREFIX);
            modifiedContent.append(m.group(2));
            lastEnd = endIndex;
        }
        // write the last part of the string
        modifiedContent.append(htmlContent.substring(lastEnd));
        return modifiedContent.toString();
    }

    /**
     * @param names names of the features to list
     * @param compoundFeatureID selection holding the features
     * @param compoundFeatureX x location of the features
     * @param compoundFeatureY y location of the features
     */
    public void showPopupFeatureList(String[] names, int compoundFeatureID, double compoundFeatureX,
            double compoundFeatureY) {
        // Use the action bar view on small screens, a tab view otherwise.
        final FeatureListTabView view;
        // On small screens from Honeycomb on, the list lives in the action bar. Everywhere else it
        // is a tab view. Both variants dismiss the popup on touches outside it.
        if (!isTabletScreen() && isHoneycombSdk()) {
            view = new FeatureListActionBarView(
                    this, mEarthCore, names, compoundFeatureID, getActionBar()) {
                @Override
                public boolean onTouchEvent(MotionEvent ev) {
                    mWindowStack.dismissIfOutside(ev);
                    return super.onTouchEvent(ev);
                }
            };
        } else {
            view = new FeatureListTabView(
                    this, mEarthCore, names, compoundFeatureID) {
                @Override
                public boolean onTouchEvent(MotionEvent ev) {
                    mWindowStack.dismissIfOutside(ev);
                    return super.onTouchEvent(ev);
                }
            };
        }
        // init runs before the popup is shown, so the view is built when the window stack measures
        // it.
        view.init();
        final FeatureListTabView listView = view;
        // The feature list is full screen on small screens. On dismiss, the view is paused and
        // destroyed and the action bar is restored in non-fullscreen mode.
        mWindowStack.showPopupWindow(view, toScreenCoordinates(compoundFeatureX,
                compoundFeatureY),
                !isTabletScreen(), getStatusBarHeight(), getActionBarHeight(),
                new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        listView.onPause();
                        listView.onDestroy();
                        configureActionBarForMain(false);
                    }
        });
        configureActionBarForBalloon(false);
        Util.sCurrentFeatureSelection = compoundFeatureID;
        Util.sCurrentFeatureIndex = 0;
        // One ShowBalloon event is tracked for each feature name in the list.
        for (int i = 0; i < names.length; i++) {
            Util.trackEvent(this, "ShowBalloon");
        }
    }

    // Convert (x,y) in normalized coordinates to screen coordinates.
    private int[] toScreenCoordinates(double x, double y) {
        // Maps normalized coordinates in [-1, 1] onto the view, with y flipped so +1 is the top.
        // On an 800x600 view, (0, 0) becomes (400, 300) and (-1, 1) becomes (0, 0).
        int[] res = new int[2];
        res[0] = (int) ((x + 1.0) * mEarthView.getWidth() / 2.0);
        res[1] = (int) ((-y + 1.0) * mEarthView.getHeight() / 2.0);
        return res;
    }

    /**
     * Seeds KEY_TEXT_SCALE with the second value of the settings array if it is missing, then
     * passes the parsed float to the core. A value that does not parse is logged and the scale is
     * left as it is.
     */
    private void setTextAndIconScale() {
        String defaultTextScale = getResources().getStringArray(
                R.array.settings_text_scale_values)[1];
        if (!mSettings.contains(Settings.KEY_TEXT_SCALE)) {
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putString(Settings.KEY_TEXT_SCALE, defaultTextScale);
            editor.commit();
        }

        String scaleStr = mSettings.getString(Settings.KEY_TEXT_SCALE, defaultTextScale);
        try {
            float scale = Float.valueOf(scaleStr);
            mEarthCore.setTextAndIconScale(scale);
        } catch (NumberFormatException e) {
            Util.trackException(this, e.getMessage());
            Logger.e(this, "Can't parse text scale: " + scaleStr);
        }
    }

    /**
     * Seeds KEY_IMAGE_QUALITY with the first value of the settings array when no value has been
     * stored, and logs the stored value.
     */
    private void setImageQuality() {
        // Setting this values to be the same as the array in the settings menu
        String [] imageQualityValues =
                getResources().getStringArray(R.array.settings_image_quality_values);
        String defaultImageQualityScale = imageQualityValues[0];

        if (!mSettings.contains(Settings.KEY_IMAGE_QUALITY)) {
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putString(Settings.KEY_IMAGE_QUALITY, defaultImageQualityScale);
            editor.commit();
        }

        String qualityStr = mSettings.getString(Settings.KEY_IMAGE_QUALITY,
                defaultImageQualityScale);

        try {
            int qualityInt = 0;
            Logger.v(this, "Forcing image quality to 0 instead of: " + qualityStr);
            mEarthCore.SetAnisotropicMode(qualityInt);
        } catch (NumberFormatException e) {
            Util.trackException(this, e.getMessage());
            Logger.e(this, "Can't parse image quality: " + qualityStr);
        }
    }

    /**
     * Calls setHomeButtonEnabled(false) through reflection on the action bar's runtime class.
     * getDeclaredMethod finds only methods declared on that exact class, and any failure,
     * including a null action bar, is ignored.
     */
    private void disableActionBarHomeButton() {
        try {
            ActionBar bar = getActionBar();
            Class<?>[] paramTypes = new Class[1];
            paramTypes[0] = boolean.class;
            Method method = bar.getClass().getDeclaredMethod("setHomeButtonEnabled", paramTypes);
            method.invoke(bar, false);
        } catch (Exception e) {
            // do nothing.
        }
    }

    /**
     * True from startTour until dismissTour. It decides whether balloon changes show or hide the
     * action bar.
     */
    private boolean mTourActive = false;
    private TourController mTourController;

    public TourController getTourController() {
        return mTourController;
    }

    /**
     * The action bar is hidden for the tour before the controller starts playing the given feature
     * selection.
     */
    public void startTour(int featureSelection) {
        mTourActive = true;
        if (isHoneycombSdk()) {
            getActionBar().hide();
        }
        mTourController.startTour(featureSelection);
        Util.trackEvent(this, "StartTour");
    }

    /**
     * Stops playback only. The action bar and the KML results stay until dismissTour.
     */
    public void stopTour() {
        mTourController.stopTour();
    }

    /**
     * Restores the action bar, clears the tour's KML and marks the tour over.
     */
    public void dismissTour() {
        if (isHoneycombSdk()) {
            getActionBar().show();
        }
        mEarthCore.clearKmlResults();
        mTourActive = false;
    }

    private AuthManager mAuthManager;
    /**
     * Looks up the account named in KEY_EARTHBUILDER_ACCOUNT among the device accounts of the
     * configured type. Returns null when the setting is missing or no account matches.
     */
    private Account getCurrentAccount() {
        String accountName = PreferenceManager.getDefaultSharedPreferences(this)
                .getString(Settings.KEY_EARTHBUILDER_ACCOUNT, null);
        AccountManager am = AccountManager.get(this);
        Account[] accounts = am.getAccountsByType(Constant.GOOGLE_ACCOUNT_TYPE);
        Account currentAccount = null;
        for (Account a : accounts) {
            if (a.name.equals(accountName)) {
                currentAccount = a;
                break;
            }
        }
        return currentAccount;
    }

    /**
     * Refetch the current auth token. The auth callback is called later once
     * the request is processed.
     */
    private void refreshAuthToken() {
        // Runs on ordinary resumes. With a matching account, a login is started and mAuthCallback
        // handles the result.
        Account currentAccount = getCurrentAccount();
        // If earthbuilder is not enabled, then we need to clear
        // the databases.
        if (currentAccount != null) {
            mAuthManager.doLogin(currentAccount);
        } else {
            RemoveAllEarthBuilderDatabase();
            mAuthManager.invalidate();
        }
    }

    protected AuthManager getAuthManager() {
        return mAuthManager;
    }

    FilmStrip getFilmStrip() {
        return mFilmStrip;
    }

    NavigationTips getNavigationTips() {
        return mNavigationTips;
    }

    DrawerLayout getSlidingPanel() {
        return mLayersDrawer;
    }

    public CallbackProxy getCallbackProxy() {
        return mCallbackProxy;
    }

    public void dismissAllBalloons() {
        if (mWindowStack != null) {
            mWindowStack.dismissAll();
        }
    }

    /**
     * Created only in debug builds on the tablet path, so setStreamingProgress does nothing
     * elsewhere.
     */
    private TextView mStreamingProgress;
    public void setStreamingProgress(String suffix) {
        if (mStreamingProgress != null) {
            mStreamingProgress.setText(suffix);
        }
    }

    /**
     * Stack of popup windows (balloons and feature lists). isActive is false while a popup is
     * open, and dismissAll closes them all.
     */
    private WindowStack mWindowStack;

    //
    // Layer drawer
    //

    private DrawerLayout mLayersDrawer;
    private ActionBarDrawerToggle mDrawerToggle;
    private View mLayersContainer;

    /**
     * Opens or closes the drawer holding the layer list. Only reached when the layout has a drawer
     * and layers are loaded.
     */
    private void toggleLayersDrawer() {
        if (mLayersDrawer.isDrawerOpen(mLayersContainer))
            mLayersDrawer.closeDrawer(mLayersContainer);
        else
            mLayersDrawer.openDrawer(mLayersContainer);
    }

    /**
     * Null-checked because getActionBar returns null before Honeycomb.
     */
    private void showActionBar() {
        ActionBar bar = getActionBar();
        if (bar != null) {
            bar.show();
        }
    }

    private void hideActionBar() {
        ActionBar bar = getActionBar();
        if (bar != null) {
            bar.hide();
        }
    }

    //
    // Search
    //

    private SearchView mSearchView;
    /**
     * True only while clearSearchResults runs, so the query listener ignores the "" that clearing
     * puts into the field.
     */
    private boolean mIsClearingSearchResults = false;

    /**
     * Created once in onCreate and reused. It is added to and removed from the search_results
     * container as it is shown and hidden.
     */
    private SearchResultsFragment mSearchResultsFragment;
    /**
     * Tracks whether the fragment is attached, so show and hide never add or remove it twice.
     */
    private boolean mSearchResultsVisible = false;

    /**
     * Loads new results into the fragment, reveals the list button and stops the spinner started
     * on submit, and closes the layer drawer. The panel itself opens only through
     * showSearchResults.
     */
    public void setSearchResults(String baseUrl, String html) {
        mSearchResultsFragment.setContent(baseUrl, html);
        if (mSearchView != null) {
            mSearchView.setSearchListButtonVisibility(true);
            mSearchView.setProgressBarVisibility(false);
        }
        if (mLayersDrawer != null) mLayersDrawer.closeDrawers();
    }

    /**
     * Used by the search list menu item and the widget's list button.
     */
    public void toggleSearchResults() {
        if (mSearchResultsVisible) {
            hideSearchResults();
        } else {
            showSearchResults();
        }
    }

    /**
     * The overlay manager is told about the search panel even when the panel is already visible.
     */
    public void showSearchResults() {
        mOverlayManager.onShowPanel(OverlayManager.Component.SEARCH);
        // The first show adds the fragment, starts the visible-time stopwatch and tracks the
        // event.
        if (!mSearchResultsVisible) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.search_results, mSearchResultsFragment);
            ft.commit();
            mSearchResultsVisible = true;
            mSearchResultsStopWatch.reset();
            Util.trackEvent(this, "SearchResultsVisible");
        }
    }

    /**
     * Hiding removes the fragment, tells the overlay manager the panel is gone and reports how
     * long the results were visible.
     */
    public void hideSearchResults() {
        if (mSearchResultsVisible) {
            mOverlayManager.dismissPanel();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.remove(mSearchResultsFragment);
            ft.commit();
            mSearchResultsVisible = false;
            Util.trackTiming(this, "SearchResultsDuration",
                    mSearchResultsStopWatch.timeInMilis());
        }
    }

    /**
     * Tasks waiting for earthReady and for earthLayersReady. Both lists are touched only on the UI
     * thread, are run in order and are then cleared.
     */
    private List<Runnable> mRunWhenEarthReady = new ArrayList<Runnable>();
    private List<Runnable> mRunWhenEarthLayersReady = new ArrayList<Runnable>();

    /**
     * Posts to the UI thread, then runs the task at once when the core is initialised, otherwise
     * queues it for earthReady.
     */
    public void runWhenEarthReady(final Runnable r) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mEarthCoreInitialized) {
                    r.run();
                } else {
                    mRunWhenEarthReady.add(r);
                }
            }
        });
    }

    /**
     * Nests in runWhenEarthReady, so a task runs only once the core is ready and the layers are
     * loaded, or is queued for earthLayersReady.
     */
    public void runWhenEarthLayersReady(final Runnable r) {
        runWhenEarthReady(new Runnable() {
            @Override
            public void run() {
                if (mEarthLayersReady) {
                    r.run();
                } else {
                    mRunWhenEarthLayersReady.add(r);
                }
            }
        });
    }

    /**
     * Removes KML results and every EarthBuilder database, asks for a redraw, then refreshes the
     * layer lists and menu to match.
     */
    public void clearMap() {
        mEarthCore.clearKmlResults();
        RemoveAllEarthBuilderDatabase();
        mEarthView.onFrameUpdateRequest();
        refreshLayers();
    }

    /**
     * Hides the panel, empties the search field and query, tells the core to drop its results and
     * requests a frame. The finally block resets the guard flag even if a step throws.
     */
    private void clearSearchResults() {
        // The guard is set before the field is emptied, because emptying it fires
        // onQueryTextChange.
        try {
            mIsClearingSearchResults = true;
            hideSearchResults();
            if (mSearchView != null) {
                if (mSearchView.getQuery().length() != 0) {
                    mSearchView.setSearchListButtonVisibility(false);
                    mSearchView.setQuery("", false);
                }
            }
            mSearchQuery = null;
            if (mSearchView != null)
                mSearchView.setSearchListButtonVisibility(false);
            mEarthCore.clearSearchResults();
            mEarthView.onFrameUpdateRequest();
        } finally {
            mIsClearingSearchResults = false;
        }
    }

    /**
     * Reads the widget's text when there is a widget, and the stored field otherwise.
     */
    public String getSearchQuery() {
        return mSearchView == null ? mSearchQuery : mSearchView.getQuery().toString();
    }

    /**
     * With a widget, the query is shown without submitting it and focus moves to the globe view;
     * otherwise it is only stored.
     */
    public void setSearchQuery(String query) {
        if (mSearchView == null) {
            mSearchQuery = query;
        } else {
            mSearchView.setQuery(query, false);
            mEarthView.requestFocus();
        }
    }

    //
    // Earth Gallery
    //

    public void openEarthGallery() {
        // Opens the gallery activity with a directory URL localised by the bare language code.
        Util.trackEvent(this, "EarthGallery");
        Intent intent = new Intent(this, EarthGalleryActivity.class);
        intent.putExtra("gallery_url",
                "http://www.google.com/gadgets/directory?synd=earth&cat=featured&preview=on&hl="
                + GetCurrentLanguage());
        startActivity(intent);
    }

    //
    // Earth builder
    //

    public boolean isEarthbuilderAvailable() {
        // Available once an account name has been stored in the settings, even if that account is
        // no longer on the device.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        String account = pref.getString(Settings.KEY_EARTHBUILDER_ACCOUNT, null);
        return account != null;
    }

    /**
     * Shows the database list with the current token provider. Tapping a row adds or removes the
     * database in its tag, closes the dialog and requests a redraw.
     */
    public void openEarthBuilderMenu() {
        Util.trackEvent(this, "EarthBuilder");
        // Make sure GEBDatabaseListFragment click listeners know whether authed or not.
        mAuthManager.getAuthToken();
        // The dialog uses EARTHBUILDER_DIALOG_TAG, so closeEarthBuilderDialog and
        // onSaveInstanceState can find and remove it.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        new GEBDatabaseListFragment(mAuthManager.getTokenProvider(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only views whose tag is a GEBDatabase act on a click. Other clicks are
                        // ignored.
                        Object tag = v.getTag();
                        if (tag instanceof GEBDatabase) {
                            GEBDatabase db = (GEBDatabase) tag;
                            if (db.isEnabled()) {
                                RemoveEarthBuilderDatabase(db);
                            } else {
                                AddEarthBuilderDatabase(db);
                            }
                            closeEarthBuilderDialog();
                            mEarthView.onFrameUpdateRequest();
                        }
                    }
                }).show(ft, EARTHBUILDER_DIALOG_TAG);
    }

    //
    // Maps Engine Globes
    //

    public boolean isMapsPortableAvailable() {
        // True when the portable server package is installed. It decides whether the globes menu
        // item is shown.
        boolean maps_engine_installed = false;
        try {
            getPackageManager()
                    .getApplicationInfo(Constant.PORTABLE_SERVER_PACKAGE_NAME, 0);
            maps_engine_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            // Do nothing. m4b is not installed.
        }
        return maps_engine_installed;
    }

    /**
     * Shown under the shared EarthBuilder tag, so it is removed like the database list.
     */
    public void openMapsEngineGlobes() {
        Util.trackEvent(this, "MapsEngine");
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        (new MapsEngineList()).show(ft, EARTHBUILDER_DIALOG_TAG);
    }

    //
    // Content providers
    //

    public void refreshLayers() {
        // Refreshes the drawer's list and any layer list dialog, then invalidates the menu because
        // layer changes affect the Clear item.
        mLayerListFragment.refreshLayers();
        Fragment dialog = getSupportFragmentManager().findFragmentByTag("dialog");
        // The fragment tagged "dialog" is assumed to be the layer list that showLayerList adds
        // under that tag.
        if (dialog != null) ((LayerListFragment) dialog).refreshLayers();
        invalidateOptionsMenu();
    }

    //
    // DrawerListener
    //

    @Override
    public void onDrawerClosed(View drawerView) {
        // Each drawer event is forwarded to the toggle when one exists. Closing also reports how
        // long the drawer was open.
        if (mDrawerToggle != null) {
            mDrawerToggle.onDrawerClosed(drawerView);
        }
        Util.trackTiming(this, "LayerDrawerOpenDuration", mDrawerStopWatch.timeInMilis());
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        if (mDrawerToggle != null) {
            mDrawerToggle.onDrawerOpened(drawerView);
        }
        // The stopwatch starts on open and is read in onDrawerClosed.
        mDrawerStopWatch.reset();
        Util.trackEvent(this, "LayerDrawerOpened");
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        if (mDrawerToggle != null) {
            mDrawerToggle.onDrawerSlide(drawerView, slideOffset);
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        if (mDrawerToggle != null) {
            mDrawerToggle.onDrawerStateChanged(newState);
        }
    }

    /**
     * Query value that onNewIntent puts into the search field without running a search.
     */
    private static final String VOICE_SEARCH_IGNORE_RESULT = "####";
    /**
     * Cleared by the first onStart, so one analytics session is started per activity instance.
     */
    private boolean mNeedNewSession = true;
    /**
     * Set in onCreate from the API level. It decides whether the film strip is linked to the tips
     * and shown in earthReady.
     */
    private boolean mUseFilmstrip = false;
    private OverlayManager mOverlayManager;
}
