/*
 * Maps native heading-mode integers to five Java constants. HEADING_UNDEFINED gets its value from
 * native code. The others follow in declaration order, one higher each, through the shared counter
 * swigNext. swigToEnum turns a native integer back into its constant or throws.
 */
package com.google.earth.kml;

public final class HeadingMode {
  public final static HeadingMode HEADING_UNDEFINED = new HeadingMode("HEADING_UNDEFINED", kmlJNI.HEADING_UNDEFINED_get());
  public final static HeadingMode HEADING_AUTO = new HeadingMode("HEADING_AUTO");
  public final static HeadingMode HEADING_SCREEN_UP = new HeadingMode("HEADING_SCREEN_UP");
  public final static HeadingMode HEADING_NORTH_UP = new HeadingMode("HEADING_NORTH_UP");
  public final static HeadingMode HEADING_GEOMETRY_HEADING = new HeadingMode("HEADING_GEOMETRY_HEADING");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static HeadingMode swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + HeadingMode.class + " with value " + swigValue);
  }

  /**
   * Takes swigNext, then raises it by one. So if HEADING_UNDEFINED got n, the four later constants
   * get n+1 through n+4.
   */
  private HeadingMode(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private HeadingMode(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private HeadingMode(String swigName, HeadingMode swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  /**
   * The array order matches declaration order, which lets swigToEnum use a value as an index when
   * the two line up.
   */
  private static HeadingMode[] swigValues = { HEADING_UNDEFINED, HEADING_AUTO, HEADING_SCREEN_UP, HEADING_NORTH_UP, HEADING_GEOMETRY_HEADING };
  private static int swigNext = 0;
}
