/*
 * Wraps a native tour control; its constructors pass the upcast address to TourPrimitive and keep
 * the unconverted one, which getCPtr hands out.
 */
package com.google.earth.kml;

/**
 * Class to represent tour control information.
 */
public class TourControl extends TourPrimitive {
  public final static int CLASS = kmlJNI.TourControl_CLASS_get();
  private long swigCPtr;

  public TourControl(long cPtr, boolean addref) {
    super(kmlJNI.TourControl_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  public static long getCPtr(TourControl obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Release of the native object is left to the inherited ReleaseAsync.
   */
  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

  public TourControl(long cPtr) {
    super(kmlJNI.TourControl_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

}
