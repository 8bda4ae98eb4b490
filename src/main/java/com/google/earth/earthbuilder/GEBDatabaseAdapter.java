package com.google.earth.earthbuilder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.earth.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of Earth Builder databases: name, description and a check box that is ticked while the
 * engine has the database. A click on a row goes to the listener given, with the row's
 * GEBDatabase as the view's tag.
 */
public class GEBDatabaseAdapter extends ArrayAdapter<GEBDatabase> {
  private final LayoutInflater mInflater;
  private final int mLayoutId;
  private final View.OnClickListener mListener;
  // Databases added off the UI thread wait here until notifyDataSetChanged runs on the UI thread,
  // so the list never sees a count it has not been told about.
  private final List<GEBDatabase> mPending = new ArrayList<GEBDatabase>();

  public GEBDatabaseAdapter(Context context, int layoutId, View.OnClickListener listener) {
    super(context, layoutId);
    mInflater = LayoutInflater.from(context);
    mLayoutId = layoutId;
    mListener = listener;
  }

  /**
   * Queues a database for the list. It shows after the next notifyDataSetChanged, which the caller
   * makes on the UI thread.
   */
  public void addFromNonGUIThread(GEBDatabase database) {
    synchronized (mPending) {
      mPending.add(database);
    }
  }

  @Override
  public void notifyDataSetChanged() {
    // add() would call back here while notifying on change.
    setNotifyOnChange(false);
    synchronized (mPending) {
      for (GEBDatabase database : mPending) {
        add(database);
      }
      mPending.clear();
    }
    super.notifyDataSetChanged();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View row = convertView != null ? convertView : mInflater.inflate(mLayoutId, parent, false);
    GEBDatabase database = getItem(position);
    ((TextView) row.findViewById(R.id.database_name)).setText(database.getName());
    ((TextView) row.findViewById(R.id.database_description)).setText(database.getDescription());
    ((CheckBox) row.findViewById(R.id.check_box)).setChecked(database.isEnabled());
    View item = row.findViewById(R.id.database_item);
    item.setTag(database);
    item.setOnClickListener(mListener);
    return row;
  }
}
