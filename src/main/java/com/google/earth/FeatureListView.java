/*
 * Builds a panel that fills its parent and holds a list of feature names, with FeatureListAdapter
 * supplying the rows and their icons. Tapping a row asks Util.earthCore to get that feature,
 * passing the activity, the held selection, the row position and the row's name. The selection is
 * given back through onDestroy or releaseSelection, and setWindowStack must be called before
 * touches arrive so touches outside the panel can dismiss it.
 */
package com.google.earth;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * Shows a list of features.
 */
public class FeatureListView extends FrameLayout {
  public static final String FEATURE_NAMES = "list";
  private ListView mList;
  private FeatureListAdapter mAdapter;
  private Activity mActivity;
  private int mListWidth;
  private int mListHeight;
  /**
   * Separate from the adapter's own copy, so releasing here does not reset the adapter's value,
   * and the reverse holds too.
   */
  private int mSelection;
  private WindowStack mWindowStack;

  /**
   * Empty constructor; the parameterized constructor is the one in use.
   */
  public FeatureListView() {
    super(null);
    mListWidth = 0;
    mListHeight = 0;
  }

  // Constructors /////////////////////////////////////////////////////////////

  public FeatureListView(Activity parent, String[] featureNames, int selection) {
    super(parent);
    mActivity = parent;

    mList = new ListView(mActivity);
    mAdapter = new FeatureListAdapter(mList, R.layout.feature_item,
        R.id.item_name, selection, featureNames);
    mSelection = selection;
    mList.setAdapter(mAdapter);
    mList.setDividerHeight(0); // Do not show horizontal line between items.
    mList.setFocusable(true);
    mList.setTextFilterEnabled(true);
    mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      public void onItemClick(AdapterView<?> parent, View view, int position,
          long id) {
        // mSelection is read when the click happens, so a value changed by releaseSelection is
        // what gets passed.
        Util.earthCore.getFeature(mActivity, mSelection, position,
            mAdapter.getName(position));
      }
    });
    mList.setLayoutParams(new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

    // This view fills its parent.
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        (ViewGroup.MarginLayoutParams) this.generateDefaultLayoutParams());
    params.width = FrameLayout.LayoutParams.MATCH_PARENT;
    params.height = FrameLayout.LayoutParams.MATCH_PARENT;
    this.setLayoutParams(params);

    setBackgroundResource(R.drawable.dialog_full_holo_dark);
    addView(mList);
  }

  public void onDestroy() {
    Util.earthCore.releaseFeature(mSelection);
  }

  // Getters/setters //////////////////////////////////////////////////////////

  public int getSelection() {
    return mSelection;
  }

  public void releaseSelection() {
    // The guard makes repeated calls release the selection only once.
    if (mSelection >= 0) {
      Util.earthCore.releaseFeature(mSelection);
      mSelection = -1;
    }
  }

  /**
   * Lets the WindowStack dismiss this view when touched outside its bounds.
   */
  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // Requires setWindowStack first, since mWindowStack is used without a null check; the
    // dismissal check runs before the default touch handling.
    mWindowStack.dismissIfOutside(ev);
    return super.onTouchEvent(ev);
  }

  public void setWindowStack(WindowStack s) {
    mWindowStack = s;
  }

  public int getListWidth() {
    return mListWidth;
  }

  public int getListHeight() {
    return mListHeight;
  }
}
