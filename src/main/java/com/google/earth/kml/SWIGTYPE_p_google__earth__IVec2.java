/*
 * Opaque wrapper of a native address. getCPtr yields 0 for null and otherwise the address stored
 * at construction.
 */
package com.google.earth.kml;

public class SWIGTYPE_p_google__earth__IVec2 {
  private long swigCPtr;

  protected SWIGTYPE_p_google__earth__IVec2(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_google__earth__IVec2() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_google__earth__IVec2 obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
