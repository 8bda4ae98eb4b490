package com.google.earth;

/**
 * Handles URLs clicked in a webview.
 */
public interface WebViewUrlHandler {

  /**
   * Handles a URL clicked in a webview.
   * 
   * @param url URL clicked in the webview.
   * @return Whether the URL was handled.
   */
  boolean handleUrl(String url);
}
