package com.google.earth;

import android.app.Activity;
import android.widget.TextView;

import com.weixing.ditu.R;

public class FeatureListNoThumbnailView extends FeatureListTabView
{
  /**
   * Field initializers run after the superclass constructor returns, so rootView is already set
   * here.
   */
  protected TextView navText = (TextView)this.rootView.findViewById(R.id.nav_text);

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
    this.navText.setText(tourIndex + 1 + " / " + this.features.length);
  }

  @Override
  protected void setUpAdapter()
  {
    this.rootView.findViewById(R.id.tabs_container).setVisibility(8);
    this.viewPager.setAdapter(new FeatureListPagerAdapter(this));
  }

  @Override
  public void onPageSelected(int position) {
    super.onPageSelected(position);
    updateNavText(position);
  }
}
