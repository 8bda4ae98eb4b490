package com.google.earth;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Subclass of FrameLayout used to display a WebView, optionally with margins.
 */
public class BalloonWebView extends FrameLayout {

  /** Add margins around the WebView. */
  public static final int FRAME_SET_BACKGROUND = 1;

  /** Add the WebView without margins. */
  public static final int FRAME_NO_BACKGROUND = 0;

  /**
   * Protocol used as the fake base URL when loading content that has no other
   * base url.
   */
  private static final String CUSTOM_FAKE_PROTOCOL = "comgoogleearth_fake:";

  /** The WebView owned by this layout. */
  private WebView mWebview;
  private BalloonCore mBalloonCore;

  private Context mContext;

  public BalloonWebView(Context context, String content, String baseUrl,
      int frameBackground) {
    super(context);
    this.mContext = context;

    mWebview = new WebView(context);
    mBalloonCore = new BalloonCore(context, mWebview);

    // Only FRAME_SET_BACKGROUND adds margins. Any other value, not just FRAME_NO_BACKGROUND, adds
    // the WebView without margins.
    if (frameBackground == FRAME_SET_BACKGROUND) {
      FrameLayout.LayoutParams params =
        new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) generateDefaultLayoutParams());
      // Margins are in pixels, 5 on each side.
      params.setMargins(5, 5, 5, 5);
      addView(mWebview, params);
    } else {
      addView(mWebview);
    }

    // setOverScrollMode exists from API 9, so earlier releases skip it.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
      mWebview.setOverScrollMode(OVER_SCROLL_IF_CONTENT_SCROLLS);
    }
    mWebview.setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);

    WebSettings settings = mWebview.getSettings();
    settings.setJavaScriptEnabled(true);

    // PluginState arrived in API 8. Older releases only have the boolean setter.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
      settings.setPluginState(WebSettings.PluginState.ON);
    } else {
      settings.setPluginsEnabled(true);
    }

    // A null baseUrl falls back to the custom fake protocol, so the content always loads with some
    // base URL.
    mWebview.loadDataWithBaseURL(baseUrl != null ? baseUrl : CUSTOM_FAKE_PROTOCOL,
        content, "text/html", "utf-8", null);
  }

  /**
   * Sets the URL handler for the WebView owned by this layout.
   *
   * @param urlHandler The new urlHandler.
   */
  public void setUrlHandler(WebViewUrlHandler urlHandler) {
    mBalloonCore.setUrlHandler(urlHandler);
  }

  /**
   * Pauses the WebView, invoking its onPause() through reflection.
   */
  public void onPause() {
    callWebviewMethod("onPause");
  }

  /**
   * Resumes the WebView, invoking its onResume() through reflection.
   */
  public void onResume() {
    callWebviewMethod("onResume");
  }

  /**
   * The method is looked up by name, so a WebView without it is handled at run time. Any failure
   * is only logged.
   */
  private void callWebviewMethod(String methodName) {
    Method m;
    try {
      m = WebView.class.getMethod(methodName);
      m.invoke(mWebview);
    } catch (NoSuchMethodException e) {
      Logger.e(this, "No such method: " + methodName, e);
    } catch (IllegalAccessException e) {
      Logger.e(this, "Illegal Access: " + methodName, e);
    } catch (InvocationTargetException e) {
      Logger.e(this, "Invocation Target Exception: " + methodName, e);
    }
  }
}
