/*
 * Carries a native address without reading it. Construction ignores the boolean, and getCPtr maps
 * a null wrapper to 0.
 */
package com.google.earth.kml;

public class SWIGTYPE_p_google__earth__GeometryContainer__IVisitor {
  private long swigCPtr;

  protected SWIGTYPE_p_google__earth__GeometryContainer__IVisitor(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_google__earth__GeometryContainer__IVisitor() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_google__earth__GeometryContainer__IVisitor obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
