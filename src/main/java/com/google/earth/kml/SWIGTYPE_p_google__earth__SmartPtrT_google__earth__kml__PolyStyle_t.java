/*
 * Holds the native PolyStyle smart-pointer address that Style.GetPolyStyle wraps; the Java side
 * can only read the address back.
 */
package com.google.earth.kml;

public class SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__PolyStyle_t {
  private long swigCPtr;

  /**
   * Stores the address as given; nothing in this class checks or changes it afterwards.
   */
  protected SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__PolyStyle_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__PolyStyle_t() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__PolyStyle_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
