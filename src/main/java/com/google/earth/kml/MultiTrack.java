/*
 * Wraps a native multi-track as an altitude geometry; it adds no accessors, only the pointer
 * bookkeeping, the null-safe pointer lookup and the finalizer that requests asynchronous release.
 */
package com.google.earth.kml;

public class MultiTrack extends AltitudeGeometry {
  public final static int CLASS = kmlJNI.MultiTrack_CLASS_get();
  
  private long swigCPtr;
  
  public MultiTrack(long cPtr) {
    super(kmlJNI.MultiTrack_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }
  
  public MultiTrack(long cPtr, boolean addref) {
    super(kmlJNI.MultiTrack_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(MultiTrack obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @Override protected void finalize() {
    super.ReleaseAsync();
  }
  
  @SuppressWarnings("unused")
  private void delete() {
  }
}
