/*
 * Adds altitude-mode access to a geometry handle, converting between AltitudeMode constants and
 * the int values kmlJNI exchanges.
 */
package com.google.earth.kml;

public class AltitudeGeometry extends Geometry {

  public final static int CLASS = kmlJNI.AltitudeGeometry_CLASS_get();

  private long swigCPtr;

  public AltitudeGeometry(long cPtr) {
    super(kmlJNI.AltitudeGeometry_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

  public AltitudeGeometry(long cPtr, boolean addref) {
    super(kmlJNI.AltitudeGeometry_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  public static long getCPtr(AltitudeGeometry obj) {
    return obj == null ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

  public AltitudeMode GetAltitudeMode() {
    // swigToEnum throws IllegalArgumentException if kmlJNI returns a value that no constant
    // carries.
    return AltitudeMode.swigToEnum(kmlJNI.AltitudeGeometry_GetAltitudeMode(swigCPtr, this));
  }

  public void SetAltitudeMode(AltitudeMode val) {
    // A null mode throws NullPointerException here, before kmlJNI is called.
    kmlJNI.AltitudeGeometry_SetAltitudeMode(swigCPtr, this, val.swigValue());
  }

}
