/*
 * Java handle for a native folder that adds no methods of its own. It stores the native pointer,
 * passes its upcast form to Container and hands release to ReleaseAsync when finalized.
 */
package com.google.earth.kml;

public class Folder extends Container {
  private long swigCPtr;

  public Folder(long cPtr) {
    super(kmlJNI.Folder_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

  public Folder(long cPtr, boolean addref) {
    super(kmlJNI.Folder_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  public static long getCPtr(Folder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

  public final static int CLASS = kmlJNI.Folder_CLASS_get();

}
