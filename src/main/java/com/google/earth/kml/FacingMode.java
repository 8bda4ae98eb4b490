/*
 * Maps the native facing-mode integers to Java constants with names and values. The first constant
 * takes its value from native code. Each later one takes the shared counter swigNext and raises it
 * by one, so declaration order fixes the numbers. swigToEnum turns a native integer back into its
 * constant.
 */
package com.google.earth.kml;

public final class FacingMode {
  public final static FacingMode FACING_UNDEFINED = new FacingMode("FACING_UNDEFINED", kmlJNI.FACING_UNDEFINED_get());
  public final static FacingMode FACING_SCREEN_PROJECTION = new FacingMode("FACING_SCREEN_PROJECTION");
  public final static FacingMode FACING_BILLBOARD = new FacingMode("FACING_BILLBOARD");
  public final static FacingMode FACING_GEOMETRY_NORMAL = new FacingMode("FACING_GEOMETRY_NORMAL");
  public final static FacingMode FACING_EARTH_NORMAL = new FacingMode("FACING_EARTH_NORMAL");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * The direct index path works only while value equals position; otherwise a linear scan runs.
   * For example, if FACING_UNDEFINED were -1, input 2 reaches FACING_BILLBOARD (value 1) at index
   * 2 and fails the check. The scan then returns FACING_GEOMETRY_NORMAL.
   */
  public static FacingMode swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + FacingMode.class + " with value " + swigValue);
  }

  private FacingMode(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private FacingMode(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private FacingMode(String swigName, FacingMode swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  /**
   * This array must stay after the constants: declared earlier, it would be filled with nulls.
   */
  private static FacingMode[] swigValues = { FACING_UNDEFINED, FACING_SCREEN_PROJECTION, FACING_BILLBOARD, FACING_GEOMETRY_NORMAL, FACING_EARTH_NORMAL };
  private static int swigNext = 0;
}
