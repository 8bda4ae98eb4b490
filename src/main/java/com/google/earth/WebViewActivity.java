package com.google.earth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * WebViewActivity opens a WebView to show popup HTML content or a URL.
 */
public class WebViewActivity extends Activity implements StreetViewCallback {
  private WebView mView;
  private ProgressBar mProgressBar;
  private String mStreetViewUri;
  private int mSelection = -1;
  private boolean mStreetViewClicked = false;
  private String mData;

  /**
   * A name of the key for the URL (as a String) to display in this activity.
   */
  public static final String URL_Content = "url_content";
  private static final String HTTP= "http";
  private static final String FAKE_URL = "fake.url";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.webview);

    // Initialize the WebView, the WebViewClient and the WebSettings.
    mView = (WebView) findViewById(R.id.wv);
    mProgressBar = (ProgressBar) findViewById(R.id.progress);

    WebSettings ws = mView.getSettings();
    ws.setJavaScriptEnabled(true);
    ws.setPluginsEnabled(false);
    ws.setLoadsImagesAutomatically(true);
    ws.setBuiltInZoomControls(false);
    ws.setSupportZoom(true);

    // Retrieve data from intent.
    Intent intent = getIntent();
    mSelection = intent.getIntExtra(Constant.Selection_Key, -1);

    mData = intent.getStringExtra(URL_Content);
    String title = getIntent().getStringExtra(Constant.TITLE_Key);
    if (title != null) {
      setTitle(title);
    }

    mView.setWebViewClient(new EmbeddedWebViewClient(this) {
      final private int PAGE_STARTED = 1;
      final private int PAGE_REDIRECTED = 2;

      private int webViewPreviousState;

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
          URL urlObj = new URL(url);
          String path = urlObj.getPath();
          if (path.endsWith(".kml") || path.endsWith(".kmz")) {
            // Hand kml/kmz links to an activity that can view them.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("kml:" + url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            try {
              WebViewActivity.this.startActivity(intent);
            } catch (ActivityNotFoundException e) {
              Logger.e(this, e.toString());
            }
          } else {
            view.loadUrl(url);
          }
        } catch (MalformedURLException e) {
          Logger.e(this, "Can't parse URL: " + e.toString());
        }
        webViewPreviousState = PAGE_REDIRECTED;
        return true;
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        webViewPreviousState = PAGE_STARTED;
        // Show progress bar when page loading started.
        mProgressBar.setVisibility(View.VISIBLE);
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        if (webViewPreviousState == PAGE_STARTED) {
          // Hide progress bar when page loading is done.
          mProgressBar.setVisibility(View.GONE);
        }
      }
    });

    mView.setWebChromeClient(new EmbeddedWebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        mProgressBar.setProgress(newProgress);
      }
    });

    if (mData.startsWith(HTTP)) {
      mView.loadUrl(mData);
    } else {
      String baseUrlString = intent.getStringExtra(Constant.URL_BASE_Key);
      // dummy base url, but prevent supplied file urls from working
      if (baseUrlString == null) {
        baseUrlString = FAKE_URL;
      }
      mView.loadDataWithBaseURL(baseUrlString,
          mData, "text/html", "utf-8", null);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu){
    super.onCreateOptionsMenu(menu);
    if (mSelection != -1) {
      getMenuInflater().inflate(R.menu.webview, menu);
      mStreetViewClicked = false;
      // Asks for the feature's Street View URI; setStreetViewUri receives it.
      Util.earthCore.enableStreetView(mSelection, 0, this);
    }
    return true;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menu_flyto :
        // Fly to the feature.
        Util.earthCore.flyToFeature(mSelection, 0);
        Util.earthCore.releaseFeature(mSelection);
        mSelection = -1;
        setResult(Constant.CLOSE_ACTIVITY);
        finish();
        break;
      case R.id.menu_streeview :
        mStreetViewClicked = true;
        onStreetViewResult();
        break;
      default :
        return super.onOptionsItemSelected(item);
    }
    return true;
  }

  private void onStreetViewResult() {
    if (mStreetViewUri != null) {
      if (mStreetViewUri.equals("")) {
        Toast.makeText(this, R.string.msg_no_street_view,
                       Toast.LENGTH_SHORT).show();
      } else {
        Util.goStreetView(mStreetViewUri, this);
      }
    }
  }

  @Override
  public void setStreetViewUri(String uri) {
    if (isFinishing()) {
      // Ignore results that arrive after the activity is finishing.
      return;
    }

    mStreetViewUri = uri;
    if (mStreetViewClicked) {
      // if already clicked streetview button
      onStreetViewResult();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    callWebviewMethod("onPause");
  }

  @Override
  public void onResume() {
    super.onResume();
    callWebviewMethod("onResume");
  }

  /**
   * Call a method on the backing webview.
   * @param name The name of the method, which must take no parameters.
   */
  private void callWebviewMethod(String name) {
    try {
      Method method = WebView.class.getMethod(name);
      method.invoke(mView);
    } catch (NoSuchMethodException e) {
      Logger.e(this, "No such method: " + name, e);
    } catch (IllegalAccessException e) {
      Logger.e(this, "Illegal Access: " + name, e);
    } catch (InvocationTargetException e) {
      Logger.e(this, "Invocation Target Exception: " + name, e);
    }
  }

  /**
   * Perform cleanup and release resources.
   */
  @Override
  protected void onDestroy() {
    mView.destroy();
    super.onDestroy();

    // On activity destroy, if the feature hasn't been released, release it
    // here.
    if (mSelection != -1 && Util.earthCore.getNumFeatures(mSelection) == 1) {
      Util.earthCore.releaseFeature(mSelection);
    }
  }
}
