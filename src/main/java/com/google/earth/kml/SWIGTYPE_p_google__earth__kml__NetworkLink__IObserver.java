/*
 * Holds the native address of a NetworkLink observer as a long; Java code can only carry it and
 * read it back.
 */
package com.google.earth.kml;

public class SWIGTYPE_p_google__earth__kml__NetworkLink__IObserver {
  private long swigCPtr;

  protected SWIGTYPE_p_google__earth__kml__NetworkLink__IObserver(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_google__earth__kml__NetworkLink__IObserver() {
    swigCPtr = 0;
  }

  /**
   * Null maps to 0, matching the value the no-argument constructor stores.
   */
  protected static long getCPtr(SWIGTYPE_p_google__earth__kml__NetworkLink__IObserver obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
