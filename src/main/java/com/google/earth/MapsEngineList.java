package com.google.earth;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Lists the globes that the portable server app offers and asks it to serve the one chosen.
 *
 * The app's content provider at Constant.PORTABLE_SERVER_CONTENT_URI has a row a globe with the
 * columns _id (the app's record id of the globe, an integer), name and url. A choice sends the app
 * Constant.PORTABLE_SERVER_INTENT with the record id as the int extra
 * Constant.PORTABLE_SERVER_EXTRA; the app answers with a MAPSENGINE_SERVING_3D intent whose data
 * is the url it serves the globe at, which EarthActivity.processDatabaseIntent handles.
 */
public class MapsEngineList extends DialogFragment {
  public static final String COLUMN_NAME = "name";
  public static final String COLUMN_URL = "url";
  private static final String[] COLUMNS = { BaseColumns._ID, COLUMN_NAME, COLUMN_URL };

  private Cursor mGlobes;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog d = new Dialog(getActivity());
    d.setTitle(R.string.menu_maps_engine_portable);
    d.setCanceledOnTouchOutside(true);
    return d;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.mapsengine_layout, container, false);
    ListView list = (ListView) v.findViewById(android.R.id.list);
    mGlobes = getActivity().getContentResolver().query(
        Uri.parse(Constant.PORTABLE_SERVER_CONTENT_URI), COLUMNS, null, null, null);
    if (mGlobes == null || mGlobes.getCount() == 0) {
      // No provider to ask, or a provider with no globes.
      TextView none = (TextView) v.findViewById(R.id.mapengine_no_globe_title_text);
      none.setText(mGlobes == null ? R.string.no_globe_data : R.string.msg_no_globe_layers);
      none.setVisibility(View.VISIBLE);
      list.setVisibility(View.GONE);
    } else {
      list.setAdapter(new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_2,
          mGlobes, new String[] { COLUMN_NAME, COLUMN_URL },
          new int[] { android.R.id.text1, android.R.id.text2 }, 0));
      list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          serveGlobe((int) id);
        }
      });
    }
    return v;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (mGlobes != null) {
      mGlobes.close();
      mGlobes = null;
    }
  }

  /**
   * Asks the portable server app to serve the globe with this record id.
   */
  private void serveGlobe(int recordId) {
    Intent intent = new Intent(Constant.PORTABLE_SERVER_INTENT);
    intent.setPackage(Constant.PORTABLE_SERVER_PACKAGE_NAME);
    intent.putExtra(Constant.PORTABLE_SERVER_EXTRA, recordId);
    try {
      startActivity(intent);
      Toast.makeText(getActivity(), R.string.portable_server_starting, Toast.LENGTH_SHORT).show();
    } catch (ActivityNotFoundException e) {
      Logger.e(this, e.toString());
    }
    dismiss();
  }
}
