package com.google.earth.earthbuilder;

import com.google.earth.EarthCore;
import com.google.earth.Logger;
import com.google.earth.Util;

import java.util.concurrent.ExecutionException;

/**
 * An Earth Builder database listed in the directory. A database is known by its url: two objects
 * with the same url are equal, so a set holds each database once.
 */
public class GEBDatabase {
  /**
   * Who a database is shared with.
   */
  public enum AccessControl {
    PRIVATE, LIMITED, PUBLIC
  }

  private final String mName;
  private final String mUrl;
  private final String mDescription;
  private final AccessControl mSharedWith;

  public GEBDatabase(String name, String url, String description, AccessControl sharedWith) {
    mName = name;
    mUrl = url;
    mDescription = description;
    mSharedWith = sharedWith;
  }

  public String getName() {
    return mName;
  }

  public String getUrl() {
    return mUrl;
  }

  public String getDescription() {
    return mDescription;
  }

  public AccessControl getSharedWith() {
    return mSharedWith;
  }

  /**
   * Asks the engine whether it currently has this database, and waits for the answer. False when
   * there is no engine.
   */
  public boolean isEnabled() {
    EarthCore core = Util.earthCore;
    if (core == null) {
      return false;
    }
    try {
      return core.IsDatabaseEnabled(mUrl).get();
    } catch (InterruptedException e) {
      Logger.e(this, e.toString());
    } catch (ExecutionException e) {
      Logger.e(this, e.toString());
    }
    return false;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof GEBDatabase && mUrl.equals(((GEBDatabase) o).mUrl);
  }

  @Override
  public int hashCode() {
    return mUrl.hashCode();
  }

  @Override
  public String toString() {
    return mName;
  }
}
