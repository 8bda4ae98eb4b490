/*
 * Maps native style-mode values to three Java constants whose numbers run on from the native
 * STYLE_MODE_UNDEFINED value, and swigToEnum turns a number back into one of them.
 */
package com.google.earth.kml;

/**
 * Which mode to return style information for.
 */
public final class StyleMode {
  public static final StyleMode STYLE_MODE_UNDEFINED = new StyleMode("STYLE_MODE_UNDEFINED", kmlJNI.STYLE_MODE_UNDEFINED_get());
  public static final StyleMode STYLE_MODE_NORMAL = new StyleMode("STYLE_MODE_NORMAL");
  public static final StyleMode STYLE_MODE_HIGHLIGHT = new StyleMode("STYLE_MODE_HIGHLIGHT");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static StyleMode swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + StyleMode.class + " with value " + swigValue);
  }

  /**
   * Takes swigNext, which the preceding constant left one past its own number; were the first
   * constant built this way, it would get the default 0.
   */
  private StyleMode(String swigName) {
    this.swigName = swigName;
    swigValue = swigNext++;
  }

  private StyleMode(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private StyleMode(String swigName, StyleMode swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static StyleMode[] swigValues = { STYLE_MODE_UNDEFINED, STYLE_MODE_NORMAL, STYLE_MODE_HIGHLIGHT };
  /**
   * This "= 0" runs only after all constants exist, so it resets swigNext without renumbering any
   * of them.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
