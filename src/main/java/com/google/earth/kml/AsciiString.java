/*
 * Wraps a string object whose memory this wrapper may own; unlike the view classes it frees
 * through delete, which both finalize and callers can run.
 */
package com.google.earth.kml;

public class AsciiString extends IString {
  private long swigCPtr;

  public AsciiString(long cPtr, boolean cMemoryOwn) {
    super(kmlJNI.AsciiString_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(AsciiString obj) {
    return obj == null ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clearing the ownership flag and zeroing the handle means a second call skips the kmlJNI free
   * here, and super.delete then lets IString release its own handle.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        kmlJNI.delete_AsciiString(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public AsciiString() {
    // Both constructors without a handle create a new object and take ownership of it.
    this(kmlJNI.new_AsciiString__SWIG_0(), true);
  }

  public AsciiString(String str) {
    this(kmlJNI.new_AsciiString__SWIG_1(str), true);
  }

  public void SetUtf8(String utf8, long size) {
    kmlJNI.AsciiString_SetUtf8(swigCPtr, this, utf8, size);
  }

  public String GetUtf8() {
    return kmlJNI.AsciiString_GetUtf8(swigCPtr, this);
  }

  public long GetByteLength() {
    return kmlJNI.AsciiString_GetByteLength(swigCPtr, this);
  }

  public long GetCharLength() {
    return kmlJNI.AsciiString_GetCharLength(swigCPtr, this);
  }

  public boolean equals(AsciiString other) {
    return kmlJNI.AsciiString_equals(swigCPtr, this, AsciiString.getCPtr(other), other);
  }

}
