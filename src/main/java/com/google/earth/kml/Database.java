/*
 * Wraps a database folder handle: it reads the URL into an IString the caller supplies, and gets
 * or sets the cache flag through kmlJNI.
 */
package com.google.earth.kml;

public class Database extends Folder {

  public final static int CLASS = kmlJNI.Database_CLASS_get();

  private long swigCPtr;

  public Database(long cPtr) {
    super(kmlJNI.Database_SWIGUpcast(cPtr));
    swigCPtr = cPtr;
  }

  public Database(long cPtr, boolean addref) {
    super(kmlJNI.Database_SWIGUpcast(cPtr), addref);
    swigCPtr = cPtr;
  }

  public static long getCPtr(Database obj) {
    return obj == null ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    super.ReleaseAsync();
  }

  private void delete() {
  }

  public void GetUrl(IString outStr) {
    // The URL is written into outStr; nothing is returned.
    kmlJNI.Database_GetUrl(swigCPtr, this, IString.getCPtr(outStr), outStr);
  }

  public boolean GetCacheEnabled() {
    return kmlJNI.Database_GetCacheEnabled(swigCPtr, this);
  }

  public void SetCacheEnabled(boolean status) {
    kmlJNI.Database_SetCacheEnabled(swigCPtr, this, status);
  }

  public boolean GetIsTopLevel() {
    // This class has only a getter for the top-level flag.
    return kmlJNI.Database_GetIsTopLevel(swigCPtr, this);
  }

}
