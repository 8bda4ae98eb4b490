/*
 * Holds a native StyleSelector smart-pointer address in Java; it has no methods that read or
 * change the native object.
 */
package com.google.earth.kml;

public class SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__StyleSelector_t {
  private long swigCPtr;

  protected SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__StyleSelector_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__StyleSelector_t() {
    swigCPtr = 0;
  }

  /**
   * A null argument gives 0, so callers need no separate null check before the native call.
   */
  protected static long getCPtr(SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__StyleSelector_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
