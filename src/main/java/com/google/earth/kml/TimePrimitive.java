package com.google.earth.kml;

/** Indicates a single point in time (class {@link TimeStamp}) or a time span (class {@link TimeSpan}).  */
public class TimePrimitive extends KmlObject {
  /**
   * Base for TimeStamp and TimeSpan; it adds no operations of its own.
   */
  public final static int CLASS = kmlJNI.TimePrimitive_CLASS_get();
  /**
   * Pointer typed as TimePrimitive, separate from the upcast one held by KmlObject.
   */
  private long swigCPtr;

  public TimePrimitive(long cPtr, boolean addref) {
    super(kmlJNI.TimePrimitive_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  public static long getCPtr(TimePrimitive obj) {
    // Null maps to 0 for native calls.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

  public TimePrimitive(long cPtr) {
    super(kmlJNI.TimePrimitive_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

}
