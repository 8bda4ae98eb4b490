/*
 * Lists the shape kinds as fixed instances, each with a name and an integer code. The first code
 * comes from native code, and each later constant takes the next integer in declaration order.
 * swigToEnum maps an integer back to its instance.
 */
package com.google.earth.kml;

public final class Shape {
  public final static Shape SHAPE_UNDEFINED = new Shape("SHAPE_UNDEFINED", kmlJNI.SHAPE_UNDEFINED_get());
  public final static Shape SHAPE_RECTANGLE = new Shape("SHAPE_RECTANGLE");
  public final static Shape SHAPE_CYLINDER = new Shape("SHAPE_CYLINDER");
  public final static Shape SHAPE_SPHERE = new Shape("SHAPE_SPHERE");
  public final static Shape SHAPE_PANORAMA = new Shape("SHAPE_PANORAMA");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Looks first at the array slot whose index equals the value, then scans every entry. Example:
   * if SHAPE_UNDEFINED were -1, SHAPE_RECTANGLE would be 0; slot 0 would hold the -1 entry, which
   * does not match, and the scan would then find SHAPE_RECTANGLE.
   */
  public static Shape swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    // A value with no matching constant fails here rather than returning null.
    throw new IllegalArgumentException("No enum " + Shape.class + " with value " + swigValue);
  }

  private Shape(String swigName) {
    this.swigName = swigName;
    // Takes the running counter, so this constant's code is one more than the previous constant's
    // code.
    this.swigValue = swigNext++;
  }

  private Shape(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private Shape(String swigName, Shape swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static Shape[] swigValues = { SHAPE_UNDEFINED, SHAPE_RECTANGLE, SHAPE_CYLINDER, SHAPE_SPHERE, SHAPE_PANORAMA };
  /**
   * This initializer runs after the constants above are built, so resetting the counter to 0 here
   * does not change their codes.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
