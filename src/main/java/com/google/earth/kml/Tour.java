/*
 * Wraps a native tour feature: the Feature superclass receives the address after Tour_SWIGUpcast,
 * while swigCPtr keeps the raw one for calls made at this level.
 */
package com.google.earth.kml;

/**
 * Class to represent a tour.
 */
public class Tour extends Feature {
  public final static int CLASS = kmlJNI.Tour_CLASS_get();
  private long swigCPtr;

  public Tour(long cPtr, boolean addref) {
    super(kmlJNI.Tour_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  public static long getCPtr(Tour obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

  public Tour(long cPtr) {
    super(kmlJNI.Tour_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

}
