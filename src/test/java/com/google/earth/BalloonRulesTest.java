/*
 * Checks, under Robolectric, how balloon HTML is prepared and where balloon popups are placed. One
 * test passes strings to HtmlDecorate.decorate and checks the viewport and wrapping it adds.
 * Another shows a balloon and a did-you-mean menu in a running app, then reads back the HTML that
 * was loaded and the menu entries. The placement tests build a bare activity around an anchor of a
 * chosen size, show popups through a WindowStack, and read their gravity, offsets and tick state
 * with assertPlaced.
 */
package com.google.earth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The rules balloons rest on: HTML decoration and anchors, popup placement and stacking. */
@RunWith(RobolectricTestRunner.class)
public class BalloonRulesTest {

  @Test
  public void decorateSizesTablesAndWrapsFragmentsOnly() {
    // A table width of 400 yields a viewport width of 410 and a 400px width style, and the
    // original markup is kept whole inside body.
    String table = HtmlDecorate.decorate("<div class=\"x\"><table width=\"400\"><tr></tr></table>");
    assertTrue(table.contains("content=\"width=410, user-scalable=yes\""));
    assertTrue(table.contains("width: 400px;"));
    assertTrue(table.endsWith("<body><div class=\"x\"><table width=\"400\"><tr></tr></table>"
        + "</body></html>"));
    // Single-quoted and unquoted widths are read too, while a width of 2000 and input with no
    // table both come out at 328.
    assertTrue(HtmlDecorate.decorate("<table width='21'>").contains("width=21,"));
    assertTrue(HtmlDecorate.decorate("<table width=2000>").contains("width=328,"));
    assertTrue(HtmlDecorate.decorate("<div>text</div>").contains("width=328,"));
    // Without any tag, a fragment gets an initial-scale viewport instead of a fixed width, and its
    // apostrophe passes through untouched.
    String fragment = HtmlDecorate.decorate("Beta's <b>text</b>");
    assertTrue(fragment.contains("content=\"initial-scale=1.0, user-scalable=yes\""));
    assertTrue(fragment.endsWith("<body>Beta's <b>text</b></body></html>"));
    // Input that already starts with an html or doctype tag, even after a leading space, is
    // returned unchanged.
    assertEquals(" <html><body>x", HtmlDecorate.decorate(" <html><body>x"));
    assertEquals("<!DOCTYPE html><p>", HtmlDecorate.decorate("<!DOCTYPE html><p>"));
  }

  @Test
  public void balloonLinksToIdsBecomeObjectLinksAndDidYouMeanReadsAnchors() {
    EarthRun run = EarthRun.start();
    // Three links: an in-document id, an absolute URL with a fragment, and an id link with two
    // spaces before href.
    run.activity.showPopupBalloon("t", "<a href=\"#a-1.b\">1</a> <a href=\"http://h/p#c\">2</a>"
        + "<a  href=\"#d\">3</a>", "file:/b.kml", 0, 0, 0, true);
    PopupWindow popup = KmlAndBalloonsTest.popup();
    WebView web = (WebView) ((ViewGroup) popup.getContentView()).getChildAt(0);
    // Only the links whose href starts with # are rewritten to the kmlobject scheme, and the
    // absolute URL keeps its fragment.
    assertEquals("<a href=\"kmlobject://#a-1.b\">1</a> <a href=\"http://h/p#c\">2</a>"
        + "<a  href=\"kmlobject://#d\">3</a>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    run.activity.dismissAllBalloons();

    // The first entry has no anchor and yields no item. The third has spaces after the bracket, a
    // class and single quotes, yet it is still read, and its inner markup is kept as the label.
    run.activity.showDidYouMean(new String[] {"Bet", "<a href=\"file:/a.kml#a\">Alpha</a>",
        "< a class=\"c\" href='" + KmlAndBalloonsTest.PLACES + "#beta' >B<i>e</i>ta</a>"});
    AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
    ListAdapter items = menu.getListView().getAdapter();
    assertEquals(2, items.getCount());
    assertEquals("Alpha", items.getItem(0).toString());
    assertEquals("B<i>e</i>ta", items.getItem(1).toString());
    // Picking the third suggestion's item flies the camera to the #beta feature of the places
    // file.
    shadowOf(menu).clickOnItem(1);
    run.settle();
    KmlAndBalloonsTest.assertCamera(run, 20.003, 10);
  }

  /**
   * Set by stack and used by show to create views, so stack has to run before show.
   */
  private Activity mActivity;

  /** A stack over an anchor of that size. */
  private WindowStack stack(int width, int height) {
    mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    FrameLayout anchor = new FrameLayout(mActivity);
    mActivity.setContentView(anchor);
    anchor.layout(0, 0, width, height);
    return new WindowStack(mActivity, anchor);
  }

  /**
   * Dismiss-listener call counts, one slot for each popup index passed to show.
   */
  private final int[] mDismissed = new int[3];

  /**
   * Shows an empty view at the given feature point and returns the window that
   * KmlAndBalloonsTest.popup reports.
   */
  private PopupWindow show(WindowStack stack, int x, int y, final int n) {
    stack.showPopupWindow(new View(mActivity), new int[] {x, y}, false, 0, 0,
        new PopupWindow.OnDismissListener() {
          @Override public void onDismiss() {
            mDismissed[n]++;
          }
        });
    return KmlAndBalloonsTest.popup();
  }

  /** Gravity, offsets and tick (edge, position) of a shown popup. */
  private static void assertPlaced(PopupWindow w, int gravity, int x, int y, int edge, int tick) {
    assertTrue(w.isShowing());
    WindowManager.LayoutParams at =
        (WindowManager.LayoutParams) w.getContentView().getRootView().getLayoutParams();
    // The tick edge and position are held by the object that encloses the background drawable,
    // reached through its this$0 field.
    Object background = ReflectionHelpers.getField(w.getBackground(), "this$0");
    // The expected gravity carries both display-clip flags on top of the placement gravity.
    assertEquals(gravity | Gravity.DISPLAY_CLIP_HORIZONTAL | Gravity.DISPLAY_CLIP_VERTICAL,
        at.gravity);
    assertEquals(x, at.x);
    assertEquals(y, at.y);
    assertEquals(edge, (int) ReflectionHelpers.<Integer>getField(background, "mTickEdge"));
    assertEquals(tick, (int) ReflectionHelpers.<Integer>getField(background, "mTickPosition"));
  }

  @Test
  public void balloonsGoBesideAboveOrBelowTheFeatureWithTheTickAtIt() {
    // Landscape 1000 x 600: balloons of 400 x 540 whose content starts 32 px in.
    WindowStack wide = stack(1000, 600);
    // Traced: y offset 30 is (600 - 540) / 2, which centres the balloon, and tick 238 is 300 - 30
    // - 32, the feature's y less the balloon top and the content inset. At x 900 the balloon is
    // anchored 1000 - 900 = 100 from the right edge.
    assertPlaced(show(wide, 100, 300, 0), Gravity.TOP | Gravity.LEFT, 100, 30, Gravity.LEFT, 238);
    assertPlaced(show(wide, 900, 300, 0), Gravity.TOP | Gravity.RIGHT, 100, 30, Gravity.RIGHT, 238);
    // Near the top the balloon sits below the feature, with tick 68 = 100 - 0 - 32 on its top
    // edge. At (900, 590) it is anchored 10 from the bottom and 0 from the right, so tick 268 =
    // 900 - (1000 - 400) - 32.
    assertPlaced(show(wide, 100, 10, 0), Gravity.TOP | Gravity.LEFT, 0, 10, Gravity.TOP, 68);
    assertPlaced(show(wide, 900, 590, 0), Gravity.BOTTOM | Gravity.RIGHT, 0, 10, Gravity.BOTTOM,
        268);
    // Portrait 600 x 1000: no room beside the feature.
    WindowStack tall = stack(600, 1000);
    // The balloon is centred horizontally at (600 - 400) / 2 = 100, so the tick is at 300 - 100 -
    // 32 = 168. A feature near the bottom gets bottom gravity, 1000 - 900 = 100 up.
    assertPlaced(show(tall, 300, 100, 0), Gravity.TOP | Gravity.LEFT, 100, 100, Gravity.TOP, 168);
    assertPlaced(show(tall, 300, 900, 0), Gravity.BOTTOM | Gravity.LEFT, 100, 100, Gravity.BOTTOM,
        168);
    // With room neither above nor below, the balloon is centred at (1000 - 540) / 2 = 230 and has
    // no tick.
    assertPlaced(show(tall, 300, 500, 0), Gravity.TOP | Gravity.LEFT, 100, 230, Gravity.NO_GRAVITY,
        0);
  }

  @Test
  public void onlyTheTopPopupShowsAndClosingItShowsTheOneBelow() {
    WindowStack stack = stack(1000, 600);
    PopupWindow first = show(stack, 100, 300, 0);
    PopupWindow second = show(stack, 900, 300, 1);
    // A newer popup hides the one under it, and while any popup shows the stack reports itself
    // inactive.
    assertFalse(first.isShowing());
    assertTrue(second.isShowing());
    assertFalse(stack.isActive());

    // A down at (10, 10) leaves the top popup showing. One at (10, 540) closes it, calls its
    // listener once and shows the first popup again with its earlier placement.
    stack.dismissIfOutside(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
    assertTrue(second.isShowing());
    stack.dismissIfOutside(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 540, 0));
    assertFalse(second.isShowing());
    assertPlaced(first, Gravity.TOP | Gravity.LEFT, 100, 30, Gravity.LEFT, 238);
    assertEquals(1, mDismissed[1]);

    show(stack, 500, 300, 2);
    // dismissAll closes every popup, runs each remaining listener once and returns true. With
    // nothing left to close it returns false.
    assertTrue(stack.dismissAll());
    assertFalse(first.isShowing());
    assertEquals(1, mDismissed[0]);
    assertEquals(1, mDismissed[2]);
    assertTrue(stack.isActive());
    assertFalse(stack.dismissAll());
  }
}
