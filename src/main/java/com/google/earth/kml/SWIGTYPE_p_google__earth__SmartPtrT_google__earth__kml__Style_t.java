/*
 * Holds a native Style smart-pointer address as a long, which Java code carries between JNI calls
 * without using it.
 */
package com.google.earth.kml;

public class SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Style_t {
  private long swigCPtr;

  protected SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Style_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Style_t() {
    swigCPtr = 0;
  }

  /**
   * Returns 0 for null, otherwise the address stored by the constructor.
   */
  protected static long getCPtr(SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Style_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
