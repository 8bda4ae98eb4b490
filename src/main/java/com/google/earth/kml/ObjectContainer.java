/*
 * Wraps a native object list by pointer, with an ownership flag that only delete consults;
 * appends, removals and clears pass child pointers through kmlJNI.
 */
package com.google.earth.kml;

public class ObjectContainer {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  public ObjectContainer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ObjectContainer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * An owned pointer is not freed: the flag is cleared and an exception thrown, leaving the
   * pointer set, so a second call zeroes it. An unowned pointer is simply zeroed.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }
  public long GetSize() {
    return kmlJNI.ObjectContainer_GetSize(swigCPtr, this);
  }
  
  public void Clear() {
    kmlJNI.ObjectContainer_Clear(swigCPtr, this);
  }
  
  public void AppendChild(SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Object_t child) {
    kmlJNI.ObjectContainer_AppendChild(swigCPtr, this, SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Object_t.getCPtr(child));
  }
  
  public void RemoveChild(SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Object_t child) {
    kmlJNI.ObjectContainer_RemoveChild(swigCPtr, this, SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Object_t.getCPtr(child));
  }
  
}
