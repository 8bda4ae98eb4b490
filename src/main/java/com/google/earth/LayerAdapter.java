package com.google.earth;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.earth.earthbuilder.GEBDatabaseManager;
import com.google.earth.kml.AsciiString;
import com.google.earth.kml.Container;
import com.google.earth.kml.Database;
import com.google.earth.kml.Document;
import com.google.earth.kml.Feature;
import com.google.earth.kml.FeatureContainer;
import com.google.earth.kml.KmlObject;
import com.google.earth.kml.Tour;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the layer list: a header per engine database with its layers, then the loaded KML
 * documents under "my places", each with a delete button. Folders are flattened, their features
 * indented by depth, each with a visibility check box. A static row shows until the first build.
 * build() makes the rows on the GL thread; they replace the shown ones at the next
 * notifyDataSetChanged(), which CallbackProxy runs on the UI thread.
 */
public class LayerAdapter extends BaseAdapter
    implements AdapterView.OnItemClickListener, View.OnClickListener {
  private static final int HEADER = 0;
  private static final int LAYER = 1;
  private static final int KML = 2;
  private static final int STATIC = 3;
  private static final int[] LAYOUTS = {R.layout.list_header, R.layout.layer_item,
      R.layout.layer_kml_item, R.layout.layer_static_item};

  /**
   * One row. Headers and static rows have text only. id is set for the layers of the engine's own
   * database, whose visibility is kept in the layer preferences; loaded rows fly on click.
   */
  private static class Row {
    final int type;
    final int depth;
    final String text;
    Feature feature;
    Tour tour;
    String id;
    boolean visible;
    boolean loaded;

    Row(int type, int depth, String text) {
      this.type = type;
      this.depth = depth;
      this.text = text;
    }
  }

  private final EarthActivity mActivity;
  private final EarthCore mCore;
  private final int mIndent;
  private List<Row> mRows = new ArrayList<Row>();
  private List<Row> mPending;

  public LayerAdapter(EarthActivity activity, EarthCore core) {
    mActivity = activity;
    mCore = core;
    mIndent = activity.getResources().getDimensionPixelSize(R.dimen.layers_item_padding);
    mRows.add(new Row(STATIC, 0, activity.getString(R.string.msg_layers_loading)));
  }

  /**
   * Reads the databases (the engine's own first, then those added from Earth Builder, named by
   * their URL) and the documents into new rows. Runs on the GL thread.
   */
  void build(Container[] databases, Document[] documents, GEBDatabaseManager names) {
    List<Row> rows = new ArrayList<Row>();
    for (int i = 0; databases != null && i < databases.length; ++i) {
      rows.add(new Row(HEADER, 0, i == 0 ? mActivity.getString(R.string.menu_layer)
          : names.findDatabaseNameByUrl(string((Database) databases[i], 2))));
      addFeatures(rows, databases[i], 0, i == 0, false);
    }
    if (documents != null && documents.length > 0) {
      rows.add(new Row(HEADER, 0, mActivity.getString(R.string.msg_my_places)));
      for (Document document : documents) {
        rows.add(featureRow(KML, document, 0, false, true));
        addFeatures(rows, document, 1, false, true);
      }
    }
    synchronized (this) {
      mPending = rows;
    }
  }

  private void addFeatures(List<Row> rows, Container container, int depth, boolean keep,
      boolean loaded) {
    FeatureContainer features = container.GetFeatures();
    long size = features.GetSize();
    for (long i = 0; i < size; ++i) {
      Feature feature = features.GetElementByIndexPtr(i);
      if (feature == null) {
        continue;
      }
      Row row = featureRow(LAYER, feature, depth, keep, loaded);
      rows.add(row);
      long type = feature.GetClass();
      if (type == KmlObject.KML_OBJECT_CLASS_TOUR) {
        row.tour = (Tour) feature.Cast(KmlObject.KML_OBJECT_CLASS_TOUR);
      } else if (type == KmlObject.KML_OBJECT_CLASS_FOLDER
          || type == KmlObject.KML_OBJECT_CLASS_DOCUMENT
          || type == KmlObject.KML_OBJECT_CLASS_CONTAINER) {
        addFeatures(rows, (Container) feature.Cast(KmlObject.KML_OBJECT_CLASS_CONTAINER),
            depth + 1, keep, loaded);
      }
    }
  }

  private static Row featureRow(int type, Feature feature, int depth, boolean keep,
      boolean loaded) {
    Row row = new Row(type, depth, string(feature, 0));
    row.feature = feature;
    row.visible = feature.GetVisibility();
    row.id = keep ? string(feature, 1) : null;
    row.loaded = loaded;
    return row;
  }

  /** Reads a feature's name (what 0), id (1) or database URL (2) through a native string. */
  private static String string(Feature feature, int what) {
    AsciiString str = new AsciiString();
    if (what == 0) {
      feature.GetName(str);
    } else if (what == 1) {
      feature.GetId(str);
    } else {
      ((Database) feature).GetUrl(str);
    }
    String value = str.GetUtf8();
    str.delete();
    return value;
  }

  @Override
  public void notifyDataSetChanged() {
    synchronized (this) {
      if (mPending != null) {
        mRows = mPending;
        mPending = null;
      }
    }
    super.notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return mRows.size();
  }

  @Override
  public Object getItem(int position) {
    return mRows.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public int getViewTypeCount() {
    return LAYOUTS.length;
  }

  @Override
  public int getItemViewType(int position) {
    return mRows.get(position).type;
  }

  @Override
  public boolean areAllItemsEnabled() {
    return false;
  }

  @Override
  public boolean isEnabled(int position) {
    return mRows.get(position).feature != null;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    Row row = mRows.get(position);
    View view = (convertView != null) ? convertView
        : LayoutInflater.from(mActivity).inflate(LAYOUTS[row.type], parent, false);
    if (row.type == HEADER) {
      ((TextView) view.findViewById(R.id.list_header_title)).setText(row.text);
    } else if (row.type == STATIC) {
      ((TextView) view.findViewById(R.id.text)).setText(row.text);
    } else {
      ((TextView) view.findViewById(R.id.layer_name)).setText(row.text);
      CheckBox box = (CheckBox) view.findViewById(R.id.check_box);
      box.setChecked(row.visible);
      box.setTag(row);
      box.setOnClickListener(this);
      if (row.type == KML) {
        view.findViewById(R.id.delete_button).setOnClickListener(this);
      }
      view.setPadding(mIndent * (row.depth + 1), view.getPaddingTop(), view.getPaddingRight(),
          view.getPaddingBottom());
    }
    return view;
  }

  /** A check box sets its layer's visibility; a delete button removes the loaded KML. */
  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.delete_button) {
      // The core removes loaded KML only as a whole.
      Logger.i(this, "Removing loaded KML");
      mCore.clearKmlResults();
      Util.earthView.onFrameUpdateRequest();
      mActivity.refreshLayers();
    } else {
      setVisible((Row) v.getTag(), ((CheckBox) v).isChecked());
    }
  }

  /** A tour plays, a loaded feature is flown to, an engine layer is switched on or off. */
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Row row = mRows.get(position);
    if (row.tour != null) {
      mCore.TourPlay(row.tour);
    } else if (row.loaded) {
      mCore.flyToFeature(row.feature);
    } else {
      setVisible(row, !row.visible);
      notifyDataSetChanged();
    }
  }

  private void setVisible(final Row row, final boolean visible) {
    Logger.i(this, "Layer " + row.text + " visible: " + visible);
    row.visible = visible;
    mCore.execute(new Runnable() {
      @Override
      public void run() {
        row.feature.SetVisibility(visible);
      }
    });
    // Kept until loadLayers re-applies it on the next start.
    if (!TextUtils.isEmpty(row.id)) {
      mActivity.getSharedPreferences(Constant.LAYER_PREFS_NAME, 0).edit()
          .putBoolean(row.id, visible).commit();
    }
    Util.earthView.onFrameUpdateRequest();
    // The drawer and the layer dialog each have a list: both show the new state.
    mActivity.refreshLayers();
  }
}
