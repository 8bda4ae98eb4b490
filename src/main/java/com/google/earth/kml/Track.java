/*
 * Wraps a native track geometry; the AltitudeGeometry superclass gets the address converted by
 * Track_SWIGUpcast, and this class keeps the original in swigCPtr.
 */
package com.google.earth.kml;

/**
 * Represents a KML gx:Track, the path an object takes through time.
 */
public class Track extends AltitudeGeometry {
  public final static int CLASS = kmlJNI.Track_CLASS_get();
  private long swigCPtr;

  public Track(long cPtr, boolean addref) {
    super(kmlJNI.Track_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  public static long getCPtr(Track obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Finalization only asks the superclass to release the native object asynchronously.
   */
  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

  public Track(long cPtr) {
    super(kmlJNI.Track_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

}
