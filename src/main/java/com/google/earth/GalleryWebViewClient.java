package com.google.earth;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient of the gallery page: shows the activity's progress bar while a page loads, hands
 * .kml/.kmz links to the app as kml: links and loads other links in the web view.
 */
public class GalleryWebViewClient extends WebViewClient {
  private final EarthGalleryActivity mActivity;

  public GalleryWebViewClient(EarthGalleryActivity activity) {
    mActivity = activity;
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
    mActivity.progressBar.setVisibility(View.VISIBLE);
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    mActivity.progressBar.setVisibility(View.GONE);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    String path = Uri.parse(url).getPath();
    if (path == null || !(path.endsWith(".kml") || path.endsWith(".kmz"))) {
      return false;
    }
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("kml:" + url));
    intent.addCategory(Intent.CATEGORY_BROWSABLE);
    try {
      mActivity.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      Logger.e(this, e.toString());
    }
    return true;
  }
}
