package com.google.earth;

/**
 * Keeps the latest search suggestions from the engine for the suggestion provider.
 */
public class SearchHelper {
  private static String[] mSuggestions = new String[0];

  /**
   * Called on the UI thread with the engine's suggestions for the last text asked about.
   */
  public static synchronized void setSearchSuggestionResults(String[] suggestions) {
    mSuggestions = suggestions == null ? new String[0] : suggestions.clone();
  }

  /**
   * Returns the latest engine suggestions; the caller must not change the array.
   */
  public static synchronized String[] getSearchSuggestionResults() {
    return mSuggestions;
  }
}
