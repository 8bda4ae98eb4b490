/*
 * Keeps a native Scale smart-pointer address as a long, so Java can pass it back into JNI calls
 * untouched.
 */
package com.google.earth.kml;

public class SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Scale_t {
  private long swigCPtr;

  protected SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Scale_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Scale_t() {
    swigCPtr = 0;
  }

  /**
   * Returns the stored address, or 0 when the argument is null.
   */
  protected static long getCPtr(SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Scale_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
