/*
 * Holds a native TimePrimitive smart-pointer address; Java code can keep it and return it but has
 * no way to act on it.
 */
package com.google.earth.kml;

public class SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__TimePrimitive_t {
  private long swigCPtr;

  protected SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__TimePrimitive_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__TimePrimitive_t() {
    swigCPtr = 0;
  }

  /**
   * A null wrapper turns into address 0, so callers can pass it on to native code without
   * checking.
   */
  protected static long getCPtr(SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__TimePrimitive_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
