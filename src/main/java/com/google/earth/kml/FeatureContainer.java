/*
 * Wraps a native container of features, with lookup by id or index and visitor traversal.
 * Smart-pointer lookups wrap every result. The Ptr forms return a Feature or null. Ownership comes
 * from the cMemoryOwn flag given to ObjectContainer, and delete will not free owned memory.
 */
package com.google.earth.kml;

public class FeatureContainer extends ObjectContainer {
  private long swigCPtr;

  public FeatureContainer(long cPtr, boolean cMemoryOwn) {
    super(kmlJNI.FeatureContainer_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(FeatureContainer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * When the wrapper owns the memory, the flag is cleared and the exception thrown before the
   * pointer is zeroed or the superclass is reached. A second call therefore zeroes swigCPtr and
   * runs super.delete().
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      } 
      swigCPtr = 0;
    } 
    super.delete();
  }

  /**
   * The visitor goes to native code as a raw pointer; a null visitor becomes 0.
   */
  public void ApplyVisitor(SWIGTYPE_p_google__earth__FeatureContainer__IVisitor visitor) {
    kmlJNI.FeatureContainer_ApplyVisitor(swigCPtr, this, SWIGTYPE_p_google__earth__FeatureContainer__IVisitor.getCPtr(visitor));
  }

  /**
   * Always returns a new wrapper, never null.
   */
  public SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Feature_t GetElementByID(IString id) {
    return new SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Feature_t(kmlJNI.FeatureContainer_GetElementByID(swigCPtr, this, IString.getCPtr(id), id), true);
  }

  public SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Feature_t GetElementByIndex(long index) {
    return new SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Feature_t(kmlJNI.FeatureContainer_GetElementByIndex(swigCPtr, this, index), true);
  }

  // Same lookups as the two methods above, but returning a plain Feature
  // (null when absent) that does not take a reference, unlike the smart pointer returns.
  public Feature GetElementByIDPtr(IString id) {
        long cptr = kmlJNI.FeatureContainer_GetElementByIDPtr(swigCPtr, this, IString.getCPtr(id), id);
        return (cptr == 0) ? null : new Feature(cptr, false);
  }

  public Feature GetElementByIndexPtr(long index) {
        long cptr = kmlJNI.FeatureContainer_GetElementByIndexPtr(swigCPtr, this, index);
        return (cptr == 0) ? null : new Feature(cptr, false);
  }
}
