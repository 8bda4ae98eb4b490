/*
 * Wraps a native container of geometries, with visitor traversal and lookup by id. Ownership
 * follows the cMemoryOwn flag given to ObjectContainer, and delete will not free owned memory.
 */
package com.google.earth.kml;

public class GeometryContainer extends ObjectContainer {
  private long swigCPtr;

  public GeometryContainer(long cPtr, boolean cMemoryOwn) {
    super(kmlJNI.GeometryContainer_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(GeometryContainer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Owned memory makes this throw after clearing the flag. Only a later call zeroes the pointer
   * and reaches super.delete().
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
   * A null visitor reaches native code as pointer 0.
   */
  public void ApplyVisitor(SWIGTYPE_p_google__earth__GeometryContainer__IVisitor visitor) {
    kmlJNI.GeometryContainer_ApplyVisitor(swigCPtr, this, SWIGTYPE_p_google__earth__GeometryContainer__IVisitor.getCPtr(visitor));
  }

  /**
   * Always returns a new wrapper, never null.
   */
  public SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Geometry_t GetElementByID(IString id) {
    return new SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Geometry_t(kmlJNI.GeometryContainer_GetElementByID(swigCPtr, this, IString.getCPtr(id), id), true);
  }

}
