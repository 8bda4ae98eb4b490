/*
 * Maps native view-refresh values to five Java constants. VIEW_REFRESH_UNDEFINED reads its number
 * from native code and sets swigNext one past it; each later constant takes swigNext and advances
 * it, so the five numbers are consecutive.
 */
package com.google.earth.kml;

/** Specifies when a link is refreshed in response to view changes. */
public final class ViewRefreshMode {
  public static final ViewRefreshMode VIEW_REFRESH_UNDEFINED = new ViewRefreshMode("VIEW_REFRESH_UNDEFINED", kmlJNI.VIEW_REFRESH_UNDEFINED_get());
  public static final ViewRefreshMode VIEW_REFRESH_NEVER = new ViewRefreshMode("VIEW_REFRESH_NEVER");
  public static final ViewRefreshMode VIEW_REFRESH_ON_REQUEST = new ViewRefreshMode("VIEW_REFRESH_ON_REQUEST");
  public static final ViewRefreshMode VIEW_REFRESH_ON_STOP = new ViewRefreshMode("VIEW_REFRESH_ON_STOP");
  public static final ViewRefreshMode VIEW_REFRESH_ON_REGION = new ViewRefreshMode("VIEW_REFRESH_ON_REGION");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * The fast path hits only when a constant's number equals its array index; were the native start
   * value -1, the value 2 would miss at slot 2, which holds 1, and the scan would return
   * VIEW_REFRESH_ON_STOP.
   */
  public static ViewRefreshMode swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + ViewRefreshMode.class + " with value " + swigValue);
  }

  /**
   * Static fields initialize in declaration order, so reordering the constants changes their
   * numbers.
   */
  private ViewRefreshMode(String swigName) {
    this.swigName = swigName;
    swigValue = swigNext++;
  }

  private ViewRefreshMode(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private ViewRefreshMode(String swigName, ViewRefreshMode swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static ViewRefreshMode[] swigValues = { VIEW_REFRESH_UNDEFINED, VIEW_REFRESH_NEVER, VIEW_REFRESH_ON_REQUEST, VIEW_REFRESH_ON_STOP, VIEW_REFRESH_ON_REGION };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
