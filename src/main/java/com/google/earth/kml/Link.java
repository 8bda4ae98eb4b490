/*
 * Java handle to a native link holding an href, a refresh mode and interval, a view refresh mode
 * and time, a view bound scale and a view format. String values pass through caller-owned IString
 * objects, with both the pointer and the object handed to kmlJNI. Enum values cross as ints
 * through swigValue and come back through swigToEnum.
 */
package com.google.earth.kml;

public class Link extends KmlObject {
  final public static int CLASS = kmlJNI.Link_CLASS_get();
  private long swigCPtr;

  public Link(long cPtr) {
    super(kmlJNI.Link_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

  public Link(long cPtr, boolean addref) {
    super(kmlJNI.Link_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  public static long getCPtr(Link obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

  /**
   * This is an output parameter: the href is written into outStr, which must already exist, and
   * nothing is returned.
   */
  public void GetHref(IString outStr) {
    kmlJNI.Link_GetHref(swigCPtr, this, IString.getCPtr(outStr), outStr);
  }

  public void SetHref(IString val) {
    kmlJNI.Link_SetHref(swigCPtr, this, IString.getCPtr(val), val);
  }

  public RefreshMode GetRefreshMode() {
    return RefreshMode.swigToEnum(kmlJNI.Link_GetRefreshMode(swigCPtr, this));
  }

  /**
   * A null val throws NullPointerException at swigValue() before kmlJNI is reached, so the stored
   * mode stays as it was.
   */
  public void SetRefreshMode(RefreshMode val) {
    kmlJNI.Link_SetRefreshMode(swigCPtr, this, val.swigValue());
  }

  public float GetRefreshInterval() {
    return kmlJNI.Link_GetRefreshInterval(swigCPtr, this);
  }

  public void SetRefreshInterval(float val) {
    kmlJNI.Link_SetRefreshInterval(swigCPtr, this, val);
  }

  public ViewRefreshMode GetViewRefreshMode() {
    return ViewRefreshMode.swigToEnum(kmlJNI.Link_GetViewRefreshMode(swigCPtr, this));
  }

  public void SetViewRefreshMode(ViewRefreshMode val) {
    kmlJNI.Link_SetViewRefreshMode(swigCPtr, this, val.swigValue());
  }

  public float GetViewRefreshTime() {
    return kmlJNI.Link_GetViewRefreshTime(swigCPtr, this);
  }

  public void SetViewRefreshTime(float val) {
    kmlJNI.Link_SetViewRefreshTime(swigCPtr, this, val);
  }

  public float GetViewBoundScale() {
    return kmlJNI.Link_GetViewBoundScale(swigCPtr, this);
  }

  public void SetViewBoundScale(float val) {
    kmlJNI.Link_SetViewBoundScale(swigCPtr, this, val);
  }

  /**
   * Like GetHref, this fills the caller's outStr instead of returning a new string.
   */
  public void GetViewFormat(IString outStr) {
    kmlJNI.Link_GetViewFormat(swigCPtr, this, IString.getCPtr(outStr), outStr);
  }

  public void SetViewFormat(IString val) {
    kmlJNI.Link_SetViewFormat(swigCPtr, this, IString.getCPtr(val), val);
  }

}
