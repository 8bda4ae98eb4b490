/*
 * Holds a native Orientation smart-pointer address; Java code can store it and return it but
 * cannot act on it.
 */
package com.google.earth.kml;

public class SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Orientation_t {
  private long swigCPtr;

  protected SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Orientation_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Orientation_t() {
    swigCPtr = 0;
  }

  /**
   * Returns 0 for a null argument instead of throwing, and otherwise returns the address given to
   * the constructor.
   */
  protected static long getCPtr(SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Orientation_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
