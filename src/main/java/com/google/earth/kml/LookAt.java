/*
 * Java handle to a native view that adds to AbstractView a latitude, longitude, altitude, heading,
 * tilt, range and altitude mode. Each value has its own getter and setter forwarded to kmlJNI with
 * the stored pointer, and Set writes all seven in one call. The Java object keeps no copies, so
 * every read goes to the native object.
 */
package com.google.earth.kml;

public class LookAt extends AbstractView {
  final public static int CLASS = kmlJNI.LookAt_CLASS_get();
  private long swigCPtr;

  public LookAt(long cPtr) {
    super(kmlJNI.LookAt_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

  public LookAt(long cPtr, boolean addref) {
    super(kmlJNI.LookAt_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  public static long getCPtr(LookAt obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

  public double GetLatitude() {
    return kmlJNI.LookAt_GetLatitude(swigCPtr, this);
  }

  public void SetLatitude(double val) {
    kmlJNI.LookAt_SetLatitude(swigCPtr, this, val);
  }

  public double GetLongitude() {
    return kmlJNI.LookAt_GetLongitude(swigCPtr, this);
  }

  public void SetLongitude(double val) {
    kmlJNI.LookAt_SetLongitude(swigCPtr, this, val);
  }

  public double GetAltitude() {
    return kmlJNI.LookAt_GetAltitude(swigCPtr, this);
  }

  public void SetAltitude(double val) {
    kmlJNI.LookAt_SetAltitude(swigCPtr, this, val);
  }

  public double GetHeading() {
    return kmlJNI.LookAt_GetHeading(swigCPtr, this);
  }

  public void SetHeading(double val) {
    kmlJNI.LookAt_SetHeading(swigCPtr, this, val);
  }

  public double GetTilt() {
    return kmlJNI.LookAt_GetTilt(swigCPtr, this);
  }

  public void SetTilt(double val) {
    kmlJNI.LookAt_SetTilt(swigCPtr, this, val);
  }

  public double GetRange() {
    return kmlJNI.LookAt_GetRange(swigCPtr, this);
  }

  public void SetRange(double val) {
    kmlJNI.LookAt_SetRange(swigCPtr, this, val);
  }

  public AltitudeMode GetAltitudeMode() {
    return AltitudeMode.swigToEnum(kmlJNI.LookAt_GetAltitudeMode(swigCPtr, this));
  }

  /**
   * A null mode throws NullPointerException at swigValue() before kmlJNI is reached.
   */
  public void SetAltitudeMode(AltitudeMode mode) {
    kmlJNI.LookAt_SetAltitudeMode(swigCPtr, this, mode.swigValue());
  }

  /**
   * The mode comes fourth, between altitude and heading, which differs from the accessor order.
   * The compiler cannot check the order of the six doubles around it, so a misordered call still
   * compiles.
   */
  public void Set(double latitude, double longitude, double altitude, AltitudeMode mode, double heading, double tilt, double range) {
    kmlJNI.LookAt_Set(swigCPtr, this, latitude, longitude, altitude, mode.swigValue(), heading, tilt, range);
  }

}
