/*
 * Opaque smart-pointer handle that stores a native address. The address is read back only through
 * the package-visible getCPtr, which returns 0 when given null.
 */
package com.google.earth.kml;

public class SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__AbstractView_t {
  private long swigCPtr;

  protected SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__AbstractView_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__AbstractView_t() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__AbstractView_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
