/*
 * Java handle over a native poly style. Each accessor forwards swigCPtr and this to a kmlJNI
 * native call. The ColorStyle base gets the upcast pointer and the addref flag, and finalize hands
 * release to it through ReleaseAsync.
 */
package com.google.earth.kml;

public class PolyStyle extends ColorStyle {
  private long swigCPtr;

  public PolyStyle(long cPtr, boolean addref) {
    super(kmlJNI.PolyStyle_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  /**
   * A null PolyStyle yields 0, so it reaches native calls as a zero address.
   */
  public static long getCPtr(PolyStyle obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

  public final static int CLASS = kmlJNI.PolyStyle_CLASS_get();
  public boolean GetFill() {
    return kmlJNI.PolyStyle_GetFill(swigCPtr, this);
  }

  public void SetFill(boolean val) {
    kmlJNI.PolyStyle_SetFill(swigCPtr, this, val);
  }

  public boolean GetOutline() {
    return kmlJNI.PolyStyle_GetOutline(swigCPtr, this);
  }

  public void SetOutline(boolean val) {
    kmlJNI.PolyStyle_SetOutline(swigCPtr, this, val);
  }

  /**
   * colorMode must not be null, because swigValue() is called on it. A null color is sent as
   * address 0.
   */
  public void Set(SWIGTYPE_p_google__earth__IColor color, ColorMode colorMode, boolean fill, boolean outline) {
    kmlJNI.PolyStyle_Set(swigCPtr, this, SWIGTYPE_p_google__earth__IColor.getCPtr(color), colorMode.swigValue(), fill, outline);
  }

  public PolyStyle(long cPtr) {
   super(kmlJNI.PolyStyle_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

}
