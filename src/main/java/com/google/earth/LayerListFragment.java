package com.google.earth;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.earth.earthbuilder.GEBDatabaseManager;
import com.google.earth.kml.Container;
import com.google.earth.kml.Document;

import java.util.concurrent.Callable;

/**
 * The layer list, in the layers drawer or as the layers dialog. refreshLayers() reads the engine's
 * databases and the loaded KML documents off the UI thread, then hands the adapter to
 * CallbackProxy.onLayerListReady, which shows the new rows on the UI thread.
 */
public class LayerListFragment extends DialogFragment {
  private final GEBDatabaseManager mDatabases;
  private LayerAdapter mAdapter;

  public LayerListFragment(GEBDatabaseManager databases) {
    super();
    mDatabases = databases;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog d = new Dialog(getActivity());
    d.setTitle(R.string.menu_layer);
    d.setCanceledOnTouchOutside(true);
    return d;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.layer_list, container, false);
    ListView list = (ListView) v.findViewById(R.id.earth_layer_list);
    if (mAdapter == null) {
      mAdapter = new LayerAdapter((EarthActivity) getActivity(), Util.earthCore);
    }
    list.setAdapter(mAdapter);
    list.setOnItemClickListener(mAdapter);
    refreshLayers();
    return v;
  }

  public void refreshLayers() {
    final EarthActivity activity = (EarthActivity) getActivity();
    final EarthCore core = Util.earthCore;
    // Without a view there is nothing to show yet; onCreateView refreshes.
    if (mAdapter == null || activity == null || core == null) {
      return;
    }
    new Thread() {
      @Override
      public void run() {
        // These wait for the GL thread, where the rows are read as well.
        final Container[] databases = core.getDatabases();
        final Document[] documents = core.getDocuments();
        try {
          core.execute(new Callable<Void>() {
            public Void call() {
              mAdapter.build(databases, documents, mDatabases);
              return null;
            }
          }).get();
        } catch (Exception e) {
          Logger.e(this, "Can't read the layers: " + e);
          return;
        }
        activity.getCallbackProxy().onLayerListReady(mAdapter);
      }
    }.start();
  }
}
