package com.google.earth;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Embeds a WebView instance and routes its URL loads through an optional handler.
 */
public class BalloonCore {

  private WebViewUrlHandler mUrlHandler;

  public BalloonCore(Context context, WebView webview) {
    WebSettings settings = webview.getSettings();
    settings.setLoadsImagesAutomatically(true);
    settings.setJavaScriptEnabled(true);
    settings.setSupportZoom(false);
    settings.setBuiltInZoomControls(false);

    // The handler sees each URL first. If it returns true, the WebView does not load the URL.
    // Otherwise the EmbeddedWebViewClient default applies.
    EmbeddedWebViewClient webviewclient = new EmbeddedWebViewClient(context) {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (mUrlHandler != null && mUrlHandler.handleUrl(url)) {
          return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
      }
    };
    webview.setWebViewClient(webviewclient);
    webview.setWebChromeClient(new EmbeddedWebChromeClient());
  }

  /**
   * Sets the URL handler for the balloon. Note that this wipes out any previous URL handler.
   *
   * @param urlHandler The new URL handler.
   */
  public void setUrlHandler(WebViewUrlHandler urlHandler) {
    // Null is allowed and turns URL routing off.
    this.mUrlHandler = urlHandler;
  }
}
