/*
 * Wraps a native network link as a container, exposing its link, its refresh-visibility and
 * fly-to-view flags, an observer hook and a forced fetch. Every method forwards this object's
 * pointer to kmlJNI. Pointers for handle arguments come from their getCPtr, so a null handle
 * travels as 0. Set changes the link and both flags in one call instead of three separate setters.
 */
package com.google.earth.kml;

public class NetworkLink extends Container {
  public final static int CLASS = kmlJNI.NetworkLink_CLASS_get();
  
  private long swigCPtr;
  
  public NetworkLink(long cPtr) {
    super(kmlJNI.NetworkLink_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }
  
  public NetworkLink(long cPtr, boolean addref) {
    super(kmlJNI.NetworkLink_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(NetworkLink obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @Override protected void finalize() {
    super.ReleaseAsync();
  }
  
  @SuppressWarnings("unused")
  private void delete() {
  }
  /**
   * Registers the observer by its pointer only; this wrapper does not keep the Java handle object.
   */
  public void SetObserver(SWIGTYPE_p_google__earth__kml__NetworkLink__IObserver observer) {
    kmlJNI.NetworkLink_SetObserver(swigCPtr, this, SWIGTYPE_p_google__earth__kml__NetworkLink__IObserver.getCPtr(observer));
  }
  
  public void ResetObserver() {
    kmlJNI.NetworkLink_ResetObserver(swigCPtr, this);
  }
  
  public SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Link_t GetLink() {
    return new SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Link_t(kmlJNI.NetworkLink_GetLink(swigCPtr, this), true);
  }
  
  public void SetLink(SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Link_t val) {
    kmlJNI.NetworkLink_SetLink(swigCPtr, this, SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Link_t.getCPtr(val));
  }
  
  /**
   * Asks the native link to fetch now; the call returns void, so no result or failure is reported
   * back to Java here.
   */
  public void ForceFetch() {
    kmlJNI.NetworkLink_ForceFetch(swigCPtr, this);
  }
  
  public boolean GetRefreshVisibility() {
    return kmlJNI.NetworkLink_GetRefreshVisibility(swigCPtr, this);
  }
  
  public void SetRefreshVisibility(boolean val) {
    kmlJNI.NetworkLink_SetRefreshVisibility(swigCPtr, this, val);
  }
  
  public boolean GetFlyToView() {
    return kmlJNI.NetworkLink_GetFlyToView(swigCPtr, this);
  }
  
  public void SetFlyToView(boolean val) {
    kmlJNI.NetworkLink_SetFlyToView(swigCPtr, this, val);
  }
  
  public void Set(SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Link_t link, boolean refreshVisibility, boolean flyToView) {
    kmlJNI.NetworkLink_Set(swigCPtr, this, SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Link_t.getCPtr(link), refreshVisibility, flyToView);
  }
  
}
