/*
 * Enum-like clone-mode constants pairing a name with an int for native calls; swigToEnum maps an
 * int back.
 */
package com.google.earth.kml;

public final class ObjectCloneMode {
  public final static ObjectCloneMode OBJECT_CLONE_UNDEFINED = new ObjectCloneMode("OBJECT_CLONE_UNDEFINED", kmlJNI.OBJECT_CLONE_UNDEFINED_get());
  public final static ObjectCloneMode OBJECT_CLONE_SHALLOW = new ObjectCloneMode("OBJECT_CLONE_SHALLOW");
  public final static ObjectCloneMode OBJECT_CLONE_DEEP = new ObjectCloneMode("OBJECT_CLONE_DEEP");
  
  private final String swigName;
  private final int swigValue;
  private static ObjectCloneMode[] swigValues = new ObjectCloneMode[] {
    OBJECT_CLONE_UNDEFINED,
    OBJECT_CLONE_SHALLOW,
    OBJECT_CLONE_DEEP,
  };
  /**
   * Static fields initialize in textual order, so this reset to 0 runs after the constants have
   * taken their numbers. Example: if OBJECT_CLONE_UNDEFINED_get returns 5, SHALLOW gets 6 and DEEP
   * 7.
   */
  private static int swigNext = 0;
  
  public final int swigValue() {
    return swigValue;
  }
  
  @Override public String toString() {
    return swigName;
  }
  
  /**
   * Tries the array index equal to the value first, then scans. With values 5, 6, 7, an input of 6
   * fails the bounds check and is found by the scan at index 1. Any value matching no constant
   * throws.
   */
  public static ObjectCloneMode swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + ObjectCloneMode.class + " with value " + swigValue);
  }
  
  @SuppressWarnings("unused")
  private ObjectCloneMode(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }
  
  @SuppressWarnings("unused")
  private ObjectCloneMode(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }
  
  @SuppressWarnings("unused")
  private ObjectCloneMode(String swigName, ObjectCloneMode swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }
  
}
