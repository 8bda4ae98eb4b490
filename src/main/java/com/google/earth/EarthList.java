package com.google.earth;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Activity super class for all the first-level activities that display
 * lists.
 *
 */
public abstract class EarthList extends ListActivity {
  
  /**
   * Selected feature, -1 while none is held. This must be released manually, typically from
   * in onDestroy().
   */
  protected int mSelection = -1;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.feature_list);
    // getAdapter() runs inside this onCreate, so subclasses must be able to build their adapter
    // before the rest of their own onCreate runs.
    setListAdapter(getAdapter());
    
    ListView list = getListView();
    // Zero divider height removes the row separators.
    list.setDividerHeight(0);
    list.setFocusable(true);
    registerForContextMenu(list);
    list.setTextFilterEnabled(true);
  
  }
  
  /**
   * Subclasses must override this to provide the ListAdapter for this
   * activity.
   */
  public abstract ListAdapter getAdapter();
  
  @Override
  public void onDestroy() {
    super.onDestroy();
    // Releases the selection feature once the activity is finished.
    Util.earthCore.releaseFeature(mSelection);
  }
  
  /**
   * Gets the feature ID for the feature selected from the list.
   */
  public int getSelection() {
    return mSelection;
  }
  
  /**
   * Releases the selection's feature ID so it does not leak.
   */
  public void releaseSelection() {
    // A negative value means nothing is held. Setting -1 makes a repeat call a no-op. mSelection
    // starts at -1 until a subclass sets it.
    if (mSelection >= 0) {
      Util.earthCore.releaseFeature(mSelection);
      mSelection = -1;
      finish();
    }
  }

}
