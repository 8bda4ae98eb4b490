/*
 * Shows a dialog listing the user's Earth Builder databases that have LIMITED sharing.
 * onCreateView inflates the layout and finds the list. onStart then attaches a fresh adapter,
 * shows a progress dialog and starts a worker thread that downloads the directory and parses it.
 * The worker adds matching databases to the adapter, then posts either a change notification or a
 * failure toast through mHandler. onCreateView must run before onStart, because onStart uses
 * mList.
 */
package com.google.earth.earthbuilder;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.google.earth.AuthManager;
import com.google.earth.Constant;
import com.google.earth.Logger;
import com.google.earth.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Displays a list of the user's Earth Builder databases.
 *
 */
public class GEBDatabaseListFragment extends DialogFragment {
  private final URL mDirectoryURL;
  private AuthManager.TokenProvider mTokenProvider;
  private ProgressDialog mProgressDialog;
  private GEBDatabaseAdapter mAdapter;
  /**
   * Bound to the looper of the thread that constructs the fragment, which is where the posted
   * runnables run.
   */
  private Handler mHandler = new Handler();
  private View.OnClickListener mListener;
  private ListView mList;

  public GEBDatabaseListFragment(AuthManager.TokenProvider tokenProvider,
      View.OnClickListener listener) {
    super();
    mTokenProvider = tokenProvider;
    mListener = listener;
    try {
      // The URL is a constant, so the exception is not expected. Rethrowing it unchecked guarantees
      // the final field is always assigned.
      mDirectoryURL = new URL(Constant.GEB_DIRECTORY_URL);
    } catch (MalformedURLException e) {

      Logger.e("Bad URL, should never happen. " + e);
      throw new RuntimeException(e);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Only the title and cancel-on-outside-touch are set here; the content comes from
    // onCreateView.
    Dialog d = new Dialog(getActivity());
    d.setTitle(R.string.menu_earthbuilder);
    d.setCanceledOnTouchOutside(true);
    return d;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.geb_database_list, container, false);
    mList = (ListView) v.findViewById(android.R.id.list);
    return v;
  }

  @Override
  public void onStart() {
    super.onStart();

    // A new adapter is made on every start, so each start reloads the list from the network into
    // an empty adapter.
    mAdapter = new GEBDatabaseAdapter(getActivity(),
        R.layout.geb_database_item,
        mListener);
    mList.setAdapter(mAdapter);

    // The last two arguments make the dialog indeterminate and cancelable.
    mProgressDialog =
        ProgressDialog.show(getActivity(),
            "",
            getString(R.string.msg_loading_earthbuilder),
            true,
            true);
    // The network fetch and parsing run on this thread, not the thread calling onStart; it shares
    // mAdapter and mProgressDialog with the fragment.
    new Thread() {
      @Override
      public void run() {
        InputStream dirStream = fetchDirectory();
        // fetchDirectory returns null on any IOException or NullPointerException. The retry is
        // made once, and if it also fails the toast branch runs.
        if (dirStream == null) {
          Logger.i(this, "First fetch failed, try again.");
          // Token may be expired, try to get a new one and retry the fetch.
          mTokenProvider.blockingRefreshToken();
          dirStream = fetchDirectory();
        }
        if (dirStream != null) {
          // Parse on this worker thread rather than the UI thread.
          GEBDirectory directory = new GEBDirectory(dirStream);
          for (GEBDatabase db : directory.getDatabases()) {
            // Only include LIMITED AccessControl GEBDatabases, not PRIVATE or PUBLIC.
            if (db.getSharedWith() == GEBDatabase.AccessControl.LIMITED) {
              mAdapter.addFromNonGUIThread(db);
            }
          }

          // Now update the UI.
          mHandler.post(new Runnable() {
            @Override
            public void run() {
              mAdapter.notifyDataSetChanged();
            }
          });
        } else {
          mHandler.post(new Runnable() {
            @Override
            public void run() {
              // The activity may be gone if the app is in the background or recently exited.
              Activity a = getActivity();
              if (a != null) {
                Toast.makeText(a, R.string.msg_auth_failure, Toast.LENGTH_SHORT).show();
              }
            }
          });
        }
        // Runs on both the success and failure paths.
        mProgressDialog.dismiss();
        mProgressDialog = null;
      }
    }.start();
  }

  /**
   * Sends a GET with an "Authorization: OAuth <token>" header and returns the buffered response
   * stream, leaving the connection open for the caller to read. On an IOException it disconnects
   * and returns null; a NullPointerException is only logged, and null is returned.
   */
  private InputStream fetchDirectory() {
    HttpURLConnection c = null;
    InputStream stream = null;
    try {
      c = (HttpURLConnection) mDirectoryURL.openConnection();
      c.addRequestProperty("Authorization", "OAuth " + mTokenProvider.getAuthToken());
      stream = new BufferedInputStream(c.getInputStream());
    } catch (IOException e) {
      Logger.i(this, e.toString());
      if (c != null) {
        c.disconnect();
      }
    } catch (NullPointerException e) {
      Logger.e(this, e.toString());
    }
    return stream;
  }
}
