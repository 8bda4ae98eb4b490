/*
 * Wraps a native label style, adding scale, heading and facing modes, hot spot, outline color and
 * an overlap flag on top of ColorStyle. Each value is read or written through kmlJNI using this
 * wrapper's own pointer, and the Set overloads write several of them in one native call.
 */
package com.google.earth.kml;

public class LabelStyle extends ColorStyle {
  /**
   * Pointer typed for LabelStyle; ColorStyle receives the upcast one.
   */
  private long swigCPtr;

  public LabelStyle(long cPtr) {
    super(kmlJNI.LabelStyle_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

  public LabelStyle(long cPtr, boolean addref) {
    super(kmlJNI.LabelStyle_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null so a missing style can be passed as a pointer argument.
   */
  public static long getCPtr(LabelStyle obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Release is handed to the superclass chain when the wrapper is finalized.
   */
  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

  public float GetScale() {
    return kmlJNI.LabelStyle_GetScale(swigCPtr, this);
  }

  public void SetScale(float scale) {
    kmlJNI.LabelStyle_SetScale(swigCPtr, this, scale);
  }

  /**
   * The native int is mapped back through HeadingMode.swigToEnum. GetFacingMode does the same with
   * FacingMode.
   */
  public HeadingMode GetHeadingMode() {
    return HeadingMode.swigToEnum(kmlJNI.LabelStyle_GetHeadingMode(swigCPtr, this));
  }

  /**
   * headingMode.swigValue() throws NullPointerException on null, as do the other enum setters and
   * the Set overloads.
   */
  public void SetHeadingMode(HeadingMode headingMode) {
    kmlJNI.LabelStyle_SetHeadingMode(swigCPtr, this, headingMode.swigValue());
  }

  public FacingMode GetFacingMode() {
    return FacingMode.swigToEnum(kmlJNI.LabelStyle_GetFacingMode(swigCPtr, this));
  }

  public void SetFacingMode(FacingMode facingMode) {
    kmlJNI.LabelStyle_SetFacingMode(swigCPtr, this, facingMode.swigValue());
  }

  /**
   * Fills the caller's ret rather than returning a new IHotSpot.
   */
  public void GetHotSpot(IHotSpot ret) {
    kmlJNI.LabelStyle_GetHotSpot(swigCPtr, this, IHotSpot.getCPtr(ret), ret);
  }

  public void SetHotSpot(IHotSpot hotSpot) {
    kmlJNI.LabelStyle_SetHotSpot(swigCPtr, this, IHotSpot.getCPtr(hotSpot), hotSpot);
  }

  /**
   * Color wrappers are passed only as raw pointers, unlike IHotSpot, which also passes the Java
   * object.
   */
  public void GetOutlineColor(SWIGTYPE_p_google__earth__IColor color) {
    kmlJNI.LabelStyle_GetOutlineColor(swigCPtr, this, SWIGTYPE_p_google__earth__IColor.getCPtr(color));
  }

  public void SetOutlineColor(SWIGTYPE_p_google__earth__IColor color) {
    kmlJNI.LabelStyle_SetOutlineColor(swigCPtr, this, SWIGTYPE_p_google__earth__IColor.getCPtr(color));
  }

  public boolean GetOverlappable() {
    return kmlJNI.LabelStyle_GetOverlappable(swigCPtr, this);
  }

  public void SetOverlappable(boolean overlappable) {
    kmlJNI.LabelStyle_SetOverlappable(swigCPtr, this, overlappable);
  }

  /**
   * The three overloads map to distinct native entry points by argument count. Fields not passed
   * to a shorter overload are left to the native side.
   */
  public void Set(SWIGTYPE_p_google__earth__IColor color, ColorMode colorMode, float scale) {
    kmlJNI.LabelStyle_Set__SWIG_0(swigCPtr, this, SWIGTYPE_p_google__earth__IColor.getCPtr(color), colorMode.swigValue(), scale);
  }

  public void Set(SWIGTYPE_p_google__earth__IColor color, ColorMode colorMode, float scale, HeadingMode headingMode, FacingMode facingMode) {
    kmlJNI.LabelStyle_Set__SWIG_1(swigCPtr, this, SWIGTYPE_p_google__earth__IColor.getCPtr(color), colorMode.swigValue(), scale, headingMode.swigValue(), facingMode.swigValue());
  }

  public void Set(SWIGTYPE_p_google__earth__IColor color, ColorMode colorMode, float scale, HeadingMode headingMode, FacingMode facingMode, IHotSpot hotSpot) {
    kmlJNI.LabelStyle_Set__SWIG_2(swigCPtr, this, SWIGTYPE_p_google__earth__IColor.getCPtr(color), colorMode.swigValue(), scale, headingMode.swigValue(), facingMode.swigValue(), IHotSpot.getCPtr(hotSpot), hotSpot);
  }

  /**
   * Class id reported by native code for LabelStyle.
   */
  public final static int CLASS = kmlJNI.LabelStyle_CLASS_get();

}
