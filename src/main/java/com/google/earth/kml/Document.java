/*
 * Wraps a document handle as a Container, adding nothing beyond the shared plumbing: the upcast
 * handle for the base, a getCPtr that maps null to 0, and ReleaseAsync on finalization.
 */
package com.google.earth.kml;

public class Document extends Container {

  public final static int CLASS = kmlJNI.Document_CLASS_get();

  private long swigCPtr;

  public Document(long cPtr) {
    super(kmlJNI.Document_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

  public Document(long cPtr, boolean addref) {
    super(kmlJNI.Document_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  public static long getCPtr(Document obj) {
    return obj == null ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

}
