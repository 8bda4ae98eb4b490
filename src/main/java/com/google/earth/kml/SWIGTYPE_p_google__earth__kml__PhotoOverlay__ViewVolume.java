/*
 * Carries a native PhotoOverlay view-volume address as a long, to be passed back into JNI calls.
 */
package com.google.earth.kml;

public class SWIGTYPE_p_google__earth__kml__PhotoOverlay__ViewVolume {
  private long swigCPtr;

  protected SWIGTYPE_p_google__earth__kml__PhotoOverlay__ViewVolume(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_google__earth__kml__PhotoOverlay__ViewVolume() {
    swigCPtr = 0;
  }

  /**
   * Gives 0 for null, otherwise the stored address.
   */
  protected static long getCPtr(SWIGTYPE_p_google__earth__kml__PhotoOverlay__ViewVolume obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
