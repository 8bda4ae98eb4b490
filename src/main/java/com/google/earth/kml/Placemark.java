/*
 * Wraps a native placemark feature whose one extra property here is its geometry, carried as an
 * opaque handle.
 */
package com.google.earth.kml;

public class Placemark extends Feature {
  public final static int CLASS = kmlJNI.Placemark_CLASS_get();
  
  private long swigCPtr;
  
  public Placemark(long cPtr) {
    super(kmlJNI.Placemark_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }
  
  public Placemark(long cPtr, boolean addref) {
    super(kmlJNI.Placemark_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(Placemark obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @Override protected void finalize() {
    super.ReleaseAsync();
  }
  
  @SuppressWarnings("unused")
  private void delete() {
  }
  /**
   * Each call wraps the returned pointer in a new handle object, so two calls give distinct Java
   * objects even for the same geometry.
   */
  public SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Geometry_t GetGeometry() {
    return new SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Geometry_t(kmlJNI.Placemark_GetGeometry(swigCPtr, this), true);
  }
  
  /**
   * A null handle passes as pointer 0.
   */
  public void SetGeometry(SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Geometry_t val) {
    kmlJNI.Placemark_SetGeometry(swigCPtr, this, SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Geometry_t.getCPtr(val));
  }
}
