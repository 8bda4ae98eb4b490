/*
 * Java handle for native geometry. It keeps the native pointer, passes the upcast form to
 * KmlObject and releases asynchronously on finalization. Its own calls get and set the draw order.
 */
package com.google.earth.kml;

public class Geometry extends KmlObject {
  private long swigCPtr;

  public Geometry(long cPtr) {
    super(kmlJNI.Geometry_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

  public Geometry(long cPtr, boolean addref) {
    super(kmlJNI.Geometry_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  public static long getCPtr(Geometry obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

  public final static int CLASS = kmlJNI.Geometry_CLASS_get();

	/**
	 * The draw order is a plain int passed to and from native code without a range check here.
	 */
	public int GetDrawOrder() {
		return kmlJNI.Geometry_GetDrawOrder(swigCPtr, this);
	}
	public void SetDrawOrder(int val) {
		kmlJNI.Geometry_SetDrawOrder(swigCPtr, this, val);
	}
}
