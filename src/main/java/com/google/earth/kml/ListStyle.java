/*
 * Java handle to a native list style that adds a background color and a maximum snippet line count
 * to SubStyle. Each is forwarded to kmlJNI through the stored pointer.
 */
package com.google.earth.kml;

public class ListStyle extends SubStyle {
  final public static int CLASS = kmlJNI.ListStyle_CLASS_get();
  private long swigCPtr;

  public ListStyle(long cPtr) {
    super(kmlJNI.ListStyle_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

  public ListStyle(long cPtr, boolean addref) {
    super(kmlJNI.ListStyle_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  public static long getCPtr(ListStyle obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

  /**
   * The background color is written into the supplied IColor rather than returned, and only that
   * object's pointer crosses to kmlJNI.
   */
  public void GetBgColor(SWIGTYPE_p_google__earth__IColor color) {
    kmlJNI.ListStyle_GetBgColor(swigCPtr, this, SWIGTYPE_p_google__earth__IColor.getCPtr(color));
  }

  public void SetBgColor(SWIGTYPE_p_google__earth__IColor color) {
    kmlJNI.ListStyle_SetBgColor(swigCPtr, this, SWIGTYPE_p_google__earth__IColor.getCPtr(color));
  }

  public long GetMaxSnippetLines() {
    return kmlJNI.ListStyle_GetMaxSnippetLines(swigCPtr, this);
  }

  public void SetMaxSnippetLines(long val) {
    kmlJNI.ListStyle_SetMaxSnippetLines(swigCPtr, this, val);
  }

}
