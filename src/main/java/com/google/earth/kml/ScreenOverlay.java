/*
 * Wraps a native screen overlay and moves its four 2-D vectors (overlay, screen, rotation and
 * size) and its rotation angle across JNI. Getters fill a vector the caller supplies rather than
 * returning one, and setters read from the vector passed in. In both cases only the vector's
 * native address crosses the boundary.
 */
package com.google.earth.kml;

public class ScreenOverlay extends Overlay {
  public final static int CLASS = kmlJNI.ScreenOverlay_CLASS_get();
  private long swigCPtr;

  /**
   * As in the other wrappers, the parent gets the address from ScreenOverlay_SWIGUpcast, and this
   * class keeps the original address for its ScreenOverlay_* calls.
   */
  public ScreenOverlay(long cPtr) {
    super(kmlJNI.ScreenOverlay_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

  public ScreenOverlay(long cPtr, boolean addref) {
    super(kmlJNI.ScreenOverlay_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  public static long getCPtr(ScreenOverlay obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * During finalization, releasing the native object is delegated to the inherited ReleaseAsync.
   */
  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

  /**
   * The caller must create outVec beforehand; a null outVec reaches native code as address 0.
   */
  public void GetOverlayXY(SWIGTYPE_p_google__earth__IVec2 outVec) {
    kmlJNI.ScreenOverlay_GetOverlayXY(swigCPtr, this, SWIGTYPE_p_google__earth__IVec2.getCPtr(outVec));
  }

  /**
   * Only inVec's address is sent, so the values the overlay takes come from the native vector that
   * inVec wraps.
   */
  public void SetOverlayXY(SWIGTYPE_p_google__earth__IVec2 inVec) {
    kmlJNI.ScreenOverlay_SetOverlayXY(swigCPtr, this, SWIGTYPE_p_google__earth__IVec2.getCPtr(inVec));
  }

  public void GetScreenXY(SWIGTYPE_p_google__earth__IVec2 outVec) {
    kmlJNI.ScreenOverlay_GetScreenXY(swigCPtr, this, SWIGTYPE_p_google__earth__IVec2.getCPtr(outVec));
  }

  public void SetScreenXY(SWIGTYPE_p_google__earth__IVec2 inVec) {
    kmlJNI.ScreenOverlay_SetScreenXY(swigCPtr, this, SWIGTYPE_p_google__earth__IVec2.getCPtr(inVec));
  }

  public void GetRotationXY(SWIGTYPE_p_google__earth__IVec2 outVec) {
    kmlJNI.ScreenOverlay_GetRotationXY(swigCPtr, this, SWIGTYPE_p_google__earth__IVec2.getCPtr(outVec));
  }

  public void SetRotationXY(SWIGTYPE_p_google__earth__IVec2 inVec) {
    kmlJNI.ScreenOverlay_SetRotationXY(swigCPtr, this, SWIGTYPE_p_google__earth__IVec2.getCPtr(inVec));
  }

  public void GetSize(SWIGTYPE_p_google__earth__IVec2 outVec) {
    kmlJNI.ScreenOverlay_GetSize(swigCPtr, this, SWIGTYPE_p_google__earth__IVec2.getCPtr(outVec));
  }

  public void SetSize(SWIGTYPE_p_google__earth__IVec2 inVec) {
    kmlJNI.ScreenOverlay_SetSize(swigCPtr, this, SWIGTYPE_p_google__earth__IVec2.getCPtr(inVec));
  }

  /**
   * Returns the rotation as a double straight from native code; SetRotation below writes the same
   * value.
   */
  public double GetRotation() {
    return kmlJNI.ScreenOverlay_GetRotation(swigCPtr, this);
  }

  public void SetRotation(double val) {
    kmlJNI.ScreenOverlay_SetRotation(swigCPtr, this, val);
  }

}
