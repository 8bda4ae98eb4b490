/*
 * Exposes a camera's position and orientation through kmlJNI: latitude, longitude and altitude,
 * heading, tilt and roll, plus an altitude mode. Each getter and setter is one kmlJNI call on this
 * camera's own handle, while Set updates all seven values in one call.
 */
package com.google.earth.kml;

public class Camera extends AbstractView {

  public final static int CLASS = kmlJNI.Camera_CLASS_get();

  private long swigCPtr;

  public Camera(long cPtr) {
    super(kmlJNI.Camera_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

  public Camera(long cPtr, boolean addref) {
    super(kmlJNI.Camera_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  public static long getCPtr(Camera obj) {
    return obj == null ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

  public double GetLatitude() {
    return kmlJNI.Camera_GetLatitude(swigCPtr, this);
  }

  public void SetLatitude(double val) {
    kmlJNI.Camera_SetLatitude(swigCPtr, this, val);
  }

  public double GetLongitude() {
    return kmlJNI.Camera_GetLongitude(swigCPtr, this);
  }

  public void SetLongitude(double val) {
    kmlJNI.Camera_SetLongitude(swigCPtr, this, val);
  }

  public double GetAltitude() {
    return kmlJNI.Camera_GetAltitude(swigCPtr, this);
  }

  public void SetAltitude(double val) {
    kmlJNI.Camera_SetAltitude(swigCPtr, this, val);
  }

  public double GetHeading() {
    return kmlJNI.Camera_GetHeading(swigCPtr, this);
  }

  public void SetHeading(double val) {
    kmlJNI.Camera_SetHeading(swigCPtr, this, val);
  }

  public double GetTilt() {
    return kmlJNI.Camera_GetTilt(swigCPtr, this);
  }

  public void SetTilt(double val) {
    kmlJNI.Camera_SetTilt(swigCPtr, this, val);
  }

  public double GetRoll() {
    return kmlJNI.Camera_GetRoll(swigCPtr, this);
  }

  public void SetRoll(double val) {
    kmlJNI.Camera_SetRoll(swigCPtr, this, val);
  }

  public AltitudeMode GetAltitudeMode() {
    // Throws IllegalArgumentException if kmlJNI returns an int with no AltitudeMode constant.
    return AltitudeMode.swigToEnum(kmlJNI.Camera_GetAltitudeMode(swigCPtr, this));
  }

  public void SetAltitudeMode(AltitudeMode mode) {
    kmlJNI.Camera_SetAltitudeMode(swigCPtr, this, mode.swigValue());
  }

  /**
   * Mind the order: mode comes after altitude and before heading, and the six doubles share a
   * type, so a swapped pair compiles silently. A null mode throws NullPointerException before
   * kmlJNI is called.
   */
  public void Set(double latitude, double longitude, double altitude, AltitudeMode mode, double heading, double tilt, double roll) {
    kmlJNI.Camera_Set(swigCPtr, this, latitude, longitude, altitude, mode.swigValue(), heading, tilt, roll);
  }

}
