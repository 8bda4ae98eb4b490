/*
 * Typesafe enum of display modes mapped to the ints kmlJNI uses; DISPLAY_UNDEFINED takes its value
 * from kmlJNI, and DISPLAY_DEFAULT, DISPLAY_HIDE and DISPLAY_FULLSCREEN follow it in steps of one.
 */
package com.google.earth.kml;

public final class DisplayMode {
  public final static DisplayMode DISPLAY_UNDEFINED = new DisplayMode("DISPLAY_UNDEFINED", kmlJNI.DISPLAY_UNDEFINED_get());
  public final static DisplayMode DISPLAY_DEFAULT = new DisplayMode("DISPLAY_DEFAULT");
  public final static DisplayMode DISPLAY_HIDE = new DisplayMode("DISPLAY_HIDE");
  public final static DisplayMode DISPLAY_FULLSCREEN = new DisplayMode("DISPLAY_FULLSCREEN");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static DisplayMode swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + DisplayMode.class + " with value " + swigValue);
  }

  /**
   * Reads the shared counter and then increments it, so a constant's value depends on every
   * constant declared before it.
   */
  private DisplayMode(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private DisplayMode(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Copies another constant's value, making an alias, and restarts numbering just after it.
   */
  private DisplayMode(String swigName, DisplayMode swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Listed in declaration order, so when the first value is 0, each constant's index equals its
   * value and swigToEnum returns without scanning.
   */
  private static DisplayMode[] swigValues = { DISPLAY_UNDEFINED, DISPLAY_DEFAULT, DISPLAY_HIDE, DISPLAY_FULLSCREEN };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
