package com.google.earth;

import android.graphics.Bitmap;

/**
 * A feature's icon as the native core hands it over: the decoded bitmap and the KML icon scale.
 */
public class KmlIcon {
  private final Bitmap mBitmap;
  private final float mScale;

  public KmlIcon(Bitmap bitmap, float scale) {
    mBitmap = bitmap;
    mScale = scale;
  }

  public Bitmap getBitmap() {
    return mBitmap;
  }

  public float getScale() {
    return mScale;
  }
}
