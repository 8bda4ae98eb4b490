package com.google.earth;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient of the web views embedded in the app (balloons, search results, web pages): a link
 * opens outside the web view in the activity that views it. The manifest routes kml: links and
 * http(s) links to .kml/.kmz files back to EarthActivity.
 */
public class EmbeddedWebViewClient extends WebViewClient {
  private final Context mContext;

  public EmbeddedWebViewClient(Context context) {
    mContext = context;
  }

  /** Returns false, so the web view loads the link itself, when no activity views it. */
  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    intent.addCategory(Intent.CATEGORY_BROWSABLE);
    try {
      mContext.startActivity(intent);
      return true;
    } catch (ActivityNotFoundException e) {
      Logger.e(this, "No activity views " + url + ": " + e);
      return false;
    }
  }
}
