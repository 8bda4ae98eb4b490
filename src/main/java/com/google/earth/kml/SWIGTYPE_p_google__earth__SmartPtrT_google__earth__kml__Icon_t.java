/*
 * Carries a native address between native calls without interpreting it. The second constructor
 * argument is ignored, so the address alone defines the handle.
 */
package com.google.earth.kml;

public class SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Icon_t {
  private long swigCPtr;

  protected SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Icon_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Icon_t() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Icon_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
