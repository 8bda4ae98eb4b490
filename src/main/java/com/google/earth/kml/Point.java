/*
 * Wraps a native point geometry with latitude, longitude and altitude as doubles, each forwarded
 * through kmlJNI with this object's pointer. Set, SetLatLng and SetLatLngAlt each update several
 * fields in one native call.
 */
package com.google.earth.kml;

public class Point extends ExtrudableGeometry {
  public final static int CLASS = kmlJNI.Point_CLASS_get();
  
  private long swigCPtr;
  
  public Point(long cPtr) {
    super(kmlJNI.Point_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }
  
  public Point(long cPtr, boolean addref) {
    super(kmlJNI.Point_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(Point obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @Override protected void finalize() {
    super.ReleaseAsync();
  }
  
  @SuppressWarnings("unused")
  private void delete() {
  }
  public double GetLatitude() {
    return kmlJNI.Point_GetLatitude(swigCPtr, this);
  }
  
  public void SetLatitude(double val) {
    kmlJNI.Point_SetLatitude(swigCPtr, this, val);
  }
  
  public double GetLongitude() {
    return kmlJNI.Point_GetLongitude(swigCPtr, this);
  }
  
  public void SetLongitude(double val) {
    kmlJNI.Point_SetLongitude(swigCPtr, this, val);
  }
  
  public double GetAltitude() {
    return kmlJNI.Point_GetAltitude(swigCPtr, this);
  }
  
  public void SetAltitude(double val) {
    kmlJNI.Point_SetAltitude(swigCPtr, this, val);
  }
  
  /**
   * Sets position, altitude mode and the extrude and tessellate flags together. The mode crosses
   * as altitudeMode.swigValue(), so a null mode throws NullPointerException before the native
   * call.
   */
  public void Set(double latitude, double longitude, double altitude, AltitudeMode altitudeMode, boolean extrude, boolean tessellate) {
    kmlJNI.Point_Set(swigCPtr, this, latitude, longitude, altitude, altitudeMode.swigValue(), extrude, tessellate);
  }
  
  /**
   * Latitude comes first; swapped arguments go unnoticed since both are plain doubles.
   */
  public void SetLatLng(double latitude, double longitude) {
    kmlJNI.Point_SetLatLng(swigCPtr, this, latitude, longitude);
  }
  
  public void SetLatLngAlt(double latitude, double longitude, double altitude) {
    kmlJNI.Point_SetLatLngAlt(swigCPtr, this, latitude, longitude, altitude);
  }
  
}
