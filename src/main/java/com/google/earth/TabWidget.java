package com.google.earth;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Horizontal strip of tab indicator views. A click on a tab reports its index to the selection
 * listener; setCurrentTab marks one tab as selected. (android.widget.TabWidget keeps its listener
 * interface package-private, so it cannot be used from here.)
 */
public class TabWidget extends LinearLayout {

  /**
   * Told which tab the user picked.
   */
  public interface OnTabSelectionChanged {
    /**
     * @param tabIndex index of the tab, in the order the tabs were added
     * @param clicked true when the user clicked the tab
     */
    void onTabSelectionChanged(int tabIndex, boolean clicked);
  }

  private OnTabSelectionChanged mSelectionListener;

  // Shared by all tabs: the clicked view's position among the children is the tab index.
  private final OnClickListener mTabClickListener = new OnClickListener() {
    @Override
    public void onClick(View tab) {
      if (mSelectionListener != null) {
        mSelectionListener.onTabSelectionChanged(indexOfChild(tab), true);
      }
    }
  };

  public TabWidget(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
  }

  public void setTabSelectionListener(OnTabSelectionChanged listener) {
    mSelectionListener = listener;
  }

  /**
   * Adds a tab indicator view at the end of the strip and makes it report clicks.
   */
  @Override
  public void addView(View tab) {
    tab.setFocusable(true);
    tab.setOnClickListener(mTabClickListener);
    super.addView(tab);
  }

  /**
   * Marks the tab at the given index as selected and all the others as not selected.
   */
  public void setCurrentTab(int index) {
    for (int i = 0; i < getChildCount(); i++) {
      getChildAt(i).setSelected(i == index);
    }
  }

  public int getTabCount() {
    return getChildCount();
  }

  public View getChildTabViewAt(int index) {
    return getChildAt(index);
  }
}
