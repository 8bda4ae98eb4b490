/*
 * Java handle to a native line style that adds to ColorStyle a width, an outer color and outer
 * width, label visibility, an icon with a repeat value, and three combined setters. Colors cross
 * to kmlJNI only as the pointer that SWIGTYPE_p_google__earth__IColor.getCPtr returns. Enum
 * arguments cross as ints through swigValue.
 */
package com.google.earth.kml;

public class LineStyle extends ColorStyle {
  final public static int CLASS = kmlJNI.LineStyle_CLASS_get();
  private long swigCPtr;

  public LineStyle(long cPtr) {
    super(kmlJNI.LineStyle_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

  public LineStyle(long cPtr, boolean addref) {
    super(kmlJNI.LineStyle_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  public static long getCPtr(LineStyle obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

  public float GetWidth() {
    return kmlJNI.LineStyle_GetWidth(swigCPtr, this);
  }

  public void SetWidth(float val) {
    kmlJNI.LineStyle_SetWidth(swigCPtr, this, val);
  }

  /**
   * This is an output parameter: the outer color is written into the IColor passed in and nothing
   * is returned. The caller must therefore supply an existing object.
   */
  public void GetOuterColor(SWIGTYPE_p_google__earth__IColor color) {
    kmlJNI.LineStyle_GetOuterColor(swigCPtr, this, SWIGTYPE_p_google__earth__IColor.getCPtr(color));
  }

  public boolean GetLabelVisibility() {
    return kmlJNI.LineStyle_GetLabelVisibility(swigCPtr, this);
  }

  public void SetLabelVisibility(boolean on) {
    kmlJNI.LineStyle_SetLabelVisibility(swigCPtr, this, on);
  }

  public void SetOuterColor(SWIGTYPE_p_google__earth__IColor val) {
    kmlJNI.LineStyle_SetOuterColor(swigCPtr, this, SWIGTYPE_p_google__earth__IColor.getCPtr(val));
  }

  public float GetOuterWidth() {
    return kmlJNI.LineStyle_GetOuterWidth(swigCPtr, this);
  }

  public void SetOuterWidth(float val) {
    kmlJNI.LineStyle_SetOuterWidth(swigCPtr, this, val);
  }

  /**
   * Each call returns a new wrapper object around the native smart pointer, so two calls never
   * yield the same Java object.
   */
  public SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Icon_t GetIcon() {
    return new SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Icon_t(kmlJNI.LineStyle_GetIcon(swigCPtr, this), true);
  }

  public void SetIcon(SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Icon_t val) {
    kmlJNI.LineStyle_SetIcon(swigCPtr, this, SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Icon_t.getCPtr(val));
  }

  public float GetRepeat() {
    return kmlJNI.LineStyle_GetRepeat(swigCPtr, this);
  }

  public void SetRepeat(float val) {
    kmlJNI.LineStyle_SetRepeat(swigCPtr, this, val);
  }

  /**
   * colorMode.swigValue() runs before the native call, so a null colorMode throws
   * NullPointerException and the style is left unchanged.
   */
  public void Set(SWIGTYPE_p_google__earth__IColor color, ColorMode colorMode, float width) {
    kmlJNI.LineStyle_Set__SWIG_0(swigCPtr, this, SWIGTYPE_p_google__earth__IColor.getCPtr(color), colorMode.swigValue(), width);
  }

  /**
   * This overload and the icon overload below both take (IColor, ColorMode, float, X, float). A
   * literal null in the fourth position is ambiguous and will not compile, so pass a typed
   * variable or add a cast.
   */
  public void Set(SWIGTYPE_p_google__earth__IColor color, ColorMode colorMode, float width, SWIGTYPE_p_google__earth__IColor outerColor, float outerWidth) {
    kmlJNI.LineStyle_Set__SWIG_1(swigCPtr, this, SWIGTYPE_p_google__earth__IColor.getCPtr(color), colorMode.swigValue(), width, SWIGTYPE_p_google__earth__IColor.getCPtr(outerColor), outerWidth);
  }

  /**
   * Sets an icon and a repeat value instead of an outer color and width. Java picks between this
   * overload and the outer-color one only by the static type of the fourth argument.
   */
  public void Set(SWIGTYPE_p_google__earth__IColor color, ColorMode colorMode, float width, SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Icon_t icon, float repeat) {
    kmlJNI.LineStyle_Set__SWIG_2(swigCPtr, this, SWIGTYPE_p_google__earth__IColor.getCPtr(color), colorMode.swigValue(), width, SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Icon_t.getCPtr(icon), repeat);
  }

}
