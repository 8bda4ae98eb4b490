/*
 * A FrameLayout that inflates a horizontal tab strip above a ViewPager and keeps the two in step.
 * addView appends a page and a tab at the same index, and both the pager adapter and the tabs read
 * the shared mViews list. A swipe reaches onPageSelected and a tab tap reaches
 * onTabSelectionChanged; both call selectTabAndScroll, which dims the unselected tab icons,
 * scrolls the strip to the selected tab and, when fading is enabled, shows or hides the edge
 * fades.
 */
package com.google.earth;

import android.app.Activity;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabbedViewPager extends FrameLayout implements
    ViewPager.OnPageChangeListener,
    TabWidget.OnTabSelectionChanged {

  /**
   * The fraction of this view's measured width kept to the left of the selected tab after
   * scrolling; for example, a width of 1000 px leaves 150 px.
   */
  private static final double TAB_WIDTH_RATIO = .15;
  
  protected Activity mActivity;
  protected View mRootView;
  protected HorizontalScrollView mTabScroller;
  protected RelativeLayout mTabsContainer;
  protected TabWidget mTabWidget;
  protected ViewPager mPager;
  protected FeatureListAdapter mAdapter;
  protected ImageView mLeftFade;
  protected ImageView mRightFade;
  protected boolean mEnableFade;
  /**
   * Index i here matches tab i and pager position i, because addView appends to both together.
   */
  protected List<ContentView> mViews = new ArrayList<ContentView>();
  /**
   * Multiplies each colour channel by 0x80/0xFF, about half, which darkens the icons of unselected
   * tabs.
   */
  protected final LightingColorFilter mInactiveFilter = new LightingColorFilter(0xFF808080, 0);

  public TabbedViewPager(Activity parent, boolean enableFade) {
    super(parent);
    mActivity = parent;
    mEnableFade = enableFade;
    LayoutInflater inflater = (LayoutInflater) parent.getSystemService(
        Activity.LAYOUT_INFLATER_SERVICE);

    mRootView = inflater.inflate(R.layout.tabbed_viewpager,
        null);
    addView(mRootView);
    mTabScroller = (HorizontalScrollView) mRootView.findViewById(R.id.tab_scroller);
    mTabsContainer = (RelativeLayout) mRootView.findViewById(R.id.tabs_container);
    mTabWidget = (TabWidget) mRootView.findViewById(R.id.tabs);
    mPager = (ViewPager) mRootView.findViewById(R.id.tabcontent);
    mLeftFade = (ImageView) mRootView.findViewById(R.id.left_fade);
    mRightFade = (ImageView) mRootView.findViewById(R.id.right_fade);
    // Without fading, both fade images are removed from layout for good; selectTabAndScroll then
    // leaves them alone.
    if (!mEnableFade) {
      mLeftFade.setVisibility(View.GONE);
      mRightFade.setVisibility(View.GONE);
    }
    // Listens in both directions: pager swipes update the tabs, and tab selections move the pager.
    mPager.setOnPageChangeListener(this);
    mPager.setAdapter(new TabPagerAdapter());
    mTabWidget.setTabSelectionListener(this);
  }

  public void addView(String title, View view) {
    mViews.add(new ContentView(title, view));
    mTabWidget.addView(createTabIndicatorView(title));

    // With only one view the tab strip is not made visible; from the second view on, each addition
    // marks tab 0 as selected and scrolls the strip.
    if (mViews.size() > 1) {
      mTabsContainer.setVisibility(View.VISIBLE);
      selectTabAndScroll(0);
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset,
      int positionOffsetPixels) {
    // Nothing to do for now
  }

  @Override
  public void onPageSelected(int position) {
    selectTabAndScroll(position);
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    // Nothing to do for now
  }

  private void selectTabAndScroll(int selected) {
    mTabWidget.setCurrentTab(selected);
    for (int i = 0; i < mTabWidget.getTabCount(); i++) {
      View tab = mTabWidget.getChildTabViewAt(i);
      ImageView icon = (ImageView) tab.findViewById(R.id.icon);
      if (selected != i) {
        icon.setColorFilter(mInactiveFilter);
      } else {
        icon.setColorFilter(null);
        // Scroll the panel
        int offset = tab.getLeft();
        if (selected != 0) {
          // For example, a tab whose left edge is at 400 in a 1000 px wide view scrolls to 400 -
          // 150 = 250; the first tab scrolls to its own left edge.
          offset -= getMeasuredWidth() * TAB_WIDTH_RATIO;
        }
        mTabScroller.smoothScrollTo(offset, 0);
      }
    }

    if (mEnableFade) {
      // The first tab hides the left fade and the last hides the right one; with a single tab, the
      // first branch applies.
      if (selected == 0) {
        mLeftFade.setVisibility(View.INVISIBLE);
        mRightFade.setVisibility(View.VISIBLE);
      } else if (selected == mTabWidget.getTabCount() - 1) {
        mLeftFade.setVisibility(View.VISIBLE);
        mRightFade.setVisibility(View.INVISIBLE);
      } else {
        mLeftFade.setVisibility(View.VISIBLE);
        mRightFade.setVisibility(View.VISIBLE);
      }
    }
  }

  protected class TabPagerAdapter extends PagerAdapter {
    @Override
    public int getCount() {
      return mViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // The page's own view serves as the adapter's key object, so isViewFromObject can compare by
      // equality.
      View view = mViews.get(position).getView();
      container.addView(view);
      return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      // Only detached from the container; the view stays in mViews and is added again when the
      // page is re-created.
      View view = mViews.get(position).getView();
      container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view.equals(object);
    }
  }

  private class ContentView {
    private String mTitle;
    private View mView;

    public ContentView(String title, View view) {
      mTitle = title;
      mView = view;
    }

    public String getTitle() {
      return mTitle;
    }

    public View getView() {
      return mView;
    }
  }

  @Override
  public void onTabSelectionChanged(int tabIndex, boolean clicked) {
    // Animates the pager to the tab's page; if the page changes, onPageSelected may also run
    // selectTabAndScroll.
    mPager.setCurrentItem(tabIndex, true);
    selectTabAndScroll(tabIndex);
  }

  private View createTabIndicatorView(String label) {
    LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(
        Activity.LAYOUT_INFLATER_SERVICE);
    // Inflated against the tab widget for layout parameters but not attached; addView attaches it.
    View tabIndicator = inflater.inflate(R.layout.tab_indicator_holo, mTabWidget, false);
    TextView tv = (TextView) tabIndicator.findViewById(R.id.title);
    tv.setText(label);
    
    // Blank icon, tinted by the inactive filter when the tab is not selected
    ImageView icon = (ImageView) tabIndicator.findViewById(R.id.icon);
    if (icon != null) {
      // An empty bitmap drawable, so the icon slot exists for selectTabAndScroll to tint.
      icon.setImageDrawable(new BitmapDrawable(mActivity.getResources()));
      icon.setVisibility(View.VISIBLE);
    }
    return tabIndicator;
  }
}
