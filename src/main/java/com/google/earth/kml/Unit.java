/*
 * Maps native unit values to three Java constants: the first takes its number from native code,
 * the other two follow it in order, and swigToEnum turns a number back into its constant.
 */
package com.google.earth.kml;

/**
 * Indicates a type of unit for measuring dimensions.
 */
public final class Unit {
  public static final Unit UNIT_UNDEFINED = new Unit("UNIT_UNDEFINED", kmlJNI.UNIT_UNDEFINED_get());
  public static final Unit UNIT_PIXEL = new Unit("UNIT_PIXEL");
  public static final Unit UNIT_FRACTION = new Unit("UNIT_FRACTION");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Tries the array slot equal to the value first, then scans every constant, and throws
   * IllegalArgumentException for a value no constant has.
   */
  public static Unit swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + Unit.class + " with value " + swigValue);
  }

  private Unit(String swigName) {
    this.swigName = swigName;
    swigValue = swigNext++;
  }

  private Unit(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private Unit(String swigName, Unit swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static Unit[] swigValues = { UNIT_UNDEFINED, UNIT_PIXEL, UNIT_FRACTION };
  /**
   * This assignment runs only after the constants above are built, so it does not number them.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
