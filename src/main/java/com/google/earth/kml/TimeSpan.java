package com.google.earth.kml;

/**
 * Represents an extent in time bounded by begin and end
 * ({@link TimeSpan#SetEnd}, {@link TimeSpan#GetEnd}, {@link TimeSpan#SetBegin}, {@link TimeSpan#GetBegin}).
 */
public class TimeSpan extends TimePrimitive {
  public final static int CLASS = kmlJNI.TimeSpan_CLASS_get();
  /**
   * Pointer typed as TimeSpan; the superclass gets the upcast pointer.
   */
  private long swigCPtr;

  public TimeSpan(long cPtr, boolean addref) {
    super(kmlJNI.TimeSpan_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  public static long getCPtr(TimeSpan obj) {
    // Null maps to 0 for native calls.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

  public TimeSpan(long cPtr) {
    super(kmlJNI.TimeSpan_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

  /**
   * Sets the XML start dateTime of the time span.
   * @param val  the start dateTime.
   */
  public void SetBegin(SWIGTYPE_p_google__earth__IDateTime val) {
    // Only the native pointer of val is passed, so val must wrap a live native IDateTime.
    kmlJNI.TimeSpan_SetBegin(swigCPtr, this, SWIGTYPE_p_google__earth__IDateTime.getCPtr(val));
  }

  /**
   * Gets the XML start dateTime of the time span.
   * @param val  The start dateTime.
   */
  public void GetBegin(SWIGTYPE_p_google__earth__IDateTime val) {
    // The result is written into val rather than returned, so the caller must supply the IDateTime
    // to fill.
    kmlJNI.TimeSpan_GetBegin(swigCPtr, this, SWIGTYPE_p_google__earth__IDateTime.getCPtr(val));
  }

  /**
   * Sets the XML end dateTime of the time span.
   * @param val  The end dateTime.
   */
  public void SetEnd(SWIGTYPE_p_google__earth__IDateTime val) {
    kmlJNI.TimeSpan_SetEnd(swigCPtr, this, SWIGTYPE_p_google__earth__IDateTime.getCPtr(val));
  }

  /**
   * Gets the XML end dateTime of the time span.
   * @param val  The end dateTime.
   */
  public void GetEnd(SWIGTYPE_p_google__earth__IDateTime val) {
    // Like GetBegin, this fills the caller's val instead of returning a value.
    kmlJNI.TimeSpan_GetEnd(swigCPtr, this, SWIGTYPE_p_google__earth__IDateTime.getCPtr(val));
  }

}
