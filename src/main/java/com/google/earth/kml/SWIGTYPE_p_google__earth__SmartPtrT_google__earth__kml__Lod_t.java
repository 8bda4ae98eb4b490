/*
 * Holds the address of a native Lod smart pointer in a long, so Java code can carry it between JNI
 * calls; it has no operations of its own.
 */
package com.google.earth.kml;

public class SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Lod_t {
  private long swigCPtr;

  protected SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Lod_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Lod_t() {
    swigCPtr = 0;
  }

  /**
   * A null wrapper maps to address 0, so callers can pass null through.
   */
  protected static long getCPtr(SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Lod_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
