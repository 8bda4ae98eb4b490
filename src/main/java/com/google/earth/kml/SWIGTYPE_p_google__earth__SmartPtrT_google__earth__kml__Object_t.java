/*
 * Keeps a native Object smart-pointer address in a long field, which other wrappers can hand back
 * to JNI calls unchanged.
 */
package com.google.earth.kml;

public class SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Object_t {
  private long swigCPtr;

  protected SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Object_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  /**
   * The no-argument form leaves the address at 0, which is the same value getCPtr gives for null.
   */
  protected SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Object_t() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Object_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
