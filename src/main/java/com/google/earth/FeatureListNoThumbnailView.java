package com.google.earth;

import android.app.Activity;
import android.widget.TextView;

import com.google.earth.R;

public class FeatureListNoThumbnailView extends FeatureListTabView
{
  /**
   * Field initializers run after the superclass constructor returns, so mRootView is already set
   * here.
   */
  protected TextView navText = (TextView)this.mRootView.findViewById(R.id.nav_text);

  public FeatureListNoThumbnailView(Activity activity, EarthCore core, String[] features, int initialTourIndex)
  {
    super(activity, core, features, initialTourIndex);
    this.navText.setVisibility(0);
    updateNavText(0);
  }

  /**
   * Shows a 1-based position, e.g. index 0 of 5 features reads "1 / 5".
   */
  private void updateNavText(int tourIndex) {
    this.navText.setText(tourIndex + 1 + " / " + this.mFeatureNames.length);
  }

  protected void setUpAdapter()
  {
    this.mRootView.findViewById(R.id.tabs_container).setVisibility(8);
    this.mPager.setAdapter(new TabPagerAdapter());
  }

  @Override
  public void onPageSelected(int position) {
    super.onPageSelected(position);
    updateNavText(position);
  }
}
