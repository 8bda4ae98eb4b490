/*
 * Java handle for a native ground overlay, built on Overlay. It reads and sets altitude, altitude
 * mode and the lat/lon box through kmlJNI with the stored pointer. The upcast pointer goes to the
 * superclass, which handles release on finalization.
 */
package com.google.earth.kml;

public class GroundOverlay extends Overlay {
  private long swigCPtr;

  public GroundOverlay(long cPtr) {
    super(kmlJNI.GroundOverlay_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

  public GroundOverlay(long cPtr, boolean addref) {
    super(kmlJNI.GroundOverlay_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  public static long getCPtr(GroundOverlay obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

  public final static int CLASS = kmlJNI.GroundOverlay_CLASS_get();

  public double GetAltitude() {
    return kmlJNI.GroundOverlay_GetAltitude(swigCPtr, this);
  }

  public void SetAltitude(double val) {
    kmlJNI.GroundOverlay_SetAltitude(swigCPtr, this, val);
  }

  /**
   * swigToEnum throws IllegalArgumentException if native code returns an integer with no
   * AltitudeMode constant.
   */
  public AltitudeMode GetAltitudeMode() {
    return AltitudeMode.swigToEnum(kmlJNI.GroundOverlay_GetAltitudeMode(swigCPtr, this));
  }

  /**
   * A null mode throws NullPointerException from val.swigValue() before the native call.
   */
  public void SetAltitudeMode(AltitudeMode val) {
    kmlJNI.GroundOverlay_SetAltitudeMode(swigCPtr, this, val.swigValue());
  }

  /**
   * Each call returns a new wrapper. Repeated calls give separate Java objects.
   */
  public SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__LatLonBox_t GetLatLonBox() {
    return new SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__LatLonBox_t(kmlJNI.GroundOverlay_GetLatLonBox(swigCPtr, this), true);
  }

  /**
   * A null box reaches native code as pointer 0 through getCPtr.
   */
  public void SetLatLonBox(SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__LatLonBox_t val) {
    kmlJNI.GroundOverlay_SetLatLonBox(swigCPtr, this, SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__LatLonBox_t.getCPtr(val));
  }

}
