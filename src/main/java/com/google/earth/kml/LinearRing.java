/*
 * Java handle to a native geometry that offers coordinate access and an extrude width on top of
 * ExtrudableGeometry. Unlike LineString it has no begin or end cap settings.
 */
package com.google.earth.kml;

public class LinearRing extends ExtrudableGeometry {
  final public static int CLASS = kmlJNI.LinearRing_CLASS_get();
  private long swigCPtr;

  public LinearRing(long cPtr) {
    super(kmlJNI.LinearRing_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

  public LinearRing(long cPtr, boolean addref) {
    super(kmlJNI.LinearRing_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  public static long getCPtr(LinearRing obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

  /**
   * Returns a new wrapper on every call, so the results of separate calls are never the same Java
   * object, even for the same native coordinates.
   */
  public SWIGTYPE_p_google__earth__kml__ext__CoordArray GetCoordinates() {
    return new SWIGTYPE_p_google__earth__kml__ext__CoordArray(kmlJNI.LinearRing_GetCoordinates(swigCPtr, this), false);
  }

  public float GetExtrudeWidth() {
    return kmlJNI.LinearRing_GetExtrudeWidth(swigCPtr, this);
  }

  public void SetExtrudeWidth(float val) {
    kmlJNI.LinearRing_SetExtrudeWidth(swigCPtr, this, val);
  }

}
