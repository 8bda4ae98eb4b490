/*
 * Java handle for a native fly-to primitive with no methods of its own. It stores the native
 * pointer, passes its upcast form to TourPrimitive and releases it asynchronously on finalization.
 */
package com.google.earth.kml;

public class FlyTo extends TourPrimitive {
  private long swigCPtr;

  public FlyTo(long cPtr) {
    super(kmlJNI.FlyTo_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

  public FlyTo(long cPtr, boolean addref) {
    super(kmlJNI.FlyTo_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  public static long getCPtr(FlyTo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

  public final static int CLASS = kmlJNI.FlyTo_CLASS_get();

}
