package com.google.earth;

/**
 * Represents a database by its url. When a portable server is mapped to one portable server
 * record, the portable server record id is also stored in this class.
 */
public class DatabaseInfo {
  // The url of a database.
  private String mUrl;
  // True if the database points to the google earth database, i.e.
  // kh.google.com
  private boolean mDefaultServer;
  // The record id of the portable server if this represents the portable
  // server database. -1 otherwise.
  private int mRecordId;

  /**
   * Record id stays -1, so this does not represent a portable server.
   */
  public DatabaseInfo(String url, boolean defaultServer) {
    mUrl = url;
    mDefaultServer = defaultServer;
    mRecordId = -1;
  }

  public DatabaseInfo(String url) {
    this(url, false);
  }

  /**
   * A portable server record is never the default server, so defaultServer is always false here.
   */
  public DatabaseInfo(String url, int recordId) {
    this(url, false);
    mRecordId = recordId;
  }

  public String getUrl() {
    return mUrl;
  }

  public boolean isDefaultServer() {
    return mDefaultServer;
  }

  public int getRecordId() {
    return mRecordId;
  }

  @Override
  public String toString() {
    // Returns the url, so wherever the object is shown as text, the url appears.
    return getUrl();
  }
}
