/*
 * Holds the address of a native sub-style object; the superclass gets the upcast address, this
 * class keeps the raw one, and finalization hands release to ReleaseAsync.
 */
package com.google.earth.kml;

public class SubStyle extends KmlObject {
  public final static int CLASS = kmlJNI.SubStyle_CLASS_get();
  private long swigCPtr;

  public SubStyle(long cPtr, boolean addref) {
    super(kmlJNI.SubStyle_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  public static long getCPtr(SubStyle obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

  public SubStyle(long cPtr) {
    super(kmlJNI.SubStyle_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

}
