/*
 * Wraps a native Icon whose x, y, w and h integers are read and written through kmlJNI. The Link
 * superclass receives the upcast address, while this class keeps the original address for its own
 * calls.
 */
package com.google.earth.kml;

public class Icon extends Link {
   private long swigCPtr;
   /**
    * Read once from native code when the class is initialized.
    */
   public static final int CLASS = kmlJNI.Icon_CLASS_get();

   public Icon(long cPtr) {
      // Link works on the upcast address, so Icon-specific calls must use swigCPtr, set on the
      // next line.
      super(kmlJNI.Icon_SWIGUpcast(cPtr));
      this.swigCPtr = cPtr;
   }

   public Icon(long cPtr, boolean addref) {
      super(kmlJNI.Icon_SWIGUpcast(cPtr), addref);
      this.swigCPtr = cPtr;
   }

   /**
    * Returns 0L for null, so a missing Icon reaches native code as a zero address.
    */
   public static long getCPtr(Icon obj) {
      return obj == null?0L:obj.swigCPtr;
   }

   /**
    * Native release is left to Link's ReleaseAsync when the wrapper is garbage-collected.
    */
   protected void finalize() {
      super.ReleaseAsync();
   }

   private void delete() {
   }

   public void SetX(int _x) {
      // The wrapper is passed along with its address on every native call.
      kmlJNI.Icon_SetX(this.swigCPtr, this, _x);
   }

   public void SetY(int _y) {
      kmlJNI.Icon_SetY(this.swigCPtr, this, _y);
   }

   public void SetW(int _w) {
      kmlJNI.Icon_SetW(this.swigCPtr, this, _w);
   }

   public void SetH(int _h) {
      kmlJNI.Icon_SetH(this.swigCPtr, this, _h);
   }

   public int GetX() {
      return kmlJNI.Icon_GetX(this.swigCPtr, this);
   }

   public int GetY() {
      return kmlJNI.Icon_GetY(this.swigCPtr, this);
   }

   public int GetW() {
      return kmlJNI.Icon_GetW(this.swigCPtr, this);
   }

   public int GetH() {
      return kmlJNI.Icon_GetH(this.swigCPtr, this);
   }
}
