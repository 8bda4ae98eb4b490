package com.google.earth;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Populates a multi-tabbed container of WebViews containing HTML content of
 * features.
 */
public class FeatureListTabView extends FrameLayout
    implements
      ViewPager.OnPageChangeListener,
      EarthCore.FeatureIconListener,
      TabWidget.OnTabSelectionChanged {

  // Constants ////////////////////////////////////////////////////////////////

  // Resources and views
  protected Activity mActivity; // context
  protected View mRootView;
  protected HorizontalScrollView mTabScroller;
  protected TabWidget mTabWidget;
  protected ViewPager mPager;
  protected ImageView mLeftFade;
  protected ImageView mRightFade;

  protected EarthCore mEarthCore;
  protected String[] mFeatureNames;
  protected FeatureListAdapter mAdapter;
  protected ListView mList;
  /**
   * This value is fixed for the view's life. onDestroy releases it.
   */
  protected final int mSelection; // Passed into mEarthCore feature methods

  // Set of all webViews that can be created; a pause event will be sent
  // to all webViews so background processing can be
  // stopped -- not just the ones that have been made the active tab.
  protected ArrayList<View> mViews = new ArrayList<View>();

  // inactive tab images are greyed out
  protected final LightingColorFilter mInactiveFilter;

  // Scroll offset of a selected tab, as a fraction of this view's width.
  private static final double TAB_WIDTH_RATIO = .15;

  // Constructors /////////////////////////////////////////////////////////////

  public FeatureListTabView(Activity parent, EarthCore core,
      String[] featureNames, int selection) {
    super(parent);
    mActivity = parent;
    mEarthCore = core;
    mFeatureNames = featureNames;
    mSelection = selection;
    // This multiplies each RGB channel by 0x80/0xff and adds nothing, so a white icon (255)
    // becomes grey (128).
    mInactiveFilter = new LightingColorFilter(0xff808080, 0x000000);

    LayoutInflater inflater =
        (LayoutInflater) parent.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    mRootView = inflater.inflate(R.layout.feature_list_tabhost, null);
    addView(mRootView);

    mTabScroller =
        (HorizontalScrollView) mRootView.findViewById(R.id.tab_scroller);
    mTabWidget = (TabWidget) mRootView.findViewById(R.id.tabs);
    mPager = (ViewPager) mRootView.findViewById(R.id.tabcontent);
    mLeftFade = (ImageView) mRootView.findViewById(R.id.left_fade);
    mRightFade = (ImageView) mRootView.findViewById(R.id.right_fade);
    mPager.setOnPageChangeListener(this);
  }

  // FeatureListTabView ///////////////////////////////////////////////////////

  // Initializes view once we have mSelection/mFeatureNames.
  protected void init() {
    for (int i = 0; i < mFeatureNames.length; i++) {
      // Creates the content view of each tab.
      String tag = mSelection + ":" + i;
      View v = createTabContent(tag); // WebView w/content
      mViews.add(v);

      // Per-tab bitmap (arrives asynchronously).
      mTabWidget.addView(createTabIndicatorView(mFeatureNames[i]));
      // The icon arrives later through onFeatureIconReady, with i as the tab index.
      mEarthCore.getFeatureBitmap(this, mSelection, i);
    }

    // The TabPagerAdapter maps the x'th tab to mViews[x].
    mPager.setAdapter(new TabPagerAdapter());
    mTabWidget.setTabSelectionListener(this);

    // Newly created Pager is shown on tab[0].
    selectTabAndScroll(0);
  }

  /* ViewPager methods *******************************************************/

  public void onPageSelected(int position) {
    selectTabAndScroll(position);
  }

  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // Not used.
  }

  public void onPageScrollStateChanged(int state) {
    // Not used.
  }

  /* Interface methods *******************************************************/

  public void onPause() {
    pauseAllWebViews(true /* pause */);
  }

  public void onResume() {
    pauseAllWebViews(false /* resume */);
  }

  private void pauseAllWebViews(boolean pause) {
    for (int i = 0; i < mViews.size(); i++) {
      pauseWebView(i, pause);
    }
  }

  /**
   * Pauses or resumes the WebView at the given index.
   */
  private void pauseWebView(int index, boolean pause) {
    // This cast assumes every entry was built by createTabContent as a BalloonWebView.
    BalloonWebView webView = (BalloonWebView) mViews.get(index);
    if (webView != null) {
      if (pause) {
        webView.onPause();
      } else {
        webView.onResume();
      }
    }
  }

  /**
   * Updates the selected pager and highlighting of the selected tab.
   *
   * @param selected The tab selected by the user.
   */
  private void selectTabAndScroll(int selected) {
    Util.sCurrentFeatureIndex = selected;
    mTabWidget.setCurrentTab(selected);

    // Only the active webView stays resumed.
    for (int i = 0; i < mViews.size(); i++) {
      // Pause is true for every index except the selected one.
      pauseWebView(i, selected != i /* pause */);
    }

    for (int i = 0; i < mTabWidget.getTabCount(); i++) {
      View tabView = mTabWidget.getChildTabViewAt(i);
      ImageView imageView = (ImageView) tabView.findViewById(R.id.icon);

      if (selected != i) {
        // Grey-out every non-active tab.
        imageView.setColorFilter(mInactiveFilter);
      } else {
        // Bring the active tab to full brightness
        imageView.setColorFilter(null);
        // Scroll to the active tab's left edge.
        int scrollPixels = tabView.getLeft();
        if (selected != 0) {
          // The offset keeps part of the previous tab visible. With a width of 1000, the scroll
          // stops 150 px left of the tab's left edge; the double result is narrowed to int.
          scrollPixels -= getMeasuredWidth() * TAB_WIDTH_RATIO;
        }
        mTabScroller.smoothScrollTo(scrollPixels, 0);
      }
    }

    // Show the fades on the sides that have more tabs.
    if (selected == 0) {
      // First tab: nothing to the left.
      mLeftFade.setVisibility(View.INVISIBLE);
      mRightFade.setVisibility(View.VISIBLE);
    } else if (selected == mTabWidget.getTabCount() - 1) {
      // Last tab: nothing to the right.
      mLeftFade.setVisibility(View.VISIBLE);
      mRightFade.setVisibility(View.INVISIBLE);
    } else {
      // Tabs on both sides.
      mLeftFade.setVisibility(View.VISIBLE);
      mRightFade.setVisibility(View.VISIBLE);
    }
  }

  // Called when tab[x] is selected. Scrolls the pager.
  public void onTabSelectionChanged(int tabIndex, boolean clicked) {
    // If the page doesn't change, no onPageSelected callback fires. The direct call below covers
    // that case, and running it twice has the same effect.
    mPager.setCurrentItem(tabIndex, true);
    selectTabAndScroll(tabIndex);
  }

  public void onDestroy() {
    // This releases the selection passed to the constructor. The core feature methods must not be
    // used afterwards.
    mEarthCore.releaseFeature(mSelection);
  }

  /**
   * Creates the indicator view of a tab with the given label.
   */
  private View createTabIndicatorView(String label) {
    LayoutInflater inflater =
        (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View tabIndicator =
        inflater.inflate(R.layout.tab_indicator_holo, mTabWidget, false);
    TextView title = (TextView) tabIndicator.findViewById(R.id.title);
    title.setText(label);
    ImageView icon = (ImageView) tabIndicator.findViewById(R.id.icon);
    if (icon != null) {
      // Empty drawable until the feature bitmap arrives.
      icon.setImageDrawable(new BitmapDrawable(mActivity.getResources()));
      icon.setVisibility(View.VISIBLE);
    }
    return tabIndicator;
  }

  // Protected classes ////////////////////////////////////////////////////////

  /**
   * Custom adapter that sets the mapping between tab index and tab contents
   * (i.e. WebView). This is set by the {@code init} method.
   */
  protected class TabPagerAdapter extends PagerAdapter {

    /**
     * Returns the number of pages/tabs available for the pager/widget.
     */
    public int getCount() {
      // This must match mViews.size(), since positions index mViews directly.
      return mFeatureNames.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // Adds the WebView for the passed in position value.
      View view = mViews.get(position);
      // The views are prebuilt and reused, so destroyItem only detaches them and never discards
      // them.
      container.addView(view);
      return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      // Removes the corresponding view.
      View view = mViews.get(position);
      container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      // instantiateItem returns the view itself as the page key.
      return view.equals(object);
    }
  }

  /**
   * Holds a bitmap with the matrix used to scale it.
   */
  protected class BitmapMatrix {
    // Member variables ///////////////////////////////////////////////////////

    private Bitmap mBitmap;
    private Matrix mMatrix;

    // Constructors ///////////////////////////////////////////////////////////

    BitmapMatrix(Bitmap bitmap, Matrix matrix) {
      mBitmap = bitmap;
      mMatrix = matrix;
    }

    // Getters/setters ////////////////////////////////////////////////////////

    public Bitmap getBitmap() {
      return mBitmap;
    }

    public Matrix getMatrix() {
      return mMatrix;
    }

    /**
     * Returns the proper scale type for the bitmap found in the matrix.
     *
     * @return CENTER_INSIDE if the bitmap is wider than the maximum icon size,
     *         MATRIX otherwise.
     */
    public ImageView.ScaleType getScale() {
      int maxSize =
          mActivity.getResources().getDimensionPixelSize(
              R.dimen.feature_icon_max_size);
      // CENTER_INSIDE ignores the image matrix, so the KML scale is applied only when the bitmap
      // fits within the maximum size.
      return mBitmap.getWidth() > maxSize ? ImageView.ScaleType.CENTER_INSIDE
          : ImageView.ScaleType.MATRIX;
    }
  }

  // EarthCore.FeatureIconListener (API) /////////////////////////////////////

  public void onFeatureIconReady(KmlIcon icon, int index) {
    // Updates the icon for the tab containing the bitmap.
    View tabView = mTabWidget.getChildTabViewAt(index);
    ImageView imageView = (ImageView) tabView.findViewById(R.id.icon);
    if (imageView != null) {
      BitmapMatrix bm = getBitmapMatrix(icon);
      imageView.setImageBitmap(bm.getBitmap());
      imageView.setImageMatrix(bm.getMatrix());
      imageView.setScaleType(bm.getScale());
      imageView.invalidate();
    }
  }

  // Custom stuff /////////////////////////////////////////////////////////////

  /**
   * Creates the content view of a tab.
   *
   * @param tag Ex: {@code <featureSelectionID>:<tabPosition>}.
   * @return The view representing the tab content for the passed in tag.
   */
  public View createTabContent(String tag) {
    // A non-numeric part throws NumberFormatException.
    String[] selectionStrings = tag.split(":");
    String[] contents = mEarthCore.getFeatureContent(
        Integer.parseInt(selectionStrings[0]), Integer.parseInt(selectionStrings[1]));
    // contents[0] is the HTML and contents[1] is its base URL.
    String content = contents[0];
    String baseUrl = contents[1];
    return new BalloonWebView(mActivity, content, baseUrl, BalloonWebView.FRAME_NO_BACKGROUND);
  }

  protected BitmapMatrix getBitmapMatrix(KmlIcon icon) {
    Bitmap bitmap = icon.getBitmap();
    Matrix mat = new Matrix();

    // Scales below 1 are enlarged before the common 0.6 factor is applied.
    float kmlScale = icon.getScale();
    // For example, scale 0.2 gives 0.5 and then 0.3. Scale 1.0 gives 0.6, and scale 2.0 gives 1.2,
    // which is clamped to 1.0.
    float kmlScale2 = (kmlScale >= 1.0f) ? kmlScale
        : (kmlScale / Constant.ICON_SCALE_NORMALIZATION);
    kmlScale2 = Math.min(1.0f, kmlScale2 * Constant.ICON_SCALE_BIAS); // don't scale up

    // Scale around the bitmap's center.
    mat.setScale(kmlScale2, kmlScale2, bitmap.getWidth() / 2,
        bitmap.getHeight() / 2);
    return new BitmapMatrix(bitmap, mat);
  }
}
