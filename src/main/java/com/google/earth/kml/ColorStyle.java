/*
 * Reads and writes a style's color and color mode through kmlJNI; GetColor writes into the IColor
 * the caller passes rather than returning one.
 */
package com.google.earth.kml;

public class ColorStyle extends SubStyle {

  /**
   * Fetched from kmlJNI once, at class initialization.
   */
  public final static int CLASS = kmlJNI.ColorStyle_CLASS_get();

  private long swigCPtr;

  public ColorStyle(long cPtr) {
    super(kmlJNI.ColorStyle_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

  public ColorStyle(long cPtr, boolean addref) {
    super(kmlJNI.ColorStyle_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  public static long getCPtr(ColorStyle obj) {
    return obj == null ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

  public void GetColor(SWIGTYPE_p_google__earth__IColor color) {
    kmlJNI.ColorStyle_GetColor(swigCPtr, this, SWIGTYPE_p_google__earth__IColor.getCPtr(color));
  }

  public void SetColor(SWIGTYPE_p_google__earth__IColor val) {
    kmlJNI.ColorStyle_SetColor(swigCPtr, this, SWIGTYPE_p_google__earth__IColor.getCPtr(val));
  }

  public ColorMode GetColorMode() {
    // The int from kmlJNI goes through ColorMode.swigToEnum, which throws IllegalArgumentException
    // for an unknown value.
    return ColorMode.swigToEnum(kmlJNI.ColorStyle_GetColorMode(swigCPtr, this));
  }

  public void SetColorMode(ColorMode val) {
    // A null val throws NullPointerException before the kmlJNI call.
    kmlJNI.ColorStyle_SetColorMode(swigCPtr, this, val.swigValue());
  }

}
