/*
 * Reads and writes the x, y and z components of a native Scale object through JNI, passing the
 * stored native address on every call.
 */
package com.google.earth.kml;

public class Scale extends KmlObject {
  public final static int CLASS = kmlJNI.Scale_CLASS_get();
  private long swigCPtr;

  /**
   * The base class receives the address converted by Scale_SWIGUpcast, while this class keeps the
   * unconverted address for its own Scale_* calls.
   */
  public Scale(long cPtr) {
    super(kmlJNI.Scale_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

  public Scale(long cPtr, boolean addref) {
    super(kmlJNI.Scale_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  public static long getCPtr(Scale obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * When the collector finalizes this wrapper, releasing the native object is left to the
   * inherited ReleaseAsync.
   */
  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

  public double GetX() {
    return kmlJNI.Scale_GetX(swigCPtr, this);
  }

  public void SetX(double val) {
    kmlJNI.Scale_SetX(swigCPtr, this, val);
  }

  public double GetY() {
    return kmlJNI.Scale_GetY(swigCPtr, this);
  }

  public void SetY(double val) {
    kmlJNI.Scale_SetY(swigCPtr, this, val);
  }

  public double GetZ() {
    return kmlJNI.Scale_GetZ(swigCPtr, this);
  }

  public void SetZ(double val) {
    kmlJNI.Scale_SetZ(swigCPtr, this, val);
  }

  /**
   * Sets all three components in one native call instead of three separate setter calls.
   */
  public void Set(double x, double y, double z) {
    kmlJNI.Scale_Set(swigCPtr, this, x, y, z);
  }

}
