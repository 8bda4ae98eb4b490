/*
 * Maps native grid-origin integers to three Java constants. The first constant's value comes from
 * native code, and the next two take consecutive values through swigNext. swigToEnum finds the
 * constant for a native integer, first by array index and then by scan.
 */
package com.google.earth.kml;

public final class GridOrigin {
  public final static GridOrigin GRID_ORIGIN_UNDEFINED = new GridOrigin("GRID_ORIGIN_UNDEFINED", kmlJNI.GRID_ORIGIN_UNDEFINED_get());
  public final static GridOrigin GRID_ORIGIN_LOWER_LEFT = new GridOrigin("GRID_ORIGIN_LOWER_LEFT");
  public final static GridOrigin GRID_ORIGIN_UPPER_LEFT = new GridOrigin("GRID_ORIGIN_UPPER_LEFT");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * If GRID_ORIGIN_UNDEFINED were 0, value 2 would pass the direct check and return
   * GRID_ORIGIN_UPPER_LEFT. A value that matches no constant, such as 7, falls through the scan
   * and throws IllegalArgumentException.
   */
  public static GridOrigin swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + GridOrigin.class + " with value " + swigValue);
  }

  private GridOrigin(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private GridOrigin(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private GridOrigin(String swigName, GridOrigin swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  private static GridOrigin[] swigValues = { GRID_ORIGIN_UNDEFINED, GRID_ORIGIN_LOWER_LEFT, GRID_ORIGIN_UPPER_LEFT };
  private static int swigNext = 0;
}
