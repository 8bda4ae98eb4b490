package com.google.earth.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.earth.Logger;
import com.google.earth.R;

import java.lang.reflect.Field;

/**
 * Enhanced SearchView which features a search results list button and
 * a progress bar.
 */
public class SearchView extends android.widget.SearchView {
  private LinearLayout mSearchPlate;
  private ImageView mListButton;
  private ProgressBar mProgressBar;

  public SearchView(Context context) {
    this(context, null);
  }

  public SearchView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Reach into the private SearchView internals to get the search plate
    // layout.
    try {
      // The plate is a private field of android.widget.SearchView, reached by reflection. If it is
      // missing or inaccessible, the error is only logged and the view works without the extra
      // controls.
      Field searchPlateField =
        this.getClass().getSuperclass().getDeclaredField("mSearchPlate");
      if (searchPlateField != null) {
        searchPlateField.setAccessible(true);
        Object searchPlateObject = searchPlateField.get(this);
        if (searchPlateObject != null) {
          mSearchPlate = (LinearLayout) searchPlateObject;
        }
      }
    } catch (NoSuchFieldException e) {
      Logger.e(this, "Unable to find field: " + e.toString());
    } catch (IllegalAccessException e) {
      Logger.e(this, "Unable to access field" + e.toString());
    }

    // If the search plate is available, append the list button and a
    // hidden progress bar to it.
    if (mSearchPlate != null) {
      // Without a search plate neither control is created, so every setter below silently does
      // nothing.
      mListButton = (ImageView)
          LayoutInflater.from(context).inflate(R.layout.search_result_button, null);
      mSearchPlate.addView(mListButton);

      mProgressBar = new ProgressBar(context);
      mProgressBar.setIndeterminate(true);
      // The progress bar starts hidden and sits after the list button in the plate.
      mProgressBar.setVisibility(View.GONE);
      mSearchPlate.addView(mProgressBar);
    }
  }

  /**
   * Sets whether the list button should be visible.
   * If it is set visible, the progress bar is hidden.
   */
  public void setSearchListButtonVisibility(boolean visible) {
    if (mListButton != null) {
      mListButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    // The two setters call each other only with false, so the recursion stops after one step and
    // showing one control hides the other.
    if (visible) {
      setProgressBarVisibility(false);
    }
  }

  /**
   * Sets whether the progress bar should be visible.
   * If it is set visible, the search list button is hidden.
   */
  public void setProgressBarVisibility(boolean visible) {
    if (mProgressBar != null) {
      mProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    if (visible) {
      setSearchListButtonVisibility(false);
    }
  }

  /**
   * Sets OnClickListener used for the list button.
   */
  public void setListOnClickListener(View.OnClickListener listener) {
    if (mListButton != null) {
      mListButton.setOnClickListener(listener);
    }
  }
}
