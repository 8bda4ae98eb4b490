/*
 * Wraps a native multi-geometry so its child geometries can be reached from Java as a
 * GeometryContainer, with the same pointer handling and finalizer release as the other geometry
 * wrappers.
 */
package com.google.earth.kml;

public class MultiGeometry extends Geometry {
  public final static int CLASS = kmlJNI.MultiGeometry_CLASS_get();
  
  private long swigCPtr;
  
  public MultiGeometry(long cPtr) {
    super(kmlJNI.MultiGeometry_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }
  
  public MultiGeometry(long cPtr, boolean addref) {
    super(kmlJNI.MultiGeometry_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(MultiGeometry obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @Override protected void finalize() {
    super.ReleaseAsync();
  }
  
  @SuppressWarnings("unused")
  private void delete() {
  }
  /**
   * Each call builds a fresh wrapper around the returned pointer, passing false where the handle
   * getters elsewhere pass true.
   */
  public GeometryContainer GetGeometries() {
    return new GeometryContainer(kmlJNI.MultiGeometry_GetGeometries(swigCPtr, this), false);
  }
}
