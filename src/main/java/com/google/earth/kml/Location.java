/*
 * Java handle to a native point holding a longitude, latitude and altitude. It has one accessor
 * per value plus a combined setter, all forwarded to kmlJNI through the stored pointer.
 */
package com.google.earth.kml;

public class Location extends KmlObject {
  final public static int CLASS = kmlJNI.Location_CLASS_get();
  private long swigCPtr;

  public Location(long cPtr) {
    super(kmlJNI.Location_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

  public Location(long cPtr, boolean addref) {
    super(kmlJNI.Location_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  public static long getCPtr(Location obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

  public double GetLongitude() {
    return kmlJNI.Location_GetLongitude(swigCPtr, this);
  }

  public void SetLongitude(double val) {
    kmlJNI.Location_SetLongitude(swigCPtr, this, val);
  }

  public double GetLatitude() {
    return kmlJNI.Location_GetLatitude(swigCPtr, this);
  }

  public void SetLatitude(double val) {
    kmlJNI.Location_SetLatitude(swigCPtr, this, val);
  }

  public double GetAltitude() {
    return kmlJNI.Location_GetAltitude(swigCPtr, this);
  }

  public void SetAltitude(double val) {
    kmlJNI.Location_SetAltitude(swigCPtr, this, val);
  }

  /**
   * This takes latitude before longitude, the reverse of the getter order in this class. Both are
   * doubles, so the compiler cannot catch a swap, and a swapped call stores a different point.
   */
  public void SetLatLngAlt(double lat, double lng, double alt) {
    kmlJNI.Location_SetLatLngAlt(swigCPtr, this, lat, lng, alt);
  }

}
