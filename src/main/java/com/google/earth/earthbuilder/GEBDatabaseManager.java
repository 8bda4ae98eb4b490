package com.google.earth.earthbuilder;

import android.content.Context;

import com.google.earth.EarthCore;
import com.google.earth.Logger;
import com.google.earth.R;
import com.google.earth.Util;
import com.google.earth.util.ObservableSet;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Manages a collection of GEBDatabase objects.
 *
 */
public class GEBDatabaseManager extends ObservableSet<GEBDatabase> {
  private Context mContext;

  public GEBDatabaseManager(Context ctxt) {
    super();
    mContext = ctxt;
  }

  /**
   * Given the Url to a GEB resource, return the "name" specified in its corresponding GEBDatabase,
   * or the value found in R.string.database_unknown.
   */
  public synchronized String findDatabaseNameByUrl(String modelUrl) {
    // Matches the exact URL string. If several databases match, the first in iteration order wins.
    for (GEBDatabase db : mElements) {
      if (db.getUrl().equals(modelUrl)) {
        return db.getName();
      }
    }
    return mContext.getString(R.string.database_unknown);
  }

  /**
   * Re-authorizes the Earth Core plugin with the current set of databases.
   *
   * @param core Earth Core plugin to authorize with the first param of
   *     {@link EarthCore#AddOAuth2Token(String, String)}.
   * @param token Authentication token to request with the second param of
   *     {@link EarthCore#AddOAuth2Token(String, String)}.
  */
  public synchronized void refreshAuthorization(EarthCore core, String token) {
    for (GEBDatabase db : mElements) {
      // A database with a malformed URL is reported and skipped; the others still receive the
      // token.
      try {
          core.AddOAuth2Token(hostUrlForDb(db), token);
      } catch (MalformedURLException e) {
          Util.trackException(this, e.getMessage());
          Logger.i(this, e.toString());
      }
    }
  }

  /**
   * Returns the base host url associated with a database.
   */
  private String hostUrlForDb(GEBDatabase db) throws MalformedURLException {
    // Keeps only the scheme and host. Any port, path or query is dropped.
    URL urlObj = new URL(db.getUrl());
    return urlObj.getProtocol() + "://" + urlObj.getHost();
  }
}
