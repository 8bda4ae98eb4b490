/*
 * Shows the app's settings screen, built from an XML preference resource, and wires each
 * preference, looked up by its key, to its behaviour. onCreate builds a progress dialog and loads
 * the preferences, and onResume attaches the listeners. Those listeners log tracking events, pass
 * new values to the shared core in Util.earthCore when it is not null, open web pages through
 * startWebIntent, and fill the account list from AccountManager. The dialog field links the
 * clear-cache click, its worker thread and onDestroy, which closes the dialog if it is still up.
 */
package com.google.earth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;

import java.util.Locale;

public class Settings extends PreferenceActivity {

  // Public Keys
  // These can be used to get the default values of a setting such as:
  // PreferenceManager.getDefaultSharedPreferences(this).getBoolean(KEY_USE_SENSORS, false);
  public static final String KEY_PROXY_SERVER = "settings.proxy_server";
  public static final String KEY_USE_SENSORS = "settings.use_sensors";
  public static final String KEY_USE_HTTPS = "settings.use_https";
  public static final String KEY_IMAGE_QUALITY = "settings.image_quality";
  public static final String KEY_DATA_CACHE_SIZE = "settings.data_cache_size";
  public static final String KEY_TEXT_SCALE = "settings.text_scale";
  public static final String KEY_IMAGE_VISIBILITY = "settings.imagery_visibility";
  public static final String KEY_ALTERNATE_DATABASE = "settings.alternate_database";
  public static final String KEY_SETTINGS_SECTION = "settings.settings_section";
  public static final String KEY_EARTHBUILDER_ACCOUNT = "settings.earthbuilder_account";
  public static final String KEY_EARTHBUILDER_SIGNOUT = "settings.earthbuilder_signout";

  // The default size of the data cache in MB
  public static final int DEFAULT_DATA_CACHE_SIZE = 1;
  
  // Private Keys
  private static final String KEY_CLEAR = "settings.clear";
  private static final String KEY_TERMS = "settings.terms";
  private static final String KEY_PRIVACY = "settings.privacy";
  private static final String KEY_ABOUT = "settings.about";
  private static final String KEY_GOOGLE_LOCATION = "settings.google_location";

  /**
   * Created once per activity instance, shown by the clear-cache click, then cancelled by the
   * worker thread when clearing ends, or by onDestroy if it is still showing.
   */
  private ProgressDialog mDialog;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mDialog = new ProgressDialog(this);
    mDialog.setMessage(getString(R.string.msg_clear_cache));
    // Not cancelable, so the user cannot dismiss it while the cache is being cleared; only the
    // worker thread or onDestroy closes it.
    mDialog.setCancelable(false);
    // Must run before onResume, because every findPreference call there expects these keys to
    // exist and dereferences the result without a null check.
    addPreferencesFromResource(R.xml.settings);
  }

  @Override
  public void onStart() {
    super.onStart();
    Util.trackView(Settings.this);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onResume() {
    super.onResume();

    // Listeners are set in onResume, so they are installed again each time the activity returns to
    // the foreground; each setter replaces the previous listener.
    PreferenceManager manager = getPreferenceManager();
    manager.findPreference(KEY_CLEAR).setOnPreferenceClickListener(
        new Preference.OnPreferenceClickListener() {
          public boolean onPreferenceClick(Preference preference) {
            mDialog.show();
            Util.trackEvent(Settings.this, "ClearCache");
            // Out of courtesy lets clear the cache in an other thread so the UI
            // looks closer to responsive
            new Thread(new Runnable() {
              public void run() {
                // Make sure we are connected to the core and that we have never
                // been
                // destroyed
                if (Util.earthCore != null) {
                  Util.earthCore.clearCache();
                }
                // Runs whether or not the core was present, so the dialog shown before the thread
                // started always gets closed.
                mDialog.cancel();
              }
            }).start();
            // Returning true marks the click as handled.
            return true;
          }
        });
    
    // Set the about text version
    String versionName;
    try {
      String packageName = getApplicationInfo().packageName;
      // Reads the versionName of this app's own package to put into the about title.
      versionName = getPackageManager().getPackageInfo(packageName,
          PackageManager.GET_META_DATA).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      Logger.e(this, "PackageInfo not found, setting versionName to 1.0", e);
      // Falls back to "1.0" so the about title still formats when the package lookup fails.
      versionName = "1.0";
    }
    // The about_info string is a format with one placeholder; for example, versionName "2.1" is
    // substituted where the placeholder sits.
    String aboutInfoText = String.format(getString(R.string.about_info), versionName);
    manager.findPreference(KEY_ABOUT).setTitle(aboutInfoText);

    // Set the links to the different websites
    manager.findPreference(KEY_TERMS).setOnPreferenceClickListener(
        new Preference.OnPreferenceClickListener() {
          public boolean onPreferenceClick(Preference preference) {
            Util.trackEvent(Settings.this, "TermsAndConditions");
            startWebIntent(getString(R.string.menu_terms), "http://m.google.com/toscountry");
            return true;
          }
        });
    
    manager.findPreference(KEY_PRIVACY).setOnPreferenceClickListener(
        new Preference.OnPreferenceClickListener() {
          public boolean onPreferenceClick(Preference preference) {
            Util.trackEvent(Settings.this, "Privacy");
            // Only the language part of the locale is used; for example, a locale of en_US gives
            // "en" in the page path.
            String tag =  GetCurrentLanguage();     
            startWebIntent(getString(R.string.settings_about_privacy),
                "http://www.google.com/intl/" + tag + "/policies/privacy/");
            return true;
          }
        });
    
    // Now set any class specific listeners
    manager.findPreference(KEY_IMAGE_VISIBILITY).setOnPreferenceClickListener(
        new Preference.OnPreferenceClickListener() {
          public boolean onPreferenceClick(Preference preference) {
            if(Util.earthCore != null) {
              // The cast assumes the preference under this key is declared as a checkbox; its
              // current checked state is sent to the core.
              CheckBoxPreference pref = (CheckBoxPreference) preference;
              Util.earthCore.SetImageryVisibility(pref.isChecked());
            }
            return true;
          }
        });
    manager.findPreference(KEY_USE_HTTPS).setOnPreferenceClickListener(
        new Preference.OnPreferenceClickListener() {
          public boolean onPreferenceClick(Preference preference) {
            if(Util.earthCore != null) {
              CheckBoxPreference pref = (CheckBoxPreference) preference;
              Util.earthCore.SetHTTPS(pref.isChecked());
            }
            return true;
          }
        });    
    manager.findPreference(KEY_DATA_CACHE_SIZE).setOnPreferenceChangeListener(
        new Preference.OnPreferenceChangeListener() {
          // newVal is the selected entry value as a string, before it is stored; returning true
          // lets it be saved even when parsing fails.
          public boolean onPreferenceChange(Preference preference, Object newVal) {
            Util.trackEvent(Settings.this, "CacheSize");
            Logger.i(this, "new cache size " + newVal);
            ListPreference pref = (ListPreference) preference;
            try {
              if (Util.earthCore != null) {
                // For example, a selected value of "50" becomes 50, which is passed on as the
                // cache size in megabytes.
                int megabytes = Integer.valueOf((String)newVal);
                Util.earthCore.setDiskCacheSize(megabytes);
              }
            } catch (NumberFormatException ex) {
              // getValue still returns the previously stored value here, because the new one is
              // saved only after this listener returns true.
              Logger.e(this, "Can't parse cache size" + pref.getValue());
            }
            return true;
          }
        });
    manager.findPreference(KEY_TEXT_SCALE).setOnPreferenceChangeListener(
        new Preference.OnPreferenceChangeListener() {
          public boolean onPreferenceChange(Preference preference, Object newVal) {
            Util.trackEvent(Settings.this, "TextScale");
            ListPreference pref = (ListPreference) preference;
            try {
              if (Util.earthCore != null) {
                // For example, "1.5" is parsed to 1.5f and sent as the scale for both text and
                // icons.
                float scale = Float.valueOf((String)newVal);
                Util.earthCore.setTextAndIconScale(scale);
              }
            } catch (NumberFormatException ex) {
              Logger.e(this, "Can't parse text scale" + pref.getValue());
            }
            return true;
          }
        });
    manager.findPreference(KEY_IMAGE_QUALITY).setOnPreferenceChangeListener(
        new Preference.OnPreferenceChangeListener() {
          public boolean onPreferenceChange(Preference preference, Object newVal) {
            Util.trackEvent(Settings.this, "ImageQuality");
            ListPreference pref = (ListPreference) preference;
            try {              
              // The selected value is ignored; the anisotropic mode is always forced to 0
              Logger.v(this, "Forcing image quality to 0 instead of: " + newVal);
              if(Util.earthCore != null)
                  Util.earthCore.SetAnisotropicMode(0);
            } catch (NumberFormatException ex) {
              Logger.e(this, "Can't parse image quality" + pref.getValue());
            }
            return true;
          }
        });
    
    Preference dbSelector = manager.findPreference(KEY_ALTERNATE_DATABASE);
    // Tapping this preference launches DatabaseList through the attached intent; no click listener
    // is needed.
    dbSelector.setIntent(new Intent(this, DatabaseList.class));
    Preference googleLocation = manager.findPreference(KEY_GOOGLE_LOCATION);
    PreferenceCategory section =
        (PreferenceCategory) manager.findPreference(KEY_SETTINGS_SECTION);
    
    // Only set up the "Google Location Service" button if this device supports it
    if (googleLocation != null) {
      // The listener is installed when the helper reports the service as available, or when there
      // is no section to remove the item from; otherwise the item is taken off the screen.
      if (section == null || GoogleLocationSettingHelper.isAvailable(this)) {
        googleLocation.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
          public boolean onPreferenceClick(Preference preference) {
            GoogleLocationSettingHelper.openGoogleLocationService(Settings.this);
            return true;
          }
        });
      } else {
        section.removePreference(googleLocation);
      }
    }
    
    // EarthBuilder account switcher
    final Preference earthbuilderSignout = manager.findPreference(KEY_EARTHBUILDER_SIGNOUT);
    final ListPreference earthbuilderAccount =
        (ListPreference) manager.findPreference(KEY_EARTHBUILDER_ACCOUNT);
    AccountManager accManager = AccountManager.get(this);
    // With no accounts of this type, the array is empty and the list offers no choices.
    Account[] accounts = accManager.getAccountsByType(Constant.GOOGLE_ACCOUNT_TYPE);
    int size = accounts.length;
    String[] names = new String[size];
    for (int i = 0; i < size; i++) {
      names[i] = accounts[i].name;
    }
    earthbuilderAccount.setEntries(names);
    // Entries and values are the same names, so the stored preference value is the account name
    // itself.
    earthbuilderAccount.setEntryValues(names);
    earthbuilderAccount.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
      public boolean onPreferenceChange(Preference preference, Object newValue) {
        Util.trackEvent(Settings.this, "EarthBuilderAccount");
        ListPreference pref = (ListPreference) preference;
        String newAccount = (String) newValue;
        // The summary shows the chosen account name, and sign-out becomes possible once an account
        // is picked.
        pref.setSummary(newAccount);
        earthbuilderSignout.setEnabled(true);
        return true;
      }
    });
    // Restores the summary from the stored value; with nothing stored, getValue is null and no
    // account name is shown.
    earthbuilderAccount.setSummary(earthbuilderAccount.getValue());
    
    // EarthBuilder signout button
    earthbuilderSignout.setEnabled(earthbuilderAccount.getValue() != null);
    earthbuilderSignout.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
      public boolean onPreferenceClick(Preference preference) {
        Util.trackEvent(Settings.this, "EarthBuilderSignout");
        preference.setEnabled(false);
        earthbuilderAccount.setSummary(null);
        // Clearing the value removes the stored account, so the next onResume finds null and
        // disables sign-out; finish then closes the screen.
        earthbuilderAccount.setValue(null);
        finish();
        return true;
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The dialog can still be showing if the activity is destroyed while the clear-cache thread
    // runs.
    if (mDialog.isShowing()) {
      mDialog.cancel();
    }
  }

  private String GetCurrentLanguage() {
    // Returns the language code of the locale in the current configuration
    Locale locale = getResources().getConfiguration().locale;
    // Returns only the language code, with no country or variant.
    return locale.getLanguage();
  }

  /**
   * Builds an explicit intent for WebViewActivity that carries the page URL and the screen title
   * as extras.
   */
  private void startWebIntent(String title, String url) {
    Intent webIntent = new Intent();
    webIntent.putExtra(WebViewActivity.URL_Content, url);
    webIntent.putExtra(Constant.TITLE_Key, title);
    webIntent.setClass(this, WebViewActivity.class);
    startActivity(webIntent);
  }

}
