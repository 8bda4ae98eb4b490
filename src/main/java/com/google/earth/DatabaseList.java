/*
 * Lets the user pick which earth database server to use, add or remove server URLs they typed in,
 * and set a proxy. onCreate builds the list from a built-in default entry plus the URLs stored as
 * keys in a private preferences file. It then checks the row whose URL matches the saved alternate
 * database, or row 0 if none matches. onPause rewrites that file from the adapter. onBackPressed
 * stores the checked URL in the default preferences and starts EarthActivity. The options menu
 * opens dialogs that append a URL to the adapter or save the proxy string.
 */
package com.google.earth;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Activity to manage the earth databases.
 *
 */
public class DatabaseList extends ListActivity {

  /**
   * Matched against the upper-cased input, so a scheme in any letter case is accepted; it is
   * lower-cased before being prepended to input that has no scheme.
   */
  private static final String HTTP_PREFIX = "HTTP://";
  private static final String HTTPS_PREFIX = "HTTPS://";
  /**
   * Private preferences file whose keys are the user-added URLs; the stored values are never read.
   */
  public static final String PREFS_NAME = "DatabasesPrefs";
  public static final String DATABASES_LIST = "DatabasesList";
  private ArrayAdapter<DatabaseInfo> mAdapter;

  // Dialogs identifications
  private static final int DIALOG_ADD_DATABASE = 1;
  private static final int DIALOG_SET_PROXY = 2;

  // Menu item identifications
  private static final int MENU_ADD = 1;
  private static final int MENU_REMOVE = 2;
  private static final int MENU_PROXY = 3;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.database_list);

    // The default entry is always at index 0; the fallback selection here and the reselection
    // after a remove rely on that.
    List<DatabaseInfo> databases = new ArrayList<DatabaseInfo>();
    // Add the default server as a database
    databases.add(new DatabaseInfo(getResources().getText(
      R.string.database_default).toString(), true));
    getStoredDatabases(databases);

    // Initialize the adapter
    mAdapter = new ArrayAdapter<DatabaseInfo>(this,
       android.R.layout.simple_list_item_single_choice, databases);
    setListAdapter(mAdapter);
    ListView view = getListView();
    view.setItemsCanFocus(false);
    view.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

    SharedPreferences prefs = PreferenceManager
      .getDefaultSharedPreferences(this);
    boolean selected = false;
    // An empty string is what onBackPressed stores when the default server is chosen. In
    // single-choice mode, if several rows share the URL, the last match stays checked.
    String previously_selected_server = prefs.getString(
      Settings.KEY_ALTERNATE_DATABASE, "");
    for (int i = 0; i < databases.size(); i++) {
      if (databases.get(i).getUrl().equals(previously_selected_server)) {
        view.setItemChecked(i, true);
        selected = true;
      }
    }

    // Set default server as selected if no server was selected previously.
    if (!selected) {
      view.setItemChecked(0, true);
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    Util.trackView(this);
  }

  @Override
  protected void onPause() {
    super.onPause();

    // Save the user added databases to the preferences
    List<DatabaseInfo> userDatabases = new ArrayList<DatabaseInfo>();
    // Only non-default entries with a negative record id are kept. Because saveStoredDatabases
    // clears the file first, removed rows also vanish from storage.
    for (int i = 0; i < mAdapter.getCount(); i++) {
      DatabaseInfo db_info = mAdapter.getItem(i);
      // Add as manually inserted database
      if (!db_info.isDefaultServer() && db_info.getRecordId() < 0) {
        userDatabases.add(mAdapter.getItem(i));
      }
    }
    saveStoredDatabases(userDatabases);
  }

  @Override
  public void onBackPressed() {
    SharedPreferences prefs =
        PreferenceManager.getDefaultSharedPreferences(this);
    SharedPreferences.Editor editor = prefs.edit();
    // The selection is written only for entries with a negative record id; the default server is
    // saved as "". super.onBackPressed is not called, so this activity is not finished here;
    // EarthActivity is started instead.
    DatabaseInfo db_info = mAdapter.getItem(getListView()
        .getCheckedItemPosition());

    // Save selected database on preferences.
    if (db_info != null && db_info.getRecordId() < 0) {
      editor.putString(Settings.KEY_ALTERNATE_DATABASE, db_info
          .isDefaultServer() ? "" : db_info.getUrl());
      editor.commit();
    }
    startActivity(new Intent(this, EarthActivity.class));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    menu.add(Menu.NONE, MENU_ADD, Menu.NONE, R.string.database_menu_add)
        .setIcon(android.R.drawable.ic_menu_add);
    menu.add(Menu.NONE, MENU_REMOVE, Menu.NONE, R.string.database_menu_remove)
        .setIcon(android.R.drawable.ic_menu_delete);
    menu.add(Menu.NONE, MENU_PROXY, Menu.NONE, R.string.database_menu_proxy)
        .setIcon(android.R.drawable.ic_menu_directions);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case MENU_ADD:
        showDialog(DIALOG_ADD_DATABASE);
        break;
      case MENU_REMOVE:
        // After a removal, row 0 (the default server) is checked so that a valid selection
        // remains.
        DatabaseInfo db_info = mAdapter.getItem(getListView()
           .getCheckedItemPosition());
        if (db_info != null) {
          if (db_info.isDefaultServer()) {
            Toast.makeText(this, R.string.database_no_delete,
              Toast.LENGTH_SHORT).show();
          } else {
            mAdapter.remove(db_info);
            getListView().setItemChecked(0, true);
          }
        } else {
          Logger.e(this, "DatabaseInfo is null");
        }
        break;
      case MENU_PROXY:
        showDialog(DIALOG_SET_PROXY);
        break;
      default:
        return false;
    }
    return true;
  }

  @Override
  protected Dialog onCreateDialog(int id) {
    // Unknown ids leave the dialog null.
    Dialog dialog = null;
    switch (id) {
      case DIALOG_ADD_DATABASE:
        dialog = makeDialogAddDatabase();
        break;
      case DIALOG_SET_PROXY:
        dialog = makeDialogSetProxy();
        break;
    }
    return dialog;
  }

  /** Makes a dialog to inform the user to add a database. */
  private Dialog makeDialogAddDatabase() {
    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    dialog.setTitle(R.string.database_message);
    final EditText edit = new EditText(this);
    dialog.setView(edit);
    dialog.setPositiveButton(getString(android.R.string.ok),
      new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
          String url = edit.getText().toString();
          if (!url.toUpperCase().startsWith(HTTP_PREFIX)
             && !url.toUpperCase().startsWith(HTTPS_PREFIX)) {
            url = HTTP_PREFIX.toLowerCase() + url;
          }
          // The new row is persisted only by the next onPause. Adding the same URL twice gives two
          // rows, but they collapse into one preferences key when saved.
          mAdapter.add(new DatabaseInfo(url));
        }
    });
    dialog.setNegativeButton(getString(android.R.string.cancel),
      new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) { }
      });
    // Cannot be dismissed with back; only the two buttons close it.
    dialog.setCancelable(false);
    return dialog.create();
  }

  /** Makes a dialog to inform the user to add a proxy. */
  private Dialog makeDialogSetProxy() {
    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    dialog.setTitle(R.string.database_proxy_message);
    final EditText edit = new EditText(this);
    SharedPreferences prefs = PreferenceManager
        .getDefaultSharedPreferences(this);
    // The text is pre-filled with the current proxy, or empty if none is stored. The activity
    // reuses managed dialogs, so this read happens only when the dialog is first built.
    String proxy = prefs.getString(Settings.KEY_PROXY_SERVER, "");
    edit.setText(proxy);
    dialog.setView(edit);
    dialog.setPositiveButton(getString(android.R.string.ok),
      new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
          // Saved as typed, with no scheme check; an empty string is stored as-is.
          String proxy = edit.getText().toString();
          // Save the proxy on preferences
          SharedPreferences prefs = PreferenceManager
            .getDefaultSharedPreferences(DatabaseList.this);
          SharedPreferences.Editor editor = prefs.edit();
          editor.putString(Settings.KEY_PROXY_SERVER, proxy);
          editor.commit();
        }
      });
    dialog.setNegativeButton(getString(android.R.string.cancel),
      new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) { }
      });
    dialog.setCancelable(false);
    return dialog.create();
  }

  /** Reads the manually inserted databases from the preferences.
   *
   * @param list list to fill
   */
  private void getStoredDatabases(List<DatabaseInfo> list) {
    SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
    // Key order in the map is unspecified, so user entries may come back in a different order than
    // they were added.
    Map<String, ?> stored = settings.getAll();
    if (stored != null) {
      Set<String> sites = stored.keySet();
      for (String site : sites) {
        list.add(new DatabaseInfo(site));
      }
    }
  }

  /**
   * Saves the list of sites to the persistent store
   */
  private void saveStoredDatabases(List<DatabaseInfo> list) {
    SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    // Clearing first makes the file mirror the given list exactly.
    editor.clear();
    for (DatabaseInfo db_info : list) {
      // Only the key carries data.
      editor.putBoolean(db_info.getUrl(), false);
    }
    editor.commit();
  }

}
