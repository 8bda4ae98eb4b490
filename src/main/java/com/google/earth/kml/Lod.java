/*
 * Java handle to a native Lod object holding minimum and maximum Lod pixel values and minimum and
 * maximum fade extents. Each value can be read or written on its own, or all four can be written
 * at once through Set, every call going through kmlJNI with the stored pointer.
 */
package com.google.earth.kml;

public class Lod extends KmlObject {
  final public static int CLASS = kmlJNI.Lod_CLASS_get();
  private long swigCPtr;

  public Lod(long cPtr) {
    super(kmlJNI.Lod_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

  public Lod(long cPtr, boolean addref) {
    super(kmlJNI.Lod_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  public static long getCPtr(Lod obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

  public double GetMinLodPixels() {
    return kmlJNI.Lod_GetMinLodPixels(swigCPtr, this);
  }

  public void SetMinLodPixels(double val) {
    kmlJNI.Lod_SetMinLodPixels(swigCPtr, this, val);
  }

  public double GetMaxLodPixels() {
    return kmlJNI.Lod_GetMaxLodPixels(swigCPtr, this);
  }

  public void SetMaxLodPixels(double val) {
    kmlJNI.Lod_SetMaxLodPixels(swigCPtr, this, val);
  }

  public double GetMinFadeExtent() {
    return kmlJNI.Lod_GetMinFadeExtent(swigCPtr, this);
  }

  public void SetMinFadeExtent(double val) {
    kmlJNI.Lod_SetMinFadeExtent(swigCPtr, this, val);
  }

  public double GetMaxFadeExtent() {
    return kmlJNI.Lod_GetMaxFadeExtent(swigCPtr, this);
  }

  public void SetMaxFadeExtent(double val) {
    kmlJNI.Lod_SetMaxFadeExtent(swigCPtr, this, val);
  }

  /**
   * The arguments go min and max Lod pixels, then min and max fade extent. All four are doubles,
   * so a misordered call still compiles and stores the values in the wrong fields.
   */
  public void Set(double minLod, double maxLod, double minFade, double maxFade) {
    kmlJNI.Lod_Set(swigCPtr, this, minLod, maxLod, minFade, maxFade);
  }

}
