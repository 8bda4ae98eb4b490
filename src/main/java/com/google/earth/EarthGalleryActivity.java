/*
 * Shows a web gallery page in a WebView, taking its address from the "gallery_url" intent extra.
 * onCreate reads the URL, sets up the action bar, finds the views and then configures and loads
 * the WebView. The back key steps through the page history before leaving the activity, and the
 * action bar's home item navigates up.
 */
package com.google.earth;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

@SuppressLint("SetJavaScriptEnabled") public class EarthGalleryActivity extends Activity {
  WebView webView = null;
  ProgressBar progressBar = null;
  String galleryUrl = null;

  private void setUpWebView() {
    this.webView.setWebViewClient(new GalleryWebViewClient(this));
    this.webView.getSettings().setJavaScriptEnabled(true);

    // With a wide viewport and an initial scale of 1 percent, the WebView clamps to its minimum
    // zoom, so the page opens zoomed out to its full width.
    this.webView.getSettings().setUseWideViewPort(true);

    this.webView.setInitialScale(1);

    this.webView.getSettings().setBuiltInZoomControls(true);

    // Prefer cached content over the network.
    this.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    // Loading comes after every setting so that the first request already uses the client,
    // JavaScript and cache mode set above.
    this.webView.loadUrl(this.galleryUrl);
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  private void setUpActionBar() {
    // getActionBar exists only from Honeycomb onward, so older devices skip the up arrow instead
    // of calling it; @TargetApi silences the lint warning for this method.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
      getActionBar().setDisplayHomeAsUpEnabled(true);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.earth_gallery);
    if ((getIntent() != null) && (getIntent().getExtras() != null))
      this.galleryUrl = getIntent().getStringExtra("gallery_url");
    else {
      Logger.e(this, "Earth Gallery wasn't given a URL.");
      finish();
    }
    setUpActionBar();

    // The views exist only after setContentView, and setUpWebView dereferences webView, so this
    // lookup must come before it.
    this.webView = ((WebView)findViewById(R.id.webview));
    this.progressBar = ((ProgressBar)findViewById(R.id.progress));
    setUpWebView();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean handled;
    // Back key navigates the web view history first.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.webView.canGoBack())) {
      this.webView.goBack();
      handled = true;
    } else {
      // When there is no page history, default handling applies, and Back closes the activity.
      handled = super.onKeyDown(keyCode, event);
    }
    return handled;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    boolean handled = true;
    switch (item.getItemId()) {
    case android.R.id.home:
      // Up goes to the parent activity declared for this one in the manifest.
      NavUtils.navigateUpFromSameTask(this);
      break;
    default:
      handled = super.onOptionsItemSelected(item);
    }

    return handled;
  }
}
