/*
 * Java handle over a native region that pairs a lat-lon-alt box with a Lod. Both pass in and out
 * as opaque smart-pointer wrappers. Reference handling lives in KmlObject, which is reached
 * through the upcast pointer and through ReleaseAsync in finalize.
 */
package com.google.earth.kml;

public class Region extends KmlObject {
  private long swigCPtr;

  public Region(long cPtr, boolean addref) {
    super(kmlJNI.Region_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  public static long getCPtr(Region obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

  public final static int CLASS = kmlJNI.Region_CLASS_get();
  /**
   * Every call makes a new wrapper around the address that the native call returns.
   */
  public SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__LatLonAltBox_t GetLatLonAltBox() {
    return new SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__LatLonAltBox_t(kmlJNI.Region_GetLatLonAltBox(swigCPtr, this), true);
  }

  /**
   * A null argument is sent as address 0 through getCPtr.
   */
  public void SetLatLonAltBox(SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__LatLonAltBox_t val) {
    kmlJNI.Region_SetLatLonAltBox(swigCPtr, this, SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__LatLonAltBox_t.getCPtr(val));
  }

  public SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Lod_t GetLod() {
    return new SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Lod_t(kmlJNI.Region_GetLod(swigCPtr, this), true);
  }

  public void SetLod(SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Lod_t val) {
    kmlJNI.Region_SetLod(swigCPtr, this, SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Lod_t.getCPtr(val));
  }

  /**
   * This form passes no addref flag and leaves that choice to the matching KmlObject constructor.
   */
  public Region(long cPtr) {
   super(kmlJNI.Region_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

}
