/*
 * Wraps a native icon style that adds scale, heading, icon, hot spot, heading mode and facing mode
 * to ColorStyle. Enum values cross to native code as integers: swigValue converts them on the way
 * in and swigToEnum converts them back. The superclass gets the upcast address, while this class
 * keeps the IconStyle address for its own calls.
 */
package com.google.earth.kml;

public class IconStyle extends ColorStyle {
   private long swigCPtr;
   public static final int CLASS = kmlJNI.IconStyle_CLASS_get();

   public IconStyle(long cPtr) {
      // ColorStyle is given the upcast address, so IconStyle calls need swigCPtr from the next
      // line.
      super(kmlJNI.IconStyle_SWIGUpcast(cPtr));
      this.swigCPtr = cPtr;
   }

   public IconStyle(long cPtr, boolean addref) {
      super(kmlJNI.IconStyle_SWIGUpcast(cPtr), addref);
      this.swigCPtr = cPtr;
   }

   public static long getCPtr(IconStyle obj) {
      return obj == null?0L:obj.swigCPtr;
   }

   /**
    * Release is delegated to the superclass's ReleaseAsync when the wrapper is collected.
    */
   protected void finalize() {
      super.ReleaseAsync();
   }

   private void delete() {
   }

   public float GetScale() {
      return kmlJNI.IconStyle_GetScale(this.swigCPtr, this);
   }

   public void SetScale(float scale) {
      kmlJNI.IconStyle_SetScale(this.swigCPtr, this, scale);
   }

   public float GetHeading() {
      return kmlJNI.IconStyle_GetHeading(this.swigCPtr, this);
   }

   public void SetHeading(float heading) {
      kmlJNI.IconStyle_SetHeading(this.swigCPtr, this, heading);
   }

   /**
    * Each call returns a new wrapper around the address of its native smart pointer.
    */
   public SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Icon_t GetIcon() {
      return new SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Icon_t(kmlJNI.IconStyle_GetIcon(this.swigCPtr, this), true);
   }

   public void SetIcon(SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Icon_t icon) {
      // A null icon goes to native code as address 0L, because getCPtr maps null to zero.
      kmlJNI.IconStyle_SetIcon(this.swigCPtr, this, SWIGTYPE_p_google__earth__SmartPtrT_google__earth__kml__Icon_t.getCPtr(icon));
   }

   public void GetHotSpot(IHotSpot outHotSpot) {
      // The native side writes into outHotSpot, so the caller must supply the object and read it
      // after the call. A null argument passes address 0L.
      kmlJNI.IconStyle_GetHotSpot(this.swigCPtr, this, IHotSpot.getCPtr(outHotSpot), outHotSpot);
   }

   public void SetHotSpot(IHotSpot hotSpot) {
      kmlJNI.IconStyle_SetHotSpot(this.swigCPtr, this, IHotSpot.getCPtr(hotSpot), hotSpot);
   }

   public HeadingMode GetHeadingMode() {
      // The native integer is mapped back to a HeadingMode constant by swigToEnum.
      return HeadingMode.swigToEnum(kmlJNI.IconStyle_GetHeadingMode(this.swigCPtr, this));
   }

   public void SetHeadingMode(HeadingMode headingMode) {
      // A null headingMode throws NullPointerException before any native call, because swigValue
      // is called on it.
      kmlJNI.IconStyle_SetHeadingMode(this.swigCPtr, this, headingMode.swigValue());
   }

   public FacingMode GetFacingMode() {
      return FacingMode.swigToEnum(kmlJNI.IconStyle_GetFacingMode(this.swigCPtr, this));
   }

   public void SetFacingMode(FacingMode facingMode) {
      // The same applies here: a null facingMode fails at swigValue before native code runs.
      kmlJNI.IconStyle_SetFacingMode(this.swigCPtr, this, facingMode.swigValue());
   }
}
