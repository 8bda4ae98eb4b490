/*
 * Robolectric tests of WebViewActivity. They start it with the content extra, then read what its
 * WebView loaded through the WebView shadow. One test shows that .kml links become kml: VIEW
 * intents while other links load in place; the other shows that HTML content is loaded with a
 * fixed base URL.
 */
package com.google.earth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

  /**
   * setup() takes the activity through create, start and resume, so the content has already been
   * loaded when this returns.
   */
  private static WebViewActivity start(String content) {
    Intent intent = new Intent().putExtra(WebViewActivity.URL_Content, content);
    return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
  }

  @Test
  public void urlIsLoadedAndKmlLinksAreHandedOnAsKml() {
    WebViewActivity activity = start("http://help.example.org/page");
    WebView web = (WebView) activity.findViewById(R.id.wv);
    assertEquals("http://help.example.org/page", shadowOf(web).getLastLoadedUrl());

    // Returning true means the WebView does not follow the .kml link itself; the activity instead
    // starts ACTION_VIEW with the link prefixed by "kml:".
    assertTrue(shadowOf(web).getWebViewClient()
        .shouldOverrideUrlLoading(web, "http://data.example.org/tour.kml"));
    Intent view = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    assertEquals("kml:http://data.example.org/tour.kml", view.getDataString());

    // A link that does not end in .kml is loaded in the same WebView, which makes it the last
    // loaded URL.
    shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://help.example.org/next");
    assertEquals("http://help.example.org/next", shadowOf(web).getLastLoadedUrl());
  }

  @Test
  public void htmlIsLoadedWithAFakeBaseUrl() {
    WebViewActivity activity = start("<b>About</b>");
    ShadowWebView.LoadDataWithBaseURL data =
        shadowOf((WebView) activity.findViewById(R.id.wv)).getLastLoadDataWithBaseURL();
    assertEquals("fake.url", data.baseUrl);
    assertEquals("<b>About</b>", data.data);
  }
}
