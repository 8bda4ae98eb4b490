/*
 * Wraps a native orientation holding heading, tilt and roll as doubles, each read and written
 * through kmlJNI with this object's pointer. No range or unit checks happen on the Java side;
 * values pass through as given.
 */
package com.google.earth.kml;

public class Orientation extends KmlObject {
  public final static int CLASS = kmlJNI.Orientation_CLASS_get();
  
  private long swigCPtr;
  
  public Orientation(long cPtr) {
    super(kmlJNI.Orientation_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }
  
  public Orientation(long cPtr, boolean addref) {
    super(kmlJNI.Orientation_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(Orientation obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @Override protected void finalize() {
    super.ReleaseAsync();
  }
  
  @SuppressWarnings("unused")
  private void delete() {
  }
  public double GetHeading() {
    return kmlJNI.Orientation_GetHeading(swigCPtr, this);
  }
  
  public void SetHeading(double val) {
    kmlJNI.Orientation_SetHeading(swigCPtr, this, val);
  }
  
  public double GetTilt() {
    return kmlJNI.Orientation_GetTilt(swigCPtr, this);
  }
  
  public void SetTilt(double val) {
    kmlJNI.Orientation_SetTilt(swigCPtr, this, val);
  }
  
  public double GetRoll() {
    return kmlJNI.Orientation_GetRoll(swigCPtr, this);
  }
  
  public void SetRoll(double val) {
    kmlJNI.Orientation_SetRoll(swigCPtr, this, val);
  }
  
  /**
   * Sets all three angles in one native call rather than three, in the order heading, tilt, roll.
   */
  public void Set(double heading, double tilt, double roll) {
    kmlJNI.Orientation_Set(swigCPtr, this, heading, tilt, roll);
  }
  
}
