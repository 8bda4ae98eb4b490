/*
 * Wraps a native Region smart-pointer address in a Java object that only keeps that address and
 * returns it.
 */
package com.google.earth.kml;

public class SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Region_t {
  private long swigCPtr;

  protected SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Region_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Region_t() {
    swigCPtr = 0;
  }

  /**
   * Null maps to 0 rather than raising an error, which matches the default constructor's value.
   */
  protected static long getCPtr(SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Region_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
