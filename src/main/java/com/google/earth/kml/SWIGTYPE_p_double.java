/*
 * Opaque holder of a native address with no operations. getCPtr returns 0 for a null holder.
 */
package com.google.earth.kml;

public class SWIGTYPE_p_double {
  private long swigCPtr;

  protected SWIGTYPE_p_double(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_double() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_double obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
