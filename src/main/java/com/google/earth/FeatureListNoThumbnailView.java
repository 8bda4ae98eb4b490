/*
 * Pages through features one at a time without the thumbnail tab strip. It hides the tab container
 * and shows an "n / total" counter that follows the pager.
 */
package com.google.earth;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

public class FeatureListNoThumbnailView extends FeatureListTabView
{
  /**
   * Field initializers run after the superclass constructor returns, so mRootView is already set
   * here.
   */
  protected TextView navText = (TextView)this.mRootView.findViewById(R.id.nav_text);

  public FeatureListNoThumbnailView(Activity activity, EarthCore core, String[] features, int selection)
  {
    super(activity, core, features, selection);
    this.navText.setVisibility(View.VISIBLE);
    updateNavText(0);
  }

  private void updateNavText(int index) {
    // Index is zero-based and the addition runs before the string concatenation, so index 2 with 5
    // features shows "3 / 5".
    this.navText.setText(index + 1 + " / " + this.mFeatureNames.length);
  }

  protected void setUpAdapter()
  {
    this.mRootView.findViewById(R.id.tabs_container).setVisibility(View.GONE);
    this.mPager.setAdapter(new TabPagerAdapter());
  }

  @Override
  public void onPageSelected(int position) {
    super.onPageSelected(position);
    // The base handling runs first, then the counter is brought in line with the new page.
    updateNavText(position);
  }
}
