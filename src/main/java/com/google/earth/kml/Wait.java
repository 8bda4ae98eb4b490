/*
 * Wraps a native wait tour primitive; the TourPrimitive superclass gets the address from
 * Wait_SWIGUpcast, and getCPtr returns the raw one, or 0 for null.
 */
package com.google.earth.kml;

/**
 * Class to represent wait tour primitive.
 */
public class Wait extends TourPrimitive {
  public final static int CLASS = kmlJNI.Wait_CLASS_get();
  private long swigCPtr;

  public Wait(long cPtr, boolean addref) {
    super(kmlJNI.Wait_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  public static long getCPtr(Wait obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

  public Wait(long cPtr) {
    super(kmlJNI.Wait_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

}
