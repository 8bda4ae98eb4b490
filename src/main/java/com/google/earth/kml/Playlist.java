/*
 * Wraps a native playlist as a KML object with no accessors of its own: only the pointer kept for
 * this type, its null-safe lookup and the finalizer that requests asynchronous release.
 */
package com.google.earth.kml;

public class Playlist extends KmlObject {
  public final static int CLASS = kmlJNI.Playlist_CLASS_get();
  
  private long swigCPtr;
  
  public Playlist(long cPtr) {
    super(kmlJNI.Playlist_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }
  
  public Playlist(long cPtr, boolean addref) {
    super(kmlJNI.Playlist_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(Playlist obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @Override protected void finalize() {
    super.ReleaseAsync();
  }
  
  @SuppressWarnings("unused")
  private void delete() {
  }
}
