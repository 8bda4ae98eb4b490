package com.google.earth.earthbuilder;

import com.google.earth.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The Earth Builder directory: the databases that the directory server lists for the user. The
 * response is read to its end and closed. It is a JSON object in UTF-8:
 *
 * <pre>
 * {"databases": [
 *   {"name": "Parcels", "url": "https://host/path", "description": "Land parcels",
 *    "sharedWith": "LIMITED"},
 *   ...
 * ]}
 * </pre>
 *
 * "url" is required: an entry without one, or one that is not an object, is skipped. "name"
 * defaults to the url and "description" to "". "sharedWith" is PRIVATE, LIMITED or PUBLIC; a
 * missing or other value counts as PRIVATE. A response that cannot be read or is not such an
 * object gives no databases. Each problem is logged.
 */
public class GEBDirectory {
  private final List<GEBDatabase> mDatabases = new ArrayList<GEBDatabase>();

  public GEBDirectory(InputStream stream) {
    try {
      JSONArray list = new JSONObject(read(stream)).getJSONArray("databases");
      for (int i = 0; i < list.length(); i++) {
        JSONObject entry = list.optJSONObject(i);
        String url = entry == null ? "" : entry.optString("url");
        if (url.length() == 0) {
          Logger.w(this, "Skipped directory entry without a url: " + list.opt(i));
          continue;
        }
        mDatabases.add(new GEBDatabase(entry.optString("name", url), url,
            entry.optString("description"), accessControl(entry.optString("sharedWith"))));
      }
    } catch (IOException e) {
      Logger.e(this, "Cannot read the directory: " + e);
    } catch (JSONException e) {
      Logger.e(this, "Bad directory: " + e);
    }
  }

  public List<GEBDatabase> getDatabases() {
    return mDatabases;
  }

  private GEBDatabase.AccessControl accessControl(String value) {
    try {
      return GEBDatabase.AccessControl.valueOf(value);
    } catch (IllegalArgumentException e) {
      Logger.w(this, "Unknown sharedWith \"" + value + "\", taken as PRIVATE");
      return GEBDatabase.AccessControl.PRIVATE;
    }
  }

  private static String read(InputStream stream) throws IOException {
    BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
    try {
      StringBuilder text = new StringBuilder();
      char[] buffer = new char[4096];
      for (int n; (n = reader.read(buffer)) != -1; ) {
        text.append(buffer, 0, n);
      }
      return text.toString();
    } finally {
      reader.close();
    }
  }
}
