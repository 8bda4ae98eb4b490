/*
 * Holds one native address and nothing else. The second constructor argument is unused, and the
 * empty constructor sets the address to 0.
 */
package com.google.earth.kml;

public class SWIGTYPE_p_google__earth__IDateTime {
  private long swigCPtr;

  protected SWIGTYPE_p_google__earth__IDateTime(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_google__earth__IDateTime() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_google__earth__IDateTime obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
