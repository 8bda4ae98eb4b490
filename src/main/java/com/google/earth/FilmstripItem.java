/*
 * Mirrors one native filmstrip item, identified by mObjectPtr, and caches its title, tour flag,
 * duration, featured flag and thumbnail. Each query goes through a Util.earthCore FilmstripItem_
 * call whose Future is waited on. The metadata and thumbnail callbacks each start a new thread for
 * that blocking work, then post a FilmStrip message code with this item as obj to mHandler, so
 * setHandler must come before any callback. Release frees the native item, and finalize calls it
 * if it was never called.
 */
package com.google.earth;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.google.earth.widget.FilmStrip;

import java.util.Formatter;
import java.util.Locale;
import java.util.concurrent.Future;

public class FilmstripItem {
  /**
   * Native handle passed to every earthCore call; also the source of hashCode.
   */
  private long mObjectPtr;
  private Handler mHandler;
  
  private double mDuration = 0.0;
  private Bitmap mThumbnail = null;
  private String mTitle = "";
  private boolean mIsFeatured = false;
  private boolean mIsTour = false;
  private boolean mIsReleased = false;
  
  private StringBuilder mFormatBuilder;
  private Formatter mFormatter;
  
  public FilmstripItem(long ptr) {
    mObjectPtr = ptr;
    mFormatBuilder = new StringBuilder();
    mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
  }
  
  public void setHandler(Handler h) {
    mHandler = h;
  }

  public double getDuration() {
    return mDuration;
  }
 
  public String getDurationString() {
    // For example, 3725.9 s becomes 3725, then 62 min 5 s, shown as "1:02:05". Under an hour
    // the hours are left out, e.g. "02:05".
    int durationInt = (int)mDuration;
    int minutes = (durationInt / 60);
    int seconds = durationInt % 60;
    int hours = minutes / 60;
    minutes = minutes % 60;
    // Formatter appends to this builder, so clearing it keeps earlier results out of the returned
    // string.
    mFormatBuilder.setLength(0);
    if (hours > 0) {
      return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
    }
    return mFormatter.format("%02d:%02d", minutes, seconds).toString();
  }

  public boolean isTour() {
    return mIsTour;
  }
  public Bitmap getThumbnail() {
    return mThumbnail;
  }
  
  public String getTitle() {
    return mTitle;
  }
  
  /**
   * Blocks on four Futures, and is called only from the worker threads started by the metadata
   * callbacks; mTitle becomes null if its lookup fails.
   */
  private void RefreshData() {
    mTitle = getMetadata("title");
    // Calling equals on the literal gives false, not an exception, when the type lookup returned
    // null.
    mIsTour = "tour".equals(getMetadata("type"));
    
    String durationString = getMetadata("duration");
    // Null, empty or unparsable durations all leave mDuration at 0.
    if (durationString == null || durationString.equals(""))
      mDuration = 0;
    else {
      try {
        mDuration = Double.parseDouble(durationString);
      } catch (Exception e) {
        mDuration = 0;
        Logger.i(this, e.toString());
      }
    }
    mIsFeatured = getIsFeatured();
  }
  
  public void onMetadataAvailable() {
    Thread t = new Thread() {
      public void run() {
        RefreshData();
        Message message = mHandler.obtainMessage();
        message.what = FilmStrip.ON_METADATA_AVAILABLE;
        message.obj = FilmstripItem.this;
        mHandler.sendMessage(message);
      }
    };
    t.start();
  }
  
  public void onMetadataFailed() {
    Thread t = new Thread() {
      public void run() {
        // The failure path still refreshes, so whatever metadata can be read is cached; only the
        // message code differs from onMetadataAvailable.
        RefreshData();
        Message message = mHandler.obtainMessage();
        message.what = FilmStrip.ON_METADATA_FAILED;
        message.obj = FilmstripItem.this;
        mHandler.sendMessage(message);
      }
    };
    t.start();
  }
  
  public void onThumbnailAvailable() {
    Thread t = new Thread() {
      public void run() {
        boolean fetched = fetchThumbnail();
        Message message = mHandler.obtainMessage();
        // An empty byte array still counts as fetched, with mThumbnail left null.
        message.what = fetched ? FilmStrip.ON_THUMBNAIL_AVAILABLE : FilmStrip.ON_THUMBNAIL_FAILED;
        message.obj = FilmstripItem.this;
        mHandler.sendMessage(message);        
      }
    };
    t.start();
  }

  public void onThumbnailFailed() {
    Thread t = new Thread() {
      public void run() {
        Message message = mHandler.obtainMessage();
        message.what = FilmStrip.ON_THUMBNAIL_FAILED;
        message.obj = FilmstripItem.this;
        mHandler.sendMessage(message);        
      }
    };
    t.start();
  }

  public void onFeatureFailed() {
  }
  
  public void requestFeature() {
    Util.earthCore.FilmstripItem_RequestFeature(mObjectPtr);
  }

  public String getType() {
    return null;
  }

  public boolean isFeatured() {
    return mIsFeatured;
  }
  
  private boolean getIsFeatured() {
    boolean result;
    try {
      Future<Boolean> b = Util.earthCore.FilmstripItem_IsFeatured(mObjectPtr);
      // Any failure of the Future, including interruption, is logged and read as not featured.
      result = b.get();
    } catch (Exception e) {
      result = false;
      Logger.i(this, e.toString());
    }
    return result;
  }
  
  private String getMetadata(String key) {
    try {
      Future<String> f = Util.earthCore.FilmstripItem_GetMetadata(mObjectPtr, key);
      return f.get();
    } catch (Exception e) {
      Logger.i(this, e.toString());
    }
    // RefreshData turns this null into a null title, a non-tour and a zero duration.
    return null;
  }
  
  /**
   * Returns false when the fetch throws.
   */
  private boolean fetchThumbnail() {
    try {
      Future<byte[]> f = Util.earthCore.FilmstripItem_GetThumbnail(mObjectPtr);
      byte[] array = f.get();
      if (array.length > 0) {
        // decodeByteArray returns null for bytes it cannot decode, and the method still returns
        // true then.
        mThumbnail = BitmapFactory.decodeByteArray(array, 0, array.length);
      } else {
        Logger.e(this, "fetchThumbnail failed");
        mThumbnail = null;
      }
    } catch (Exception e) {
      Logger.i(this, e.toString());
      return false;
    }
    return true;
  }
    
  /**
   * Overloads rather than overrides equals(Object), so hash-based collections compare by identity;
   * a null other throws inside the try and yields false.
   */
  public boolean equals(FilmstripItem other) {
    boolean result = false;
    try {
      Future<Boolean> f = Util.earthCore.FilmstripItem_Equals(mObjectPtr, other.mObjectPtr);
      result = f.get();
    } catch (Exception e) {
      Logger.e(this, e.toString());
    }
    return result;
  }
  
  public int hashCode() {
    // Keeps the low 32 bits of the handle, so items with the same handle hash alike.
    return (int) mObjectPtr;
  }
  
  public void Release() {
    Util.earthCore.FilmstripItem_Release(mObjectPtr);
    // Set after the native release so finalize does not release a second time.
    mIsReleased = true;
  }
  
  protected void finalize() throws Throwable {
    super.finalize();
    if (!mIsReleased)
      Release();
  }
}
