/*
 * Typesafe enum of color modes carrying the int values kmlJNI exchanges; the first value is read
 * from kmlJNI and the three after it count up by one through swigNext.
 */
package com.google.earth.kml;

public final class ColorMode {
  public final static ColorMode COLOR_UNDEFINED = new ColorMode("COLOR_UNDEFINED", kmlJNI.COLOR_UNDEFINED_get());
  public final static ColorMode COLOR_NORMAL = new ColorMode("COLOR_NORMAL");
  public final static ColorMode COLOR_RANDOM = new ColorMode("COLOR_RANDOM");
  public final static ColorMode COLOR_INHERIT = new ColorMode("COLOR_INHERIT");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Uses the value as an index when the constant at that index carries it: if the first value were
   * 0, values 0 to 3 would all take that path; any other starting value sends lookups through the
   * scan, and an unmatched value throws.
   */
  public static ColorMode swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + ColorMode.class + " with value " + swigValue);
  }

  private ColorMode(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private ColorMode(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private ColorMode(String swigName, ColorMode swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static ColorMode[] swigValues = { COLOR_UNDEFINED, COLOR_NORMAL, COLOR_RANDOM, COLOR_INHERIT };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
