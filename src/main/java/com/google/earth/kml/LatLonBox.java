/*
 * Java handle to a native box given by north, south, east and west bounds plus a rotation. Each
 * getter and setter passes the stored pointer to a matching kmlJNI call and keeps no Java-side
 * copy, so a value read back reflects what the native object holds at that moment.
 */
package com.google.earth.kml;

public class LatLonBox extends KmlObject {
  final public static int CLASS = kmlJNI.LatLonBox_CLASS_get();
  /**
   * Holds the pointer given to the constructor. When a LatLonAltBox builds this object, the
   * pointer is the value LatLonAltBox_SWIGUpcast returned, and a second upcast goes on to
   * KmlObject.
   */
  private long swigCPtr;

  public LatLonBox(long cPtr) {
    super(kmlJNI.LatLonBox_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

  public LatLonBox(long cPtr, boolean addref) {
    super(kmlJNI.LatLonBox_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for a null wrapper, so an absent box becomes a zero pointer.
   */
  public static long getCPtr(LatLonBox obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

  public double GetNorth() {
    return kmlJNI.LatLonBox_GetNorth(swigCPtr, this);
  }

  public void SetNorth(double val) {
    kmlJNI.LatLonBox_SetNorth(swigCPtr, this, val);
  }

  public double GetSouth() {
    return kmlJNI.LatLonBox_GetSouth(swigCPtr, this);
  }

  public void SetSouth(double val) {
    kmlJNI.LatLonBox_SetSouth(swigCPtr, this, val);
  }

  public double GetEast() {
    return kmlJNI.LatLonBox_GetEast(swigCPtr, this);
  }

  public void SetEast(double val) {
    kmlJNI.LatLonBox_SetEast(swigCPtr, this, val);
  }

  public double GetWest() {
    return kmlJNI.LatLonBox_GetWest(swigCPtr, this);
  }

  public void SetWest(double val) {
    kmlJNI.LatLonBox_SetWest(swigCPtr, this, val);
  }

  public double GetRotation() {
    return kmlJNI.LatLonBox_GetRotation(swigCPtr, this);
  }

  public void SetRotation(double val) {
    kmlJNI.LatLonBox_SetRotation(swigCPtr, this, val);
  }

  public void Set(double north, double south, double east, double west, double rotation) {
    kmlJNI.LatLonBox_Set(swigCPtr, this, north, south, east, west, rotation);
  }

}
