/*
 * Wraps a feature that holds other features and exposes them as a FeatureContainer.
 */
package com.google.earth.kml;

public class Container extends Feature {

  public final static int CLASS = kmlJNI.Container_CLASS_get();

  private long swigCPtr;

  public Container(long cPtr) {
    super(kmlJNI.Container_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

  public Container(long cPtr, boolean addref) {
    super(kmlJNI.Container_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  public static long getCPtr(Container obj) {
    return obj == null ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

  public FeatureContainer GetFeatures() {
    // Each call builds a new FeatureContainer around the handle kmlJNI returns, passing false as
    // the second constructor argument.
    return new FeatureContainer(kmlJNI.Container_GetFeatures(swigCPtr, this), false);
  }

}
