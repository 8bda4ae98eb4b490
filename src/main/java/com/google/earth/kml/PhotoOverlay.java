/*
 * Wraps a native photo overlay, adding a view volume, an image pyramid, a rotation, a point and a
 * shape on top of Overlay. Handles for the pyramid and point are wrapped fresh on each get, and
 * setters pass their pointers, with 0 for null. The shape crosses as an int: SetShape sends
 * val.swigValue() and GetShape turns the returned int back through Shape.swigToEnum.
 */
package com.google.earth.kml;

public class PhotoOverlay extends Overlay {
  public final static int CLASS = kmlJNI.PhotoOverlay_CLASS_get();
  
  private long swigCPtr;
  
  public PhotoOverlay(long cPtr) {
    super(kmlJNI.PhotoOverlay_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }
  
  public PhotoOverlay(long cPtr, boolean addref) {
    super(kmlJNI.PhotoOverlay_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(PhotoOverlay obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @Override protected void finalize() {
    super.ReleaseAsync();
  }
  
  @SuppressWarnings("unused")
  private void delete() {
  }
  /**
   * The view volume wrapper is built with false, unlike the pyramid and point getters, which pass
   * true.
   */
  public SWIGTYPE_p_google__earth__kml__PhotoOverlay__ViewVolume GetViewVolume() {
    return new SWIGTYPE_p_google__earth__kml__PhotoOverlay__ViewVolume(kmlJNI.PhotoOverlay_GetViewVolume(swigCPtr, this), false);
  }
  
  public SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__ImagePyramid_t GetImagePyramid() {
    return new SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__ImagePyramid_t(kmlJNI.PhotoOverlay_GetImagePyramid(swigCPtr, this), true);
  }
  
  public void SetImagePyramid(SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__ImagePyramid_t val) {
    kmlJNI.PhotoOverlay_SetImagePyramid(swigCPtr, this, SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__ImagePyramid_t.getCPtr(val));
  }
  
  public double GetRotation() {
    return kmlJNI.PhotoOverlay_GetRotation(swigCPtr, this);
  }
  
  /**
   * Rotation is a double passed through unchecked.
   */
  public void SetRotation(double val) {
    kmlJNI.PhotoOverlay_SetRotation(swigCPtr, this, val);
  }
  
  public SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Point_t GetPoint() {
    return new SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Point_t(kmlJNI.PhotoOverlay_GetPoint(swigCPtr, this), true);
  }
  
  public void SetPoint(SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Point_t val) {
    kmlJNI.PhotoOverlay_SetPoint(swigCPtr, this, SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Point_t.getCPtr(val));
  }
  
  public Shape GetShape() {
    return Shape.swigToEnum(kmlJNI.PhotoOverlay_GetShape(swigCPtr, this));
  }
  
  /**
   * A null shape throws NullPointerException at val.swigValue() before any native call.
   */
  public void SetShape(Shape val) {
    kmlJNI.PhotoOverlay_SetShape(swigCPtr, this, val.swigValue());
  }
  
}
