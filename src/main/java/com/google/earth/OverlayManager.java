package com.google.earth;

import android.view.View;

import com.google.earth.widget.FilmStrip;
import com.google.earth.widget.NavigationTips;

/**
 * Keeps one panel at a time over the map. The filmstrip yields its place to the navigation
 * tutorial and to the search results, and the search results close the tutorial; the filmstrip
 * comes back once the panel in front of it is dismissed.
 */
public class OverlayManager {
  public enum Component {
    FILMSTRIP,
    NAVIGATION_TUTORIAL,
    SEARCH,
  }

  private final EarthActivity mActivity;
  private Component mCurrentPanel = null;
  /** Set once the filmstrip has been shown; another panel then only borrows its place. */
  private boolean mFilmStripShown = false;

  public OverlayManager(EarthActivity activity) {
    mActivity = activity;
  }

  public void onShowPanel(Component component) {
    FilmStrip filmStrip = mActivity.getFilmStrip();
    NavigationTips tips = mActivity.getNavigationTips();
    if (component == Component.FILMSTRIP) {
      mFilmStripShown = true;
      filmStrip.setActive(true);
    } else {
      filmStrip.setActive(false);
      if (component == Component.SEARCH && tips != null) {
        tips.setVisibility(View.GONE);
      }
    }
    mCurrentPanel = component;
  }

  public void dismissPanel() {
    NavigationTips tips = mActivity.getNavigationTips();
    if (mCurrentPanel == Component.NAVIGATION_TUTORIAL && tips != null) {
      tips.setVisibility(View.GONE);
    }
    mCurrentPanel = null;
    if (mFilmStripShown) {
      mActivity.getFilmStrip().setActive(true);
    }
  }
}
