/*
 * Start command (Robolectric is the Android host here): builds EarthActivity as the system would
 * with an Intent from its argument, lets the main looper and the GL thread settle, prints what
 * the screen shows (action bar title and items, visible texts of each window: the activity,
 * dialogs and popups; toasts; started intents) and saves a PNG of the windows.
 *
 *   mvn -q test -Dtest=Start -Dstart=ARG [-Dpng=FILE]
 *
 * ARG: empty = from the launcher icon; a URI with a scheme (geo:, kml:, file:, http:) or a file
 * path = a VIEW intent; anything else = a search for that text (a SEARCH intent delivered to the
 * running activity, as the search box does). The PNG goes to target/start.png unless -Dpng.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Application;
import android.app.SearchManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.earth.EarthActivity;
import com.google.earth.R;

import device.ShadowRenderingGLSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

  @Test
  public void start() throws Exception {
    String arg = System.getProperty("start", "").trim();
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    Intent search = null;
    if (arg.startsWith("/")) {
      launch = new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(arg)));
    } else if (arg.matches("[a-zA-Z][a-zA-Z0-9+.-]*:.*")) {
      launch = new Intent(Intent.ACTION_VIEW, Uri.parse(arg));
    } else if (arg.length() > 0) {
      search = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, arg);
    }
    ActivityController<EarthActivity> controller =
        Robolectric.buildActivity(EarthActivity.class, launch).setup();
    EarthActivity activity = controller.get();
    settle(activity);
    if (search != null) {
      // A singleTop activity on top is paused, gets the intent, and resumes.
      controller.pause().newIntent(search).resume();
      settle(activity);
    }

    StringBuilder out = new StringBuilder();
    out.append("Started with: ").append(launch).append(search != null ? " then " + search : "")
        .append('\n');
    describeActionBar(activity, out);
    List<View> windows = windows();
    for (View root : windows) {
      if (root.isShown()) {
        out.append("Window ").append(root.getClass().getSimpleName()).append(":\n");
        describe(root, "  ", out);
      }
    }
    Application app = RuntimeEnvironment.getApplication();
    for (Toast toast : shadowOf(app).getShownToasts()) {
      out.append("Toast: ")
          .append((Object) ReflectionHelpers.getField(Shadow.extract(toast), "text")).append('\n');
    }
    for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null;
        i = shadowOf(activity).getNextStartedActivity()) {
      out.append("Started intent: ").append(i).append('\n');
    }
    System.out.print(out);
    File png = new File(System.getProperty("png", "target/start.png"));
    savePng(activity, windows, png);
    System.out.println("Screen saved to " + png.getAbsolutePath());
  }

  private static void settle(EarthActivity activity) {
    ShadowRenderingGLSurfaceView.settle(activity.findViewById(R.id.earthview));
  }

  private static void describeActionBar(Activity activity, StringBuilder out) {
    if (activity.getActionBar() == null || !activity.getActionBar().isShowing()) {
      out.append("Action bar: hidden\n");
      return;
    }
    boolean titled = (activity.getActionBar().getDisplayOptions()
        & ActionBar.DISPLAY_SHOW_TITLE) != 0;
    out.append("Action bar: ").append(titled ? activity.getTitle() : "(no title)").append('\n');
    Object panel = ReflectionHelpers.callInstanceMethod(activity.getWindow(), "getPanelState",
        ClassParameter.from(int.class, Window.FEATURE_OPTIONS_PANEL),
        ClassParameter.from(boolean.class, false));
    Menu menu = panel == null ? null : (Menu) ReflectionHelpers.getField(panel, "menu");
    for (int i = 0; menu != null && i < menu.size(); i++) {
      MenuItem item = menu.getItem(i);
      if (item.isVisible()) {
        out.append("  item: ").append(item.getTitle()).append(item.isEnabled() ? "" : " (disabled)")
            .append('\n');
      }
    }
  }

  /** Root views of all windows (activity, dialogs, popups), oldest first. */
  private static List<View> windows() {
    Class<?> global = ReflectionHelpers.loadClass(
        Start.class.getClassLoader(), "android.view.WindowManagerGlobal");
    Object instance = ReflectionHelpers.callStaticMethod(global, "getInstance");
    return ReflectionHelpers.getField(instance, "mViews");
  }

  private static void describe(View view, String indent, StringBuilder out) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      out.append(indent).append(((TextView) view).getText()).append('\n');
    } else if (view instanceof WebView) {
      String html = shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null
          ? shadowOf((WebView) view).getLastLoadDataWithBaseURL().data : null;
      String url = shadowOf((WebView) view).getLastLoadedUrl();
      out.append(indent).append("[web] ").append(html != null
          ? html.replaceAll("(?s)<style.*?</style>|<[^>]*>", " ").replaceAll("\\s+", " ").trim()
          : url).append('\n');
    } else if (view.getContentDescription() != null) {
      out.append(indent).append('[').append(view.getContentDescription()).append("]\n");
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        describe(group.getChildAt(i), indent, out);
      }
    }
  }

  private static void savePng(Activity activity, List<View> windows, File file) throws Exception {
    View decor = activity.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()),
        Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawColor(Color.BLACK);
    int[] at = new int[2];
    for (View root : windows) {
      if (root.isShown()) {
        root.getLocationOnScreen(at);
        canvas.save();
        canvas.translate(at[0], at[1]);
        root.draw(canvas);
        canvas.restore();
      }
    }
    file.getAbsoluteFile().getParentFile().mkdirs();
    FileOutputStream stream = new FileOutputStream(file);
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
    stream.close();
  }
}
