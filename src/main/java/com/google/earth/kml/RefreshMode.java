/*
 * Enum-like class whose constants carry integer values. The first value is read from native code,
 * and each later constant takes the next integer. swigToEnum maps an integer back to its constant,
 * and toString gives the constant's name.
 */
package com.google.earth.kml;

public final class RefreshMode {
  public final static RefreshMode REFRESH_UNDEFINED = new RefreshMode("REFRESH_UNDEFINED", kmlJNI.REFRESH_UNDEFINED_get());
  public final static RefreshMode REFRESH_ON_CHANGE = new RefreshMode("REFRESH_ON_CHANGE");
  public final static RefreshMode REFRESH_ON_INTERVAL = new RefreshMode("REFRESH_ON_INTERVAL");
  public final static RefreshMode REFRESH_ON_EXPIRE = new RefreshMode("REFRESH_ON_EXPIRE");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Tries the value as an array index first, then scans the array. For example, if
   * REFRESH_UNDEFINED is 0, the others are 1 to 3 and value 2 hits index 2 at once. A value
   * matching no constant throws IllegalArgumentException.
   */
  public static RefreshMode swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RefreshMode.class + " with value " + swigValue);
  }

  private RefreshMode(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private RefreshMode(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private RefreshMode(String swigName, RefreshMode swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * This must stay below the constants, or the array would hold nulls. The later reset of swigNext
   * to 0 runs only after all four constants are built.
   */
  private static RefreshMode[] swigValues = { REFRESH_UNDEFINED, REFRESH_ON_CHANGE, REFRESH_ON_INTERVAL, REFRESH_ON_EXPIRE };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
