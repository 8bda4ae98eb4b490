/*
 * Drives the server list screen directly. It adds a server through the add dialog, tries to remove
 * the checked default, checks the added entry and presses Back, then builds a second list after
 * pausing the first. Back writes the checked server to the settings.alternate_database preference
 * and starts EarthActivity. The first list must be paused before the second is built.
 */
package com.google.earth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DatabaseListTest {

  @Test
  public void addedServerIsChosenOnBackAndTheDefaultCannotBeRemoved() {
    ActivityController<DatabaseList> controller =
        Robolectric.buildActivity(DatabaseList.class).setup();
    DatabaseList list = controller.get();
    ListView view = list.getListView();

    list.onOptionsItemSelected(new RoboMenuItem(1)); // MENU_ADD
    AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
    EditText edit = (EditText) shadowOf(add).getView();
    edit.setText("globe.example.org");
    add.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // The dialog's click is handled through the main looper, so the looper is drained before the
    // rows are counted.
    ShadowLooper.idleMainLooper();
    assertEquals(2, view.getCount());
    assertEquals("http://globe.example.org", view.getItemAtPosition(1).toString());

    // The default server is checked, and removing it is refused.
    list.onOptionsItemSelected(new RoboMenuItem(2)); // MENU_REMOVE
    assertEquals(list.getString(R.string.database_no_delete), ShadowToast.getTextOfLatestToast());
    assertEquals(2, view.getCount());

    // Checking row 1 before Back is what makes the added server the one that is saved.
    view.setItemChecked(1, true);
    list.onBackPressed();
    assertEquals("http://globe.example.org", PreferenceManager.getDefaultSharedPreferences(list)
        .getString("settings.alternate_database", null));
    Intent next = shadowOf(list).getNextStartedActivity();
    assertEquals(EarthActivity.class.getName(), next.getComponent().getClassName());

    // Pausing stores the added server; a new list shows it again.
    controller.pause();
    DatabaseList again = Robolectric.buildActivity(DatabaseList.class).setup().get();
    // The second list shows both rows again and has row 1 checked.
    assertEquals(2, again.getListView().getCount());
    assertTrue(again.getListView().isItemChecked(1));
  }
}
