/*
 * Wraps a native overlay feature: color, draw order and icon are read and set through kmlJNI with
 * this object's pointer. The icon travels as an opaque handle, built fresh on each GetIcon call,
 * while color goes through a caller-supplied color object.
 */
package com.google.earth.kml;

public class Overlay extends Feature {
  public final static int CLASS = kmlJNI.Overlay_CLASS_get();
  
  private long swigCPtr;
  
  public Overlay(long cPtr) {
    super(kmlJNI.Overlay_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }
  
  public Overlay(long cPtr, boolean addref) {
    super(kmlJNI.Overlay_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(Overlay obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @Override protected void finalize() {
    super.ReleaseAsync();
  }
  
  @SuppressWarnings("unused")
  private void delete() {
  }
  /**
   * Returns nothing, so the color can only come back through the object passed in; the caller
   * supplies it and reads it afterwards.
   */
  public void GetColor(SWIGTYPE_p_google__earth__IColor color) {
    kmlJNI.Overlay_GetColor(swigCPtr, this, SWIGTYPE_p_google__earth__IColor.getCPtr(color));
  }
  
  public void SetColor(SWIGTYPE_p_google__earth__IColor color) {
    kmlJNI.Overlay_SetColor(swigCPtr, this, SWIGTYPE_p_google__earth__IColor.getCPtr(color));
  }
  
  public int GetDrawOrder() {
    return kmlJNI.Overlay_GetDrawOrder(swigCPtr, this);
  }
  
  /**
   * The int is passed through unchecked.
   */
  public void SetDrawOrder(int val) {
    kmlJNI.Overlay_SetDrawOrder(swigCPtr, this, val);
  }
  
  public SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Icon_t GetIcon() {
    return new SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Icon_t(kmlJNI.Overlay_GetIcon(swigCPtr, this), true);
  }
  
  public void SetIcon(SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Icon_t val) {
    kmlJNI.Overlay_SetIcon(swigCPtr, this, SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Icon_t.getCPtr(val));
  }
}
