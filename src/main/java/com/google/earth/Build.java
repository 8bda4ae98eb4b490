package com.google.earth;

/**
 * Build derivation flags.
 */
class Build {
  
  /**
   * @return true if the binary has EC support.
   */
  public static final boolean isEC() {
    // Always false in this binary, so EC-only paths are never taken.
    return false;
  }

  /**
   * @return true if the binary has debug support.
   */
  public static final boolean isDebug() {
    return false;
  }

  /**
   * @return the search suggestion authority
   */
  public static final String getSearchSuggestAuthority() {
    return "com.google.earth.SearchSuggestion";
  }

  /**
   * @return true if the binary has a tweak option
   */
  public static final boolean hasTweakEnabled() {
    return false;
  }

  /**
   * @return the tweak ID, if the binary has tweak option otherwise -1
   */
  public static final int getTweakResourceId() {
    // -1 means there is no tweak resource, which matches hasTweakEnabled returning false.
    return -1;
  }
}
