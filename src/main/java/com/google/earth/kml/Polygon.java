/*
 * Java handle over a native polygon. Its getters wrap native addresses in new Java objects, and
 * its setter unwraps one. Lifetime is left to ExtrudableGeometry, which gets the upcast pointer
 * and ReleaseAsync in finalize.
 */
package com.google.earth.kml;

public class Polygon extends ExtrudableGeometry {
  private long swigCPtr;

  public Polygon(long cPtr, boolean addref) {
    super(kmlJNI.Polygon_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  public static long getCPtr(Polygon obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

  public final static int CLASS = kmlJNI.Polygon_CLASS_get();
  /**
   * Each call builds a new wrapper, so two calls give distinct Java objects. The wrapper's
   * constructor ignores the true flag.
   */
  public SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__LinearRing_t GetOuterBoundary() {
    return new SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__LinearRing_t(kmlJNI.Polygon_GetOuterBoundary(swigCPtr, this), true);
  }

  public void SetOuterBoundary(SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__LinearRing_t outer_boundary) {
    kmlJNI.Polygon_SetOuterBoundary(swigCPtr, this, SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__LinearRing_t.getCPtr(outer_boundary));
  }

  /**
   * This passes false where the outer-boundary getter passes true, but the wrapper stores only the
   * address either way.
   */
  public SWIGTYPE_p_google__earth__LinearRingContainer GetInnerBoundaries() {
    return new SWIGTYPE_p_google__earth__LinearRingContainer(kmlJNI.Polygon_GetInnerBoundaries(swigCPtr, this), false);
  }

  public Polygon(long cPtr) {
   super(kmlJNI.Polygon_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

}
