package com.google.earth;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Wraps balloon HTML for display in a WebView.
 */
public class HtmlDecorate {
  // Constants ////////////////////////////////////////////////////////////////

  // The default view port width, before the balloon HTML is measured.
  private static final int kNominalViewportWidth = 320;

  // Table widths must lie strictly between these bounds to be used.
  private static final int kMinimumViewportWidth = 20;

  /**
   * The bounds are exclusive: 20 and 2000 are rejected, while 21 to 1999 are accepted.
   */
  private static final int kMaximumViewportWidth = 2000;

  // Scale applied to the body width for the viewport width attribute.
  private static final float kBodyWidthScaleFactor = 1.025f;

  /**
   * The patterns are compiled lazily without locking. A race only compiles one twice, since
   * Pattern objects are immutable.
   */
  private static Pattern mLeadingTablePattern = null;
  private static Pattern mLeadingDivPattern = null;
  private static Pattern mLeadingHtmlPattern = null;

  /**
   * Adjusts the passed in HTML to support the Android WebView's viewport
   * attribute.
   * <p>
   * HTML starting with &lt;div&gt; or &lt;table&gt; gets a viewport width of
   * 320 or of the leading table's width attribute. Other HTML fragments get an
   * initial scale of 1.0. Complete HTML documents are returned unchanged.
   *
   * @param html The HTML content as a String.
   * @return The HTML content as a String, with additional formatting.
   */
  public static String decorate(final String html) {
    // Compute the 'optimal' viewport width attribute.
    int viewportWidth = kNominalViewportWidth;
    String moddedHtml;

    // These checks are case-sensitive and allow no leading whitespace, unlike the patterns, which
    // accept both.
    if (html.startsWith("<div")) {
      viewportWidth = computeDisplayDivWidth(html, viewportWidth);
      moddedHtml = adjustBody(html, viewportWidth);
    } else if (html.startsWith("<table")) {
      viewportWidth = computeDisplayTableWidth(html, viewportWidth);
      moddedHtml = adjustBody(html, viewportWidth);

    } else if (isHTMLFragment(html)) {  // not a complete HTML document?
      moddedHtml = adjustToInitialScale1Body(html);

    } else {
      moddedHtml = html;
    }

    return moddedHtml;
  }

  // Utilities ///////////////////////////////////////////////////////////////

  private static int computeDisplayDivWidth(String html, int inViewportWidth) {
    // Strip off the leading <div> to get at the table width.
    return computeDisplayTableWidth(getLeadingDivMatcher(html).replaceFirst(""),
        inViewportWidth);
  }

  private static int computeDisplayTableWidth(String html, int viewportWidth) {
    // Pattern <table... width = n...>.
    Matcher tableMatcher = getLeadingTableMatcher(html);
    if (tableMatcher.find()) {
      String widthString = tableMatcher.group(1);

      // The group holds digits only, so only a value beyond int range can throw here.
      int tableWidth = Integer.parseInt(widthString);
      if (kMinimumViewportWidth < tableWidth
          && tableWidth < kMaximumViewportWidth) {
        viewportWidth = tableWidth;
      }
    }
    return viewportWidth;
  }

  public static boolean isHTMLFragment(String html) {
    Matcher isHtmlMatcher = getLeadingHtmlMatcher(html); // Look for tags
    return !isHtmlMatcher.find(); // No tags == fragment
  }

  /**
   * Adjusts the body to the given width.
   */
  private static String adjustBody(String html, int currentBalloonWidth) {
    // The viewport gets the scaled width and the body CSS the unscaled one. A width of 400 gives
    // viewport 410 and a body of 400px.
    return adjustBodyAttribute(html, "width=" + (int)(currentBalloonWidth * kBodyWidthScaleFactor),
        "width: " + currentBalloonWidth + "px;");
  }

  /**
   * Wraps the body with a viewport of initial-scale=1.0.
   */
  private static String adjustToInitialScale1Body(String html) {
    return adjustBodyAttribute(html, "initial-scale=1.0", "");
  }

  /**
   * Wraps the HTML in an XHTML document with the given viewport attribute and
   * additional body styles.
   */
  private static String adjustBodyAttribute(String html, 
      String attribute, String additionalStyles) {
    return "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n"
        +
        "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" />\n"
        +
        // Custom viewport; user scaling stays enabled.
        "<meta name=\"viewport\" content=\""
        + attribute
        + ", user-scalable=yes\" />"
        +
        "<style type=\"text/css\">\n"
        +
        // Default body styles - white background/black font
        "body { background-color: white !important; "
        + additionalStyles
        + "}"
        +
        // Blacken all fonts found in the original HTML.
        "body,td,p,div { color: black; }"
        +
        // Show each trip step element on its own line.
        "span.ms-trip-step {display: block; margin-bottom: 1ex; }" +
        // Prefix each trip step with a bullet.
        "span.ms-trip-step:before {content:\"\u2022 \"; }" +
        // Hides embedded form elements.
        "form,input,select,button,fieldset,frame,iframe,frameset,textarea { "
        + " display: none !important; }" +
        // Close <head>.
        "</style>\n</head>"
        // Wrap the original HTML in <body>.
        + "<body>" + html + "</body></html>";
  }

  // Pattern matcher methods with lazy initialization /////////////////////////

  private static Matcher getLeadingTableMatcher(String s) {
    if (mLeadingTablePattern == null) {
      mLeadingTablePattern = Pattern.compile(
          "^\\s*<table[^>]*width\\s*=\\s*['\"]?([0-9]+)",
          Pattern.CASE_INSENSITIVE);
    }
    return mLeadingTablePattern.matcher(s);
  }

  private static Matcher getLeadingDivMatcher(String s) {
    if (mLeadingDivPattern == null) {
      mLeadingDivPattern = Pattern.compile(
          "(^\\s*<div[^>]*>)", Pattern.CASE_INSENSITIVE);
    }
    return mLeadingDivPattern.matcher(s);
  }

  private static Matcher getLeadingHtmlMatcher(String s) {
    if (mLeadingHtmlPattern == null) {
      mLeadingHtmlPattern = Pattern.compile(
          "^\\s*<(!DOCTYPE|\\?xml|html|body)", Pattern.CASE_INSENSITIVE);
    }
    return mLeadingHtmlPattern.matcher(s);
  }
}
