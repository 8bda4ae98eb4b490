package com.google.earth.kml;

/**
 * Selects a Style for a Feature, for example, when rendering a Placemark's
 * icon, Polygon, etc.
 */
public class StyleSelector extends KmlObject {
  public final static int CLASS = kmlJNI.StyleSelector_CLASS_get();
  /**
   * Pointer typed as StyleSelector, kept apart from the upcast one held by KmlObject.
   */
  private long swigCPtr;

  public StyleSelector(long cPtr, boolean addref) {
    super(kmlJNI.StyleSelector_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  public static long getCPtr(StyleSelector obj) {
    // Null maps to 0 for native calls.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

  public StyleSelector(long cPtr) {
    super(kmlJNI.StyleSelector_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

}
