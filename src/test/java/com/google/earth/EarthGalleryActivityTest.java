/*
 * Tests EarthGalleryActivity: without a gallery_url extra it finishes at once; with one, it loads
 * that URL in its WebView, shows its progress bar between page start and page finish, and hands
 * links to KML tours to a new activity as kml: URIs.
 */
package com.google.earth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EarthGalleryActivityTest {

  @Test
  public void withoutUrlItFinishes() {
    // An intent with no extras gives the activity no URL to load, so it finishes during setup.
    assertTrue(Robolectric.buildActivity(EarthGalleryActivity.class).setup().get().isFinishing());
  }

  @Test
  public void galleryPageLoadsWithProgressAndHandsKmlOn() {
    Intent intent = new Intent().putExtra("gallery_url", "http://gallery.example.org/");
    EarthGalleryActivity gallery =
        Robolectric.buildActivity(EarthGalleryActivity.class, intent).setup().get();
    assertFalse(gallery.isFinishing());
    WebView web = (WebView) gallery.findViewById(R.id.webview);
    assertEquals("http://gallery.example.org/", shadowOf(web).getLastLoadedUrl());

    // Robolectric's WebView loads nothing, so the page events are fed straight to the activity's
    // WebViewClient.
    shadowOf(web).getWebViewClient().onPageStarted(web, "http://gallery.example.org/", null);
    assertEquals(View.VISIBLE, gallery.progressBar.getVisibility());
    shadowOf(web).getWebViewClient().onPageFinished(web, "http://gallery.example.org/");
    assertEquals(View.GONE, gallery.progressBar.getVisibility());

    // Returning true means the WebView does not load the tour itself; the activity starts another
    // one instead, with the link prefixed by kml: as its data.
    assertTrue(shadowOf(web).getWebViewClient()
        .shouldOverrideUrlLoading(web, "http://gallery.example.org/a/tour.kmz"));
    assertEquals("kml:http://gallery.example.org/a/tour.kmz",
        shadowOf(gallery).getNextStartedActivity().getDataString());
  }
}
