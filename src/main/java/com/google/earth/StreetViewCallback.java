package com.google.earth;

/**
 * Receives the result of a Street View lookup: a Street View URI, or "" when there is none.
 */
public interface StreetViewCallback {
  void setStreetViewUri(String uri);
}
