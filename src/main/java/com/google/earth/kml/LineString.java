/*
 * Java handle to a native line geometry that adds coordinate access, an extrude width and begin
 * and end caps to ExtrudableGeometry. Each one is forwarded to kmlJNI with the stored pointer.
 */
package com.google.earth.kml;

public class LineString extends ExtrudableGeometry {
  final public static int CLASS = kmlJNI.LineString_CLASS_get();
  private long swigCPtr;

  public LineString(long cPtr) {
    super(kmlJNI.LineString_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

  public LineString(long cPtr, boolean addref) {
    super(kmlJNI.LineString_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  public static long getCPtr(LineString obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

  /**
   * Each call wraps the returned pointer in a new object. Two calls therefore give distinct Java
   * objects even when they refer to the same native coordinates, so comparing them with == fails.
   */
  public SWIGTYPE_p_google__earth__kml__ext__CoordArray GetCoordinates() {
    return new SWIGTYPE_p_google__earth__kml__ext__CoordArray(kmlJNI.LineString_GetCoordinates(swigCPtr, this), false);
  }

  public float GetExtrudeWidth() {
    return kmlJNI.LineString_GetExtrudeWidth(swigCPtr, this);
  }

  public void SetExtrudeWidth(float val) {
    kmlJNI.LineString_SetExtrudeWidth(swigCPtr, this, val);
  }

  public boolean GetBeginCap() {
    return kmlJNI.LineString_GetBeginCap(swigCPtr, this);
  }

  public void SetBeginCap(boolean val) {
    kmlJNI.LineString_SetBeginCap(swigCPtr, this, val);
  }

  public boolean GetEndCap() {
    return kmlJNI.LineString_GetEndCap(swigCPtr, this);
  }

  public void SetEndCap(boolean val) {
    kmlJNI.LineString_SetEndCap(swigCPtr, this, val);
  }

}
