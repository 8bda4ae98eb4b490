/*
 * Java handle to a native quad with no accessors of its own. It stores its pointer, passes an
 * upcast copy to KmlObject, and on finalization releases through ReleaseAsync.
 */
package com.google.earth.kml;

public class LatLonQuad extends KmlObject {
  final public static int CLASS = kmlJNI.LatLonQuad_CLASS_get();
  private long swigCPtr;

  public LatLonQuad(long cPtr) {
    super(kmlJNI.LatLonQuad_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

  public LatLonQuad(long cPtr, boolean addref) {
    super(kmlJNI.LatLonQuad_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  public static long getCPtr(LatLonQuad obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

}
