/*
 * Wraps a native model object as a Java geometry: every accessor forwards this object's own
 * pointer to a kmlJNI call. Constructors keep the pointer for this type and hand an upcast pointer
 * to the superclass. finalize returns the reference through the superclass's asynchronous release.
 * Location, orientation, scale and link move in and out as opaque handle objects whose pointers
 * are passed straight through.
 */
package com.google.earth.kml;

public class Model extends AltitudeGeometry {
  /**
   * Read once from kmlJNI when the class is initialized.
   */
  public final static int CLASS = kmlJNI.Model_CLASS_get();
  
  /**
   * Pointer as this type, which every call below passes; the superclass receives only the upcast
   * pointer.
   */
  private long swigCPtr;
  
  public Model(long cPtr) {
    super(kmlJNI.Model_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }
  
  public Model(long cPtr, boolean addref) {
    super(kmlJNI.Model_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }
  
  /**
   * Returns 0 for null, so callers can pass an absent model as a zero pointer.
   */
  public static long getCPtr(Model obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Release is requested through the superclass's ReleaseAsync rather than directly here.
   */
  @Override protected void finalize() {
    super.ReleaseAsync();
  }
  
  @SuppressWarnings("unused")
  private void delete() {
  }
  public SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Location_t GetLocation() {
    return new SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Location_t(kmlJNI.Model_GetLocation(swigCPtr, this), true);
  }
  
  public void SetLocation(SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Location_t val) {
    kmlJNI.Model_SetLocation(swigCPtr, this, SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Location_t.getCPtr(val));
  }
  public SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Orientation_t GetOrientation() {
    return new SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Orientation_t(kmlJNI.Model_GetOrientation(swigCPtr, this), true);
  }
  
  public void SetOrientation(SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Orientation_t val) {
    kmlJNI.Model_SetOrientation(swigCPtr, this, SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Orientation_t.getCPtr(val));
  }
  public SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Scale_t GetScale() {
    return new SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Scale_t(kmlJNI.Model_GetScale(swigCPtr, this), true);
  }
  
  public void SetScale(SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Scale_t val) {
    kmlJNI.Model_SetScale(swigCPtr, this, SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Scale_t.getCPtr(val));
  }
  public SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Link_t GetLink() {
    return new SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Link_t(kmlJNI.Model_GetLink(swigCPtr, this), true);
  }
  
  public void SetLink(SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Link_t val) {
    kmlJNI.Model_SetLink(swigCPtr, this, SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Link_t.getCPtr(val));
  }
}
