/*
 * Wraps a native style and hands out its sub-styles (icon, label, line, list, polygon and balloon)
 * as smart-pointer wrappers. Each getter asks native code for an address and wraps it. The
 * wrappers keep only that address, for passing to later native calls.
 */
package com.google.earth.kml;

public class Style extends StyleSelector {
  public final static int CLASS = kmlJNI.Style_CLASS_get();
  private long swigCPtr;

  /**
   * The parent stores the address converted by Style_SWIGUpcast, and this class keeps the original
   * address for its Style_* calls.
   */
  public Style(long cPtr) {
    super(kmlJNI.Style_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

  public Style(long cPtr, boolean addref) {
    super(kmlJNI.Style_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  public static long getCPtr(Style obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * At finalization, releasing the native object is handed to the inherited ReleaseAsync.
   */
  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

  /**
   * Every call builds a new wrapper object, so two calls return distinct Java objects even when
   * the native address is the same.
   */
  public SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__IconStyle_t GetIconStyle() {
    return new SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__IconStyle_t(kmlJNI.Style_GetIconStyle(swigCPtr, this), true);
  }

  public SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__LabelStyle_t GetLabelStyle() {
    return new SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__LabelStyle_t(kmlJNI.Style_GetLabelStyle(swigCPtr, this), true);
  }

  public SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__LineStyle_t GetLineStyle() {
    return new SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__LineStyle_t(kmlJNI.Style_GetLineStyle(swigCPtr, this), true);
  }

  public SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__ListStyle_t GetListStyle() {
    return new SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__ListStyle_t(kmlJNI.Style_GetListStyle(swigCPtr, this), true);
  }

  /**
   * The PolyStyle wrapper returned here gives its address back only through its getCPtr method.
   */
  public SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__PolyStyle_t GetPolyStyle() {
    return new SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__PolyStyle_t(kmlJNI.Style_GetPolyStyle(swigCPtr, this), true);
  }

  public SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__BalloonStyle_t GetBalloonStyle() {
    return new SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__BalloonStyle_t(kmlJNI.Style_GetBalloonStyle(swigCPtr, this), true);
  }

}
