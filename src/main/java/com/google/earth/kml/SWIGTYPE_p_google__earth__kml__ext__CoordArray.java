/*
 * Holds the native address of a coordinate array as a long, which Java code passes between JNI
 * calls.
 */
package com.google.earth.kml;

public class SWIGTYPE_p_google__earth__kml__ext__CoordArray {
  private long swigCPtr;

  protected SWIGTYPE_p_google__earth__kml__ext__CoordArray(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_google__earth__kml__ext__CoordArray() {
    swigCPtr = 0;
  }

  /**
   * Returns 0 when given null, so a missing array reaches native code as a zero address.
   */
  protected static long getCPtr(SWIGTYPE_p_google__earth__kml__ext__CoordArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
