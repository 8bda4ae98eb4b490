/*
 * Wraps a view object behind a long handle and forwards each call to kmlJNI, passing both the
 * handle and this wrapper. The constructors give KmlObject the upcast handle but keep the original
 * here, so each level of the hierarchy stores its own handle for its own calls. The copy and
 * time-primitive methods return new handle wrappers around what kmlJNI returns.
 */
package com.google.earth.kml;

public class AbstractView extends KmlObject {

  /**
   * Read from kmlJNI once, when the class is initialized.
   */
  public final static int CLASS = kmlJNI.AbstractView_CLASS_get();

  private long swigCPtr;

  public AbstractView(long cPtr) {
    super(kmlJNI.AbstractView_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

  public AbstractView(long cPtr, boolean addref) {
    super(kmlJNI.AbstractView_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  public static long getCPtr(AbstractView obj) {
    // A null wrapper maps to handle 0.
    return obj == null ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    // Hands release to the base class's ReleaseAsync.
    super.ReleaseAsync();
  }

  private void delete() {
  }

  public SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__AbstractView_t CopyAsCamera(IString id) {
    // The handle keeps only the address of the new copy; its constructor ignores the true argument.
    return new SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__AbstractView_t(kmlJNI.AbstractView_CopyAsCamera(swigCPtr, this, IString.getCPtr(id), id), true);
  }

  public SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__AbstractView_t CopyAsLookAt(IString id) {
    return new SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__AbstractView_t(kmlJNI.AbstractView_CopyAsLookAt(swigCPtr, this, IString.getCPtr(id), id), true);
  }

  public SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__TimePrimitive_t GetTimePrimitive() {
    return new SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__TimePrimitive_t(kmlJNI.AbstractView_GetTimePrimitive(swigCPtr, this), true);
  }

  public void SetTimePrimitive(SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__TimePrimitive_t primitive) {
    kmlJNI.AbstractView_SetTimePrimitive(swigCPtr, this, SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__TimePrimitive_t.getCPtr(primitive));
  }

}
