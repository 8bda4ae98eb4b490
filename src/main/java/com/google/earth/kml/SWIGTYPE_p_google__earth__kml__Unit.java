/*
 * Holds the native address of a Unit value as a long with no operations.
 */
package com.google.earth.kml;

public class SWIGTYPE_p_google__earth__kml__Unit {
  private long swigCPtr;

  protected SWIGTYPE_p_google__earth__kml__Unit(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_google__earth__kml__Unit() {
    swigCPtr = 0;
  }

  /**
   * Null yields 0 instead of an exception.
   */
  protected static long getCPtr(SWIGTYPE_p_google__earth__kml__Unit obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
