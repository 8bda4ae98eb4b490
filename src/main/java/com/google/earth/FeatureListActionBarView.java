package com.google.earth;

import android.app.ActionBar;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

/**
 * Feature list for small screens: the features are picked from the action bar's drop-down list
 * instead of the tab strip, which is hidden. The drop-down and the pager follow each other. The
 * caller puts the action bar back into standard navigation when the list is dismissed.
 */
public class FeatureListActionBarView extends FeatureListTabView
    implements ActionBar.OnNavigationListener {

  private final ActionBar mActionBar;
  // One slot per feature; a slot stays null until onFeatureIconReady fills it.
  private final KmlIcon[] mIcons;
  private final NavigationAdapter mNavigationAdapter;

  public FeatureListActionBarView(Activity parent, EarthCore core,
      String[] featureNames, int selection, ActionBar actionBar) {
    super(parent, core, featureNames, selection);
    mActionBar = actionBar;
    mIcons = new KmlIcon[featureNames.length];
    mNavigationAdapter = new NavigationAdapter();
  }

  @Override
  protected void init() {
    super.init();
    hideTabStrip();
    mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
    mActionBar.setListNavigationCallbacks(mNavigationAdapter, this);
  }

  /**
   * The tab strip still tracks the selection, but the action bar shows it, so the strip and its
   * fades stay hidden.
   */
  private void hideTabStrip() {
    mTabScroller.setVisibility(View.GONE);
    mLeftFade.setVisibility(View.GONE);
    mRightFade.setVisibility(View.GONE);
  }

  // Called when a feature is picked from the drop-down. Moves the pager.
  @Override
  public boolean onNavigationItemSelected(int itemPosition, long itemId) {
    mPager.setCurrentItem(itemPosition, true);
    return true;
  }

  @Override
  public void onPageSelected(int position) {
    // The tab selection shows the fades again.
    super.onPageSelected(position);
    hideTabStrip();
    if (mActionBar.getSelectedNavigationIndex() != position) {
      mActionBar.setSelectedNavigationItem(position);
    }
  }

  @Override
  public void onFeatureIconReady(KmlIcon icon, int index) {
    super.onFeatureIconReady(icon, index);
    mIcons[index] = icon;
    mNavigationAdapter.notifyDataSetChanged();
  }

  /**
   * Rows of the drop-down: each feature's icon and name.
   */
  private class NavigationAdapter extends ArrayAdapter<String> {

    NavigationAdapter() {
      super(mActionBar.getThemedContext(), R.layout.spinner_dropdown_item, R.id.dropdown_text,
          mFeatureNames);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      return showIcon(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
      return showIcon(super.getDropDownView(position, convertView, parent), position);
    }

    private View showIcon(View row, int position) {
      ImageView imageView = (ImageView) row.findViewById(R.id.dropdown_icon);
      if (mIcons[position] == null) {
        imageView.setImageDrawable(null);
      } else {
        BitmapMatrix bm = getBitmapMatrix(mIcons[position]);
        imageView.setImageBitmap(bm.getBitmap());
        imageView.setImageMatrix(bm.getMatrix());
        imageView.setScaleType(bm.getScale());
      }
      return row;
    }
  }
}
