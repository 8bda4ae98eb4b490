/*
 * Holds a native pointer and its reference count. The constructor and ReleaseAsync post AddRef and
 * Release as tasks to Util.earthCore, while the public methods call kmlJNI directly.
 */
package com.google.earth.kml;

import com.google.earth.Util;

public class ObjectBase {
  private long swigCPtr;
  
  /**
   * The increment is only posted, so GetRefCount right after construction may not show it yet.
   */
  public ObjectBase(long cPtr, boolean addRef) {
    swigCPtr = cPtr;
    if (addRef) {
      Util.earthCore.execute(new Runnable() {
        @Override public void run() {
          ObjectBase.this.AddRef();
        }
      });
    }
  }
  
  public ObjectBase(long cPtr) {
    this(cPtr, true);
  }
  
  public static long getCPtr(ObjectBase obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * The posted task holds this object, keeping the pointer reachable until Release runs.
   */
  protected void ReleaseAsync() {
    Util.earthCore.execute(new Runnable() {
      @Override public void run() {
        ObjectBase.this.Release();
      }
    });
  }
  
  @SuppressWarnings("unused")
  private void delete() {
  }
  public void AddRef() {
    kmlJNI.ObjectBase_AddRef(swigCPtr, this);
  }
  
  public void Release() {
    kmlJNI.ObjectBase_Release(swigCPtr, this);
  }
  
  public int GetRefCount() {
    return kmlJNI.ObjectBase_GetRefCount(swigCPtr, this);
  }
  
}
