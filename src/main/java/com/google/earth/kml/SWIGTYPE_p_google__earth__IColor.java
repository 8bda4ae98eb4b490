/*
 * Opaque color handle that PolyStyle.Set unwraps with getCPtr. A null color becomes address 0.
 */
package com.google.earth.kml;

public class SWIGTYPE_p_google__earth__IColor {
  private long swigCPtr;

  protected SWIGTYPE_p_google__earth__IColor(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_google__earth__IColor() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_google__earth__IColor obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
