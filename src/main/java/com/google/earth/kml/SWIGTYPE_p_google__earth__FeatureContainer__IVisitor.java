/*
 * Opaque wrapper that only stores a native address. The futureUse flag is ignored, and the
 * no-argument constructor stores 0.
 */
package com.google.earth.kml;

public class SWIGTYPE_p_google__earth__FeatureContainer__IVisitor {
  private long swigCPtr;

  protected SWIGTYPE_p_google__earth__FeatureContainer__IVisitor(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_google__earth__FeatureContainer__IVisitor() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_google__earth__FeatureContainer__IVisitor obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
