package com.google.earth.kml;

/**
 * Wraps a pair of styles, referenced by normal &amp; highlight urls.
 */
public class StyleMap extends StyleSelector {
  /**
   * Read from native code once, when the class is initialized.
   */
  public final static int CLASS = kmlJNI.StyleMap_CLASS_get();
  /**
   * Pointer typed as StyleMap. The superclass gets the upcast pointer, which may differ, so each
   * level keeps its own.
   */
  private long swigCPtr;

  /**
   * addref says whether ObjectBase queues an AddRef for the native object.
   */
  public StyleMap(long cPtr, boolean addref) {
    super(kmlJNI.StyleMap_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  public static long getCPtr(StyleMap obj) {
    // A null wrapper maps to 0, so it can be passed to native calls as an absent object.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    // Release is handed to the base class's ReleaseAsync; nothing is freed directly in this
    // method.
    super.ReleaseAsync();
  }

  private void delete() {
  }

  public StyleMap(long cPtr) {
    super(kmlJNI.StyleMap_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

  /**
   * Sets Urls for normal and highlighted styles.
   * @param normalStyleUrl URL of the normal (unhighlighted) style.
   * @param highlightStyleUrl URL of the highlighted style.
   */
  public void SetUrl(IString normalStyleUrl, IString highlightStyleUrl) {
    // Each IString is passed both as a pointer and as an object, which keeps the Java wrapper
    // reachable while the native call runs.
    kmlJNI.StyleMap_SetUrl(swigCPtr, this, IString.getCPtr(normalStyleUrl), normalStyleUrl, IString.getCPtr(highlightStyleUrl), highlightStyleUrl);
  }

  /**
   * Sets normal &amp; highlighted styles directly to the given styles.
   * @param normalStyle Definition to use for normal (unhighlighted) rendering.
   * @param highlightStyle Definition to use when highlighted.
   */
  public void SetStyle(SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Style_t normalStyle, SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Style_t highlightStyle) {
    kmlJNI.StyleMap_SetStyle(swigCPtr, this, SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Style_t.getCPtr(normalStyle), SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Style_t.getCPtr(highlightStyle));
  }

  /**
   * Gets the url of the normal (unhighlighted) style.
   * @param outStr URL of non-highlighted style (e.g., "#placemarkRed").
   */
  public void GetNormalStyleUrl(IString outStr) {
    // The URL is written into outStr rather than returned, so the caller must supply the string
    // object.
    kmlJNI.StyleMap_GetNormalStyleUrl(swigCPtr, this, IString.getCPtr(outStr), outStr);
  }

  /**
   * Sets the URL for the normal (unhighlighted) style.
   * @param val URL for the normal (non-highlighted) style.
   */
  public void SetNormalStyleUrl(IString val) {
    kmlJNI.StyleMap_SetNormalStyleUrl(swigCPtr, this, IString.getCPtr(val), val);
  }

  /**
   * Gets the url of the highlighted style.
   * @param outStr The URL of the highlighted style.
   */
  public void GetHighlightStyleUrl(IString outStr) {
    kmlJNI.StyleMap_GetHighlightStyleUrl(swigCPtr, this, IString.getCPtr(outStr), outStr);
  }

  /**
   * Sets the URL for the highlighted style.
   * @param val URL for the highlighted style.
   */
  public void SetHighlightStyleUrl(IString val) {
    kmlJNI.StyleMap_SetHighlightStyleUrl(swigCPtr, this, IString.getCPtr(val), val);
  }

  /**
   * Gets the current normal-mode style.
   * @return The current Style for the normal Mode.
   */
  public SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Style_t GetNormalStyle() {
    // The returned wrapper holds only the address; its constructor ignores the true argument, so it
    // frees nothing.
    return new SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Style_t(kmlJNI.StyleMap_GetNormalStyle(swigCPtr, this), true);
  }

  /**
   * Sets the normal style to the specified Style.
   * @param val The Style to use for the normal Mode.
   */
  public void SetNormalStyle(SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Style_t val) {
    kmlJNI.StyleMap_SetNormalStyle(swigCPtr, this, SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Style_t.getCPtr(val));
  }

  /**
   * Gets the current highlight-mode style.
   * @return The current Style for the highlight Mode.
   */
  public SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Style_t GetHighlightStyle() {
    return new SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Style_t(kmlJNI.StyleMap_GetHighlightStyle(swigCPtr, this), true);
  }

  /**
   * Sets the highlight-mode style to the specified Style.
   * @param val The Style to use for the highlighted Mode.
   */
  public void SetHighlightStyle(SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Style_t val) {
    kmlJNI.StyleMap_SetHighlightStyle(swigCPtr, this, SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Style_t.getCPtr(val));
  }

}
