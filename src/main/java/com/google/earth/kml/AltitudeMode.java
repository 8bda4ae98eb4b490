/*
 * Typesafe enum of altitude modes: each constant carries a name for toString and the int exchanged
 * with kmlJNI. Only the first constant's value comes from kmlJNI; each later one takes the
 * previous value plus one through swigNext, so declaration order fixes the numbering.
 */
package com.google.earth.kml;

public final class AltitudeMode {
  public final static AltitudeMode ALTITUDE_UNDEFINED = new AltitudeMode("ALTITUDE_UNDEFINED", kmlJNI.ALTITUDE_UNDEFINED_get());
  public final static AltitudeMode ALTITUDE_CLAMP_TO_GROUND = new AltitudeMode("ALTITUDE_CLAMP_TO_GROUND");
  public final static AltitudeMode ALTITUDE_RELATIVE_TO_GROUND = new AltitudeMode("ALTITUDE_RELATIVE_TO_GROUND");
  public final static AltitudeMode ALTITUDE_ABSOLUTE = new AltitudeMode("ALTITUDE_ABSOLUTE");
  public final static AltitudeMode ALTITUDE_CLAMP_TO_SEA_FLOOR = new AltitudeMode("ALTITUDE_CLAMP_TO_SEA_FLOOR");
  public final static AltitudeMode ALTITUDE_RELATIVE_TO_SEA_FLOOR = new AltitudeMode("ALTITUDE_RELATIVE_TO_SEA_FLOOR");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Tries the value as an array index first and falls back to a linear scan; for example, if the
   * first value were 3, swigToEnum(4) finds CLAMP_TO_SEA_FLOOR (value 7) at index 4, fails the
   * check, and the scan returns CLAMP_TO_GROUND.
   */
  public static AltitudeMode swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + AltitudeMode.class + " with value " + swigValue);
  }

  private AltitudeMode(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private AltitudeMode(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private AltitudeMode(String swigName, AltitudeMode swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static AltitudeMode[] swigValues = { ALTITUDE_UNDEFINED, ALTITUDE_CLAMP_TO_GROUND, ALTITUDE_RELATIVE_TO_GROUND, ALTITUDE_ABSOLUTE, ALTITUDE_CLAMP_TO_SEA_FLOOR, ALTITUDE_RELATIVE_TO_SEA_FLOOR };
  /**
   * Its initializer runs after the constants above are built, so setting it to 0 here does not
   * change their values.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
