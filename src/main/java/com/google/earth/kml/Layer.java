/*
 * Java handle to a native layer that adds nothing but pointer bookkeeping. All of its behaviour
 * comes from Feature, which receives the pointer after Layer_SWIGUpcast.
 */
package com.google.earth.kml;

public class Layer extends Feature {
  final public static int CLASS = kmlJNI.Layer_CLASS_get();
  private long swigCPtr;

  public Layer(long cPtr) {
    super(kmlJNI.Layer_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

  public Layer(long cPtr, boolean addref) {
    super(kmlJNI.Layer_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  public static long getCPtr(Layer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

}
