/*
 * Java handle to a native box that adds a minimum altitude, a maximum altitude and an altitude
 * mode to the north/south/east/west/rotation bounds it inherits. Each accessor passes swigCPtr to
 * a matching kmlJNI call, so the values live on the native side. The constructor hands the base
 * class the upcast pointer and keeps its own pointer for the altitude calls.
 */
package com.google.earth.kml;

public class LatLonAltBox extends LatLonBox {
  final public static int CLASS = kmlJNI.LatLonAltBox_CLASS_get();
  private long swigCPtr;

  public LatLonAltBox(long cPtr) {
    super(kmlJNI.LatLonAltBox_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

  public LatLonAltBox(long cPtr, boolean addref) {
    super(kmlJNI.LatLonAltBox_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  public static long getCPtr(LatLonAltBox obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

  public double GetMinAltitude() {
    return kmlJNI.LatLonAltBox_GetMinAltitude(swigCPtr, this);
  }

  public void SetMinAltitude(double val) {
    kmlJNI.LatLonAltBox_SetMinAltitude(swigCPtr, this, val);
  }

  public double GetMaxAltitude() {
    return kmlJNI.LatLonAltBox_GetMaxAltitude(swigCPtr, this);
  }

  public void SetMaxAltitude(double val) {
    kmlJNI.LatLonAltBox_SetMaxAltitude(swigCPtr, this, val);
  }

  public AltitudeMode GetAltitudeMode() {
    return AltitudeMode.swigToEnum(kmlJNI.LatLonAltBox_GetAltitudeMode(swigCPtr, this));
  }

  public void SetAltitudeMode(AltitudeMode mode) {
    kmlJNI.LatLonAltBox_SetAltitudeMode(swigCPtr, this, mode.swigValue());
  }

  /**
   * This has the same signature as the inherited Set, so it overrides it. A LatLonAltBox held in a
   * LatLonBox variable still goes to LatLonAltBox_Set__SWIG_0, not to LatLonBox_Set.
   */
  public void Set(double north, double south, double east, double west, double rotation) {
    kmlJNI.LatLonAltBox_Set__SWIG_0(swigCPtr, this, north, south, east, west, rotation);
  }

  /**
   * mode.swigValue() is evaluated before kmlJNI is called, so a null mode throws
   * NullPointerException and nothing is set.
   */
  public void Set(double north, double south, double east, double west, double rotation, double altmin, double altmax, AltitudeMode mode) {
    kmlJNI.LatLonAltBox_Set__SWIG_1(swigCPtr, this, north, south, east, west, rotation, altmin, altmax, mode.swigValue());
  }

}
