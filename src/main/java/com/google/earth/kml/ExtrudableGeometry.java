/*
 * Adds extrude and tessellate flags to an altitude-aware geometry, each read or written by one
 * kmlJNI call on this level's handle.
 */
package com.google.earth.kml;

public class ExtrudableGeometry extends AltitudeGeometry {

  public final static int CLASS = kmlJNI.ExtrudableGeometry_CLASS_get();

  private long swigCPtr;

  public ExtrudableGeometry(long cPtr) {
    // The base class gets the upcast handle, while this class keeps the original for its own
    // kmlJNI calls.
    super(kmlJNI.ExtrudableGeometry_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

  public ExtrudableGeometry(long cPtr, boolean addref) {
    super(kmlJNI.ExtrudableGeometry_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  public static long getCPtr(ExtrudableGeometry obj) {
    // Returns 0 for a null wrapper.
    return obj == null ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

  public boolean GetExtrude() {
    return kmlJNI.ExtrudableGeometry_GetExtrude(swigCPtr, this);
  }

  public void SetExtrude(boolean val) {
    kmlJNI.ExtrudableGeometry_SetExtrude(swigCPtr, this, val);
  }

  public boolean GetTessellate() {
    return kmlJNI.ExtrudableGeometry_GetTessellate(swigCPtr, this);
  }

  public void SetTessellate(boolean val) {
    kmlJNI.ExtrudableGeometry_SetTessellate(swigCPtr, this, val);
  }

}
