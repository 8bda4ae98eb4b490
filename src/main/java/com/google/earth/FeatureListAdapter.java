/*
 * Adapts an array of feature names to list rows, each with an image button that shows the
 * feature's icon once it arrives. The constructor asks Util.earthCore for one icon per row, and
 * setBitmap stores each arriving icon by row index and redraws the list so getView picks it up. A
 * click on a row's button flies to that feature through the shared mSelection; when that selection
 * is non-negative it is released, set to -1, and the hosting activity is finished.
 */
package com.google.earth;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

public class FeatureListAdapter extends ArrayAdapter<String> {
  private final ListView mList;
  private String[] mNames = null;
  private KmlIcon[] mIcons = null;
  /**
   * -1 means no selection is held; Flyto sets it there after releasing, so later clicks only fly.
   */
  private int mSelection = -1;

  public FeatureListAdapter(ListView list, int view, int textId, int selection,
      String[] names) {
    super(list.getContext(), view, textId, names);
    mList = list;
    mNames = names;
    // One slot per name. A slot stays null until its icon arrives, and getView clears the button
    // image for null slots, so a reused row shows no other row's icon.
    mIcons = new KmlIcon[mNames.length];
    mSelection = selection;

    for (int i = 0; i < mNames.length; ++i) {
      // Passes this adapter and the row index; mIcons is allocated first so any index handed back
      // to setBitmap has a slot.
      Util.earthCore.getFeatureIcon(this, mSelection, i);
    }
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View result = super.getView(position, convertView, parent);
    ImageButton image_button =
        getImageButton(result, R.id.image_button, new Flyto(position));
    KmlIcon icon = mIcons[position];
    if (icon != null) {
      image_button.setImageBitmap(icon.getBitmap());
      image_button.invalidate();
    } else {
      image_button.setImageDrawable(null);
    }
    return result;
  }

  private ImageButton getImageButton(View result, int res,
      OnClickListener listener) {
    ImageButton image_button = (ImageButton) result.findViewById(res);
    image_button.setOnClickListener(listener);
    // Keeps the button from taking focus, so the row itself can still receive item clicks.
    image_button.setFocusable(false);
    return image_button;
  }

  public void setBitmap(KmlIcon icon, int index) {
    mIcons[index] = icon;
    mList.invalidateViews();
  }

  public String getName(int index) {
    return mNames[index];
  }

  // Private classes //////////////////////////////////////////////////////////

  private class StreetView implements OnClickListener {
    protected int mPos;

    public StreetView(int pos) {
      mPos = pos;
    }

    public void onClick(View v) {
      Util.earthCore.goStreetView(mSelection, mPos);
    }
  }

  private class Flyto implements OnClickListener {
    protected int mPos;

    public Flyto(int pos) {
      mPos = pos;
    }

    public void onClick(View v) {
      Util.earthCore.flyToFeature(mSelection, mPos);
      if (mSelection >= 0) {
        Util.earthCore.releaseFeature(mSelection);
        mSelection = -1;
        // Close the containing activity.
        try {
          Activity activity = (Activity) mList.getContext();
          activity.finish();
        } catch (ClassCastException e) {
          Logger.e(this, "Can't cast to an Activity: " + e);
        }
      }
    }
  }
}
