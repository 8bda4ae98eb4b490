/*
 * Thin handle over a native hot spot whose x and y coordinates each carry a Unit. It holds a raw
 * pointer and an ownership flag with no reference counting. delete never frees native memory and
 * throws when the flag says the memory is owned.
 */
package com.google.earth.kml;

public class IHotSpot {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public IHotSpot(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IHotSpot obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      } 
      swigCPtr = 0;
    } 
  }

  public double GetX() {
    return kmlJNI.IHotSpot_GetX(swigCPtr, this);
  }

  public Unit GetXUnit() {
    return Unit.swigToEnum(kmlJNI.IHotSpot_GetXUnit(swigCPtr, this));
  }

  /**
   * unit.swigValue() is called before the native call, so a null unit throws NullPointerException.
   */
  public void SetX(double x, Unit unit) {
    kmlJNI.IHotSpot_SetX(swigCPtr, this, x, unit.swigValue());
  }

  public double GetY() {
    return kmlJNI.IHotSpot_GetY(swigCPtr, this);
  }

  public Unit GetYUnit() {
    return Unit.swigToEnum(kmlJNI.IHotSpot_GetYUnit(swigCPtr, this));
  }

  public void SetY(double y, Unit unit) {
    kmlJNI.IHotSpot_SetY(swigCPtr, this, y, unit.swigValue());
  }

  public void Set(double x, Unit x_unit, double y, Unit y_unit) {
    kmlJNI.IHotSpot_Set(swigCPtr, this, x, x_unit.swigValue(), y, y_unit.swigValue());
  }

  /**
   * Writes through the caller's native double and Unit pointers instead of returning values, so
   * the caller must supply both.
   */
  public void Get(SWIGTYPE_p_double xy, SWIGTYPE_p_google__earth__kml__Unit units) {
    kmlJNI.IHotSpot_Get(swigCPtr, this, SWIGTYPE_p_double.getCPtr(xy), SWIGTYPE_p_google__earth__kml__Unit.getCPtr(units));
  }

}
