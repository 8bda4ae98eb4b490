/*
 * Exposes a balloon style's colors, text and display mode through kmlJNI. The getters fill IColor
 * or IString objects the caller passes in rather than returning new ones, so the caller must
 * supply the output object.
 */
package com.google.earth.kml;

public class BalloonStyle extends SubStyle {

  public final static int CLASS = kmlJNI.BalloonStyle_CLASS_get();

  private long swigCPtr;

  public BalloonStyle(long cPtr) {
    super(kmlJNI.BalloonStyle_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

  public BalloonStyle(long cPtr, boolean addref) {
    super(kmlJNI.BalloonStyle_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  public static long getCPtr(BalloonStyle obj) {
    return obj == null ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

  public void GetBgColor(SWIGTYPE_p_google__earth__IColor color) {
    kmlJNI.BalloonStyle_GetBgColor(swigCPtr, this, SWIGTYPE_p_google__earth__IColor.getCPtr(color));
  }

  public void GetTextColor(SWIGTYPE_p_google__earth__IColor color) {
    kmlJNI.BalloonStyle_GetTextColor(swigCPtr, this, SWIGTYPE_p_google__earth__IColor.getCPtr(color));
  }

  public void GetText(IString outStr) {
    kmlJNI.BalloonStyle_GetText(swigCPtr, this, IString.getCPtr(outStr), outStr);
  }

  public void SetText(IString val) {
    kmlJNI.BalloonStyle_SetText(swigCPtr, this, IString.getCPtr(val), val);
  }

  /**
   * Sets the background color, text color and text in a single kmlJNI call rather than three.
   */
  public void Set(SWIGTYPE_p_google__earth__IColor bgColor, SWIGTYPE_p_google__earth__IColor textColor, IString text) {
    kmlJNI.BalloonStyle_Set(swigCPtr, this, SWIGTYPE_p_google__earth__IColor.getCPtr(bgColor), SWIGTYPE_p_google__earth__IColor.getCPtr(textColor), IString.getCPtr(text), text);
  }

  public DisplayMode GetDisplayMode() {
    // Throws IllegalArgumentException if the returned int matches no DisplayMode constant.
    return DisplayMode.swigToEnum(kmlJNI.BalloonStyle_GetDisplayMode(swigCPtr, this));
  }

  public void SetDisplayMode(DisplayMode mode) {
    // A null mode fails with NullPointerException before reaching kmlJNI.
    kmlJNI.BalloonStyle_SetDisplayMode(swigCPtr, this, mode.swigValue());
  }

}
