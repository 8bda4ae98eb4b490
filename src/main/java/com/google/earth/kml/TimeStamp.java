package com.google.earth.kml;

/**
 * Represents a single point in time.
 */

public class TimeStamp extends TimePrimitive {
  public final static int CLASS = kmlJNI.TimeStamp_CLASS_get();
  /**
   * Pointer typed as TimeStamp; the superclass gets the upcast pointer.
   */
  private long swigCPtr;

  public TimeStamp(long cPtr, boolean addref) {
    super(kmlJNI.TimeStamp_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  public static long getCPtr(TimeStamp obj) {
    // Null maps to 0 for native calls.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

  public TimeStamp(long cPtr) {
    super(kmlJNI.TimeStamp_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

  /**
   * Sets the XML dateTime of the time stamp.
   * @param val  XML dateTime.
   */
  public void SetWhen(SWIGTYPE_p_google__earth__IDateTime val) {
    kmlJNI.TimeStamp_SetWhen(swigCPtr, this, SWIGTYPE_p_google__earth__IDateTime.getCPtr(val));
  }

  /**
   * Gets the XML dateTime of the time stamp.
   * @param val XML dateTime.
   */
  public void GetWhen(SWIGTYPE_p_google__earth__IDateTime val) {
    // The time is written into val rather than returned, so the caller must supply the IDateTime.
    kmlJNI.TimeStamp_GetWhen(swigCPtr, this, SWIGTYPE_p_google__earth__IDateTime.getCPtr(val));
  }

}
