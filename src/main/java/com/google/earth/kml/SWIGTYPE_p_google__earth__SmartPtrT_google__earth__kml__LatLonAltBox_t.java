/*
 * Opaque handle for Region's lat-lon-alt box. Region's getter wraps a returned address in it, and
 * its setter unwraps it through getCPtr, sending 0 for null.
 */
package com.google.earth.kml;

public class SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__LatLonAltBox_t {
  private long swigCPtr;

  protected SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__LatLonAltBox_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__LatLonAltBox_t() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__LatLonAltBox_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
