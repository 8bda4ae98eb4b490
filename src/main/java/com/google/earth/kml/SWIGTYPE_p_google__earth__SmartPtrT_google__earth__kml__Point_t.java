/*
 * Carries a native Point smart-pointer address as a long, so it can travel through Java code
 * between JNI calls.
 */
package com.google.earth.kml;

public class SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Point_t {
  private long swigCPtr;

  protected SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Point_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Point_t() {
    swigCPtr = 0;
  }

  /**
   * Null yields 0, so a missing value reaches native code as a zero address.
   */
  protected static long getCPtr(SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Point_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
