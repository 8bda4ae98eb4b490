/*
 * Wraps a native string handle for reading and writing its text as UTF-8 and querying its byte and
 * character lengths. Each accessor passes the stored address to kmlJNI.
 */
package com.google.earth.kml;

public class IString {
  protected boolean swigCMemOwn;
  private long swigCPtr;
  
  public IString(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * A null wrapper yields 0L.
   */
  public static long getCPtr(IString obj)
  {
    return obj == null ? 0L : obj.swigCPtr;
  }
  
  /**
   * If this wrapper owns the native memory, the first call clears swigCMemOwn and throws without
   * zeroing swigCPtr. A second call then only sets swigCPtr to 0L.
   */
  public synchronized void delete()
  {
    if (swigCPtr != 0L) {
      if (swigCMemOwn)
      {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0L;
    }
  }
  
  public void SetUtf8(String utf8, long utf8Bytes)
  {
    kmlJNI.IString_SetUtf8(swigCPtr, this, utf8, utf8Bytes);
  }
  
  public String GetUtf8()
  {
    return kmlJNI.IString_GetUtf8(swigCPtr, this);
  }
  
  public long GetByteLength()
  {
    return kmlJNI.IString_GetByteLength(swigCPtr, this);
  }
  
  public long GetCharLength()
  {
    return kmlJNI.IString_GetCharLength(swigCPtr, this);
  }
}
