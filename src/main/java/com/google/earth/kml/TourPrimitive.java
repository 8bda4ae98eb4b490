/*
 * Base wrapper that the tour control and wait wrappers extend; it stores the native address and
 * passes the KmlObject-level address, from TourPrimitive_SWIGUpcast, to its superclass.
 */
package com.google.earth.kml;

/**
 * Base class for tour primitive elements.
 */
public class TourPrimitive extends KmlObject {
  public final static int CLASS = kmlJNI.TourPrimitive_CLASS_get();
  private long swigCPtr;

  public TourPrimitive(long cPtr, boolean addref) {
    super(kmlJNI.TourPrimitive_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 when given null.
   */
  public static long getCPtr(TourPrimitive obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

  public TourPrimitive(long cPtr) {
    super(kmlJNI.TourPrimitive_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

}
