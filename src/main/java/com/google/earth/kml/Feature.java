/*
 * Java handle for a native KML feature: each method passes the stored native pointer to kmlJNI,
 * which reads or changes the native object. Text properties travel through caller-supplied IString
 * objects and enum properties through their swigValue integers. Object-valued properties use
 * smart-pointer wrappers. The same pointer, upcast, goes to KmlObject, and finalize hands it to
 * KmlObject's asynchronous release when the wrapper is collected.
 */
package com.google.earth.kml;

public class Feature extends KmlObject {
  /**
   * Kept apart from the upcast pointer given to the superclass, and used by every Feature-specific
   * call below.
   */
  private long swigCPtr;

  /**
   * Passes no addref flag, so reference handling is whatever KmlObject's one-argument constructor
   * does.
   */
  public Feature(long cPtr) {
    super(kmlJNI.Feature_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

  /**
   * addref is passed to the superclass unchanged. FeatureContainer uses this form with false for
   * lookups that take no reference.
   */
  public Feature(long cPtr, boolean addref) {
    super(kmlJNI.Feature_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for a null wrapper, so callers can pass an absent Feature to native calls.
   */
  public static long getCPtr(Feature obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Runs on garbage collection and defers the native release to KmlObject's ReleaseAsync instead
   * of releasing here.
   */
  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

  /**
   * Native class identifier, read once from kmlJNI when Feature is initialized.
   */
  public final static int CLASS = kmlJNI.Feature_CLASS_get();

  /**
   * Writes the name into outStr instead of returning it, so the caller creates and keeps the
   * IString; the other Get methods taking an IString follow the same pattern.
   */
  public void GetName(IString outStr) {
    kmlJNI.Feature_GetName(swigCPtr, this, IString.getCPtr(outStr), outStr);
  }

  public void SetName(IString val) {
    kmlJNI.Feature_SetName(swigCPtr, this, IString.getCPtr(val), val);
  }

  public boolean GetVisibility() {
    return kmlJNI.Feature_GetVisibility(swigCPtr, this);
  }

  public void SetVisibility(boolean val) {
    kmlJNI.Feature_SetVisibility(swigCPtr, this, val);
  }

  public void EnsureVisible() {
    kmlJNI.Feature_EnsureVisible(swigCPtr, this);
  }

  public boolean GetOpen() {
    return kmlJNI.Feature_GetOpen(swigCPtr, this);
  }

  public void SetOpen(boolean val) {
    kmlJNI.Feature_SetOpen(swigCPtr, this, val);
  }

  public void GetAddress(IString outStr) {
    kmlJNI.Feature_GetAddress(swigCPtr, this, IString.getCPtr(outStr), outStr);
  }

  public void SetAddress(IString val) {
    kmlJNI.Feature_SetAddress(swigCPtr, this, IString.getCPtr(val), val);
  }

  public void GetSnippet(IString outStr) {
    kmlJNI.Feature_GetSnippet(swigCPtr, this, IString.getCPtr(outStr), outStr);
  }

  public void SetSnippet(IString val) {
    kmlJNI.Feature_SetSnippet(swigCPtr, this, IString.getCPtr(val), val);
  }

  /**
   * The native integer goes through StyleMode.swigToEnum, which throws IllegalArgumentException if
   * no constant carries that value.
   */
  public StyleMode GetStyleMode() {
    return StyleMode.swigToEnum(kmlJNI.Feature_GetStyleMode(swigCPtr, this));
  }

  /**
   * Sends val.swigValue(), so a null val throws NullPointerException before any native call.
   */
  public void SetStyleMode(StyleMode val) {
    kmlJNI.Feature_SetStyleMode(swigCPtr, this, val.swigValue());
  }

  public void GetDescription(IString outStr) {
    kmlJNI.Feature_GetDescription(swigCPtr, this, IString.getCPtr(outStr), outStr);
  }

  public void SetDescription(IString val) {
    kmlJNI.Feature_SetDescription(swigCPtr, this, IString.getCPtr(val), val);
  }

  /**
   * Every call returns a new wrapper, never null.
   */
  public SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__AbstractView_t GetAbstractView() {
    return new SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__AbstractView_t(kmlJNI.Feature_GetAbstractView(swigCPtr, this), true);
  }

  /**
   * getCPtr turns a null argument into 0, so null reaches the native setter as a zero pointer; the
   * other smart-pointer setters here do the same.
   */
  public void SetAbstractView(SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__AbstractView_t val) {
    kmlJNI.Feature_SetAbstractView(swigCPtr, this, SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__AbstractView_t.getCPtr(val));
  }

  public void GetStyleUrl(IString outStr) {
    kmlJNI.Feature_GetStyleUrl(swigCPtr, this, IString.getCPtr(outStr), outStr);
  }

  public void SetStyleUrl(IString val) {
    kmlJNI.Feature_SetStyleUrl(swigCPtr, this, IString.getCPtr(val), val);
  }

  /**
   * Like GetAbstractView, this wraps the returned smart pointer in a new object with its flag set
   * to true.
   */
  public SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__StyleSelector_t GetStyleSelector() {
    return new SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__StyleSelector_t(kmlJNI.Feature_GetStyleSelector(swigCPtr, this), true);
  }

  public void SetStyleSelector(SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__StyleSelector_t val) {
    kmlJNI.Feature_SetStyleSelector(swigCPtr, this, SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__StyleSelector_t.getCPtr(val));
  }

  public SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__StyleSelector_t GetSharedStyleSelector() {
    return new SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__StyleSelector_t(kmlJNI.Feature_GetSharedStyleSelector(swigCPtr, this), true);
  }

  public void SetSharedStyleSelector(SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__StyleSelector_t val) {
    kmlJNI.Feature_SetSharedStyleSelector(swigCPtr, this, SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__StyleSelector_t.getCPtr(val));
  }

  /**
   * Here the IString is an input id, unlike the getters above, where it receives output.
   */
  public SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__StyleSelector_t GetRenderStyleSelector(IString id) {
    return new SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__StyleSelector_t(kmlJNI.Feature_GetRenderStyleSelector(swigCPtr, this, IString.getCPtr(id), id), true);
  }

  public SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Region_t GetRegion() {
    return new SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Region_t(kmlJNI.Feature_GetRegion(swigCPtr, this), true);
  }

  public void SetRegion(SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Region_t val) {
    kmlJNI.Feature_SetRegion(swigCPtr, this, SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Region_t.getCPtr(val));
  }

  public void GetKml(IString outStr) {
    kmlJNI.Feature_GetKml(swigCPtr, this, IString.getCPtr(outStr), outStr);
  }

  /**
   * Sibling lookups return feature smart pointers, and each call builds a new wrapper object.
   */
  public SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Feature_t GetPreviousSibling() {
    return new SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Feature_t(kmlJNI.Feature_GetPreviousSibling(swigCPtr, this), true);
  }

  public SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Feature_t GetNextSibling() {
    return new SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Feature_t(kmlJNI.Feature_GetNextSibling(swigCPtr, this), true);
  }

  public SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__TimePrimitive_t GetTimePrimitive() {
    return new SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__TimePrimitive_t(kmlJNI.Feature_GetTimePrimitive(swigCPtr, this), true);
  }

  public void SetTimePrimitive(SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__TimePrimitive_t primitive) {
    kmlJNI.Feature_SetTimePrimitive(swigCPtr, this, SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__TimePrimitive_t.getCPtr(primitive));
  }

}
