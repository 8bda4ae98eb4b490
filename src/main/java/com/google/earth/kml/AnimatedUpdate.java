/*
 * Wraps an animated-update handle for kmlJNI, adding nothing beyond the handle plumbing the other
 * wrappers share: an upcast to TourPrimitive, a null-to-0 lookup, and release through ReleaseAsync
 * on finalization.
 */
package com.google.earth.kml;

public class AnimatedUpdate extends TourPrimitive {

  public final static int CLASS = kmlJNI.AnimatedUpdate_CLASS_get();

  private long swigCPtr;

  public AnimatedUpdate(long cPtr) {
    super(kmlJNI.AnimatedUpdate_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

  public AnimatedUpdate(long cPtr, boolean addref) {
    super(kmlJNI.AnimatedUpdate_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  public static long getCPtr(AnimatedUpdate obj) {
    return obj == null ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

}
