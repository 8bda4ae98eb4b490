/*
 * Opaque handle returned by Polygon.GetInnerBoundaries. It keeps only the native address, because
 * its boolean constructor argument is ignored.
 */
package com.google.earth.kml;

public class SWIGTYPE_p_google__earth__LinearRingContainer {
  private long swigCPtr;

  protected SWIGTYPE_p_google__earth__LinearRingContainer(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_google__earth__LinearRingContainer() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_google__earth__LinearRingContainer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
