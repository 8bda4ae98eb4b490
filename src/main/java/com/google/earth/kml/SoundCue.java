/*
 * Wraps a native sound cue as a tour primitive and adds no operations beyond keeping its address
 * and releasing it.
 */
package com.google.earth.kml;

public class SoundCue extends TourPrimitive {
  public final static int CLASS = kmlJNI.SoundCue_CLASS_get();
  private long swigCPtr;

  /**
   * The parent receives the address from SoundCue_SWIGUpcast, and this class keeps the original
   * address.
   */
  public SoundCue(long cPtr) {
    super(kmlJNI.SoundCue_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

  public SoundCue(long cPtr, boolean addref) {
    super(kmlJNI.SoundCue_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  public static long getCPtr(SoundCue obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

}
