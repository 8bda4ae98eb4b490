package com.google.earth;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import java.util.Stack;

/**
 * Keeps a stack of popup windows over one anchor view. Only the top window is on screen.
 * Dismissing it pops it and shows the window below again at its saved gravity and offsets.
 */
public class WindowStack implements PopupWindow.OnDismissListener {

  /**
   * Width comes from the display's longer side and height (BALLOON_HEIGHT_RATIO) from the shorter
   * side, so the balloon has the same shape in either orientation.
   */
  private static final float BALLOON_WIDTH_RATIO = 0.4f;
  private static final float BALLOON_HEIGHT_RATIO = 0.9f;

  /**
   * Interface for Drawable that has draw-able ticks.  The ticks of the drawbale, however, has an
   * assumption that this is for non-selected feature
   */
  public interface DrawableWithTick {

    /**
     * Returns the drawable that can be set to background
     */
    Drawable getDrawable();

    /**
     * Get the padding of the drawable
     *
     * @param padding The rectangle that will contain the padding, or empty rectangle.
     * @return Returns true if this drawable has non-zero padding, false otherwise.
     */
    boolean getPadding(Rect padding);

    /**
     * Set the left edge of the ticks.  This will replace the previous value and it will show this
     * left edge only.
     *
     * @param position the position of the tick.
     */
    void setTickMarkLeft(int position);

    /**
     * Set the right edge of the ticks.  This will replace the previous value and it will show this
     * right edge only.
     *
     * @param position the position of the tick.
     */
    void setTickMarkRight(int position);

    /**
     * Set the bottom edge of the ticks.  This will replace the previous value and it will show this
     * bottom edge only.
     *
     * @param position the position of the tick.
     */
    void setTickMarkBottom(int position);

    /**
     * Set the top edge of the ticks.  This will replace the previous value and it will show this
     * top edge only.
     *
     * @param position the position of the tick.
     */
    void setTickMarkTop(int position);

    /**
     * Completely hides the tick from the background.
     */
    void clearTickMark();

    /**
     * Get the thickness of the left edge.
     */
    int getLeftEdgeThickness();

    /**
     * Get the thickness of the top edge.
     */
    int getTopEdgeThickness();

    /**
     * Get the thickness of the right edge.
     */
    int getRightEdgeThickness();

    /**
     * Get the thickness of the bottom edge.
     */
    int getBottomEdgeThickness();
  }

  private Stack<WindowPosition> mStack = new Stack<WindowPosition>();
  private View mAnchorView;
  private boolean mIgnoreDismiss = false;
  private Context mContext;

  public WindowStack(final Context context, final View anchorView) {
    mContext = context;
    mAnchorView = anchorView;
  }

  /**
   * The event must be in the popup's own coordinates. A point left of or above 0, or at or past
   * the width or height, counts as outside. This does nothing when no popup is shown.
   */
  public void dismissIfOutside(final MotionEvent event) {
    if (!mStack.empty()) {
      final PopupWindow window = mStack.peek().window;
      if (event.getX() < 0
          || event.getX() >= window.getWidth()
          || event.getY() < 0
          || event.getY() >= window.getHeight()) {
        window.dismiss();
      }
    }
  }

  /**
   * Pops and closes every popup from top to bottom and calls each one's listener once.
   * mIgnoreDismiss stays set for the whole loop, so onDismiss neither pops again nor re-shows a
   * lower window. Returns true if at least one popup was closed.
   */
  public boolean dismissAll() {
    boolean wasDismissed = false;
    mIgnoreDismiss = true;
    while (!mStack.isEmpty()) {
      WindowPosition winPos = mStack.pop();
      winPos.window.dismiss();
      if (winPos.dismissListener != null) {
        winPos.dismissListener.onDismiss();
      }
      wasDismissed = true;
    }
    mIgnoreDismiss = false;
    return wasDismissed;
  }

  /**
   * Only the top popup is visible, so only its content is paused. Content other than
   * BalloonWebView or FeatureListTabView is logged and left alone.
   */
  public void onPause() {
    if (!mStack.empty()) {
      View view = mStack.peek().window.getContentView();
      if (view instanceof BalloonWebView) {
        ((BalloonWebView) view).onPause();
      } else if (view instanceof FeatureListTabView) {
        ((FeatureListTabView) view).onPause();
      } else {
        Logger.e(this, "A popup window has an unknown content view");
      }
    }
  }

  /**
   * Mirrors onPause: only the top popup's content is resumed.
   */
  public void onResume() {
    if (!mStack.empty()) {
      View view = mStack.peek().window.getContentView();
      if (view instanceof BalloonWebView) {
        ((BalloonWebView) view).onResume();
      } else if (view instanceof FeatureListTabView) {
        ((FeatureListTabView) view).onResume();
      } else {
        Logger.e(this, "A popup window has an unknown content view");
      }
    }
  }

  /**
   * Manage the state of mStack when a popup window is dismissed.
   */
  @Override
  public void onDismiss() {
    // Skipped while push() hides the window below, which stays on the stack, and while
    // dismissAll() closes windows it has already popped.
    if (!mIgnoreDismiss) {
      WindowPosition wp = mStack.pop();
      if (wp.dismissListener != null) {
        wp.dismissListener.onDismiss();
      }
      if (!mStack.empty()) {
        // Re-shows the window that push() hid when the dismissed one was opened.
        show(mStack.peek());
      }
    }
  }

  public boolean isActive() {
    return mStack.isEmpty();
  }

  private void show(WindowPosition wp) {
    // Register this stack so it is told when the window is dismissed.
    wp.window.setOnDismissListener(this);
    wp.window.showAtLocation(mAnchorView,
                             wp.gravity,
                             wp.x,
                             wp.y);
  }

  /**
   * Clamp the value.
   *
   * @param x value to be clamped
   * @param low lower value of the range
   * @param high higher value of the range
   * @return clamped x value
   */
  private int clamp(int x, int low, int high) {
    // If low exceeds high, as when the balloon is larger than the display, the result is low.
    // Example: clamp(-50, 0, 700) = 0.
    return Math.max(low, Math.min(high, x));
  }

  /**
   * Compute the horizontal tick position.
   *
   * @param gravity indicate if the balloon should be placed at the left or right of the position
   * @param absoluteX The absolute x position of the feature.
   * @param windowX The left position of the window
   * @param displayWidth The width of the display
   * @param balloonWidth The width of the balloon
   * @param balloonPadding the left padding of the balloon
   * @return the tick position measured from the left inner edge of the balloon
   */
  private int computeHorizontalTickPosition(int gravity, int absoluteX, int windowX,
      int displayWidth, int balloonWidth, int balloonPadding) {
    int tickPosition;
    // Example for the right-gravity branch: display 1280, windowX 100 and balloon 512 put the
    // window's left edge at 668. A feature at 900 with padding 20 gives tick 212.
    if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK)
        == Gravity.LEFT) {
      // windowX is offset from the left side of the screen
      tickPosition = absoluteX - windowX - balloonPadding;
    } else {
      // windowX is offset from the right side of the screen
      int winOffsetFromLeft = displayWidth - windowX - balloonWidth;
      tickPosition = absoluteX - winOffsetFromLeft - balloonPadding;
    }
    return tickPosition;
  }

  /**
   * Set the tick position of the given WindowPosition's background.
   * @param wp The WindowPosition
   * @param gravity The position of the non-highlight icon relative to the balloon.  i.e. if this is
   *     on top, then we should draw a tick below.
   * @param tickPosition The position of the tick.
   * @param maxTick The maximum tick position depending on which edge it is.
   */
  private void setTickMark(WindowPosition wp, int gravity, int tickPosition, int maxTick) {
    // A tick outside the inner span of its edge cannot point at the feature, so it is hidden. The
    // switch matches only a single plain edge constant; combined gravity flags fall to the default
    // branch.
    if (tickPosition < 0 || tickPosition > maxTick) {
      wp.background.clearTickMark();
    } else {
      switch (gravity) {
        case Gravity.TOP:
          wp.background.setTickMarkTop(tickPosition);
          break;
        case Gravity.BOTTOM:
          wp.background.setTickMarkBottom(tickPosition);
          break;
        case Gravity.LEFT:
          wp.background.setTickMarkLeft(tickPosition);
          break;
        case Gravity.RIGHT:
          wp.background.setTickMarkRight(tickPosition);
          break;
        default:
          Logger.e(this, "Incorrect gravity: " + gravity);
          wp.background.clearTickMark();
          break;
      }
    }
  }

  /**
   * Check and set the appropriate tick position, gravity, and animation style given the WindowPosition.
   * @param wp The WindowPosition object
   * @param coords The coordinate of the feature.
   * @param displaySize The size of the display
   * @param balloonSize The size of the balloon
   * @param padding The padding of the background drawable
   */
  private void checkWindowPositionNearEdge(
      WindowPosition wp, int[] coords, Point displaySize, Point balloonSize, Rect padding) {
    // tickPosition is position of the tick from the balloonBounds
    int tick = coords[1] - wp.y - padding.top;
    // Maximum tick position (which is the maximum horizontal displacement) without the left &
    // right padding.
    final int maxTickX = balloonSize.x - padding.left - padding.right;

    // A negative tick means the feature lies above the balloon's inner top even after vertical
    // clamping. The balloon is moved below the feature, centred on it horizontally, with the tick
    // on its top edge. Example: feature y 300, wp.y 100, padding.top 20 gives tick 180.
    if (tick < 0) {
      wp.window.setAnimationStyle(R.style.PopupCenterTopAnimation);

      wp.x = clamp(wp.x - balloonSize.x / 2, 0, displaySize.x - balloonSize.x);
      wp.y = coords[1];

      int tickPosition = computeHorizontalTickPosition(
          wp.gravity, coords[0], wp.x, displaySize.x, balloonSize.x, padding.left);
      setTickMark(wp, Gravity.TOP, tickPosition, maxTickX);

    } else if (tick > balloonSize.y - padding.bottom - padding.top) {
      // With BOTTOM gravity, wp.y is the distance from the screen's bottom edge, so the balloon
      // sits above the feature. The horizontal bits are kept so computeHorizontalTickPosition
      // still knows which edge wp.x is measured from.
      wp.gravity = Gravity.BOTTOM | (wp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK);

      wp.window.setAnimationStyle(R.style.PopupCenterBottomAnimation);
      wp.x = clamp(wp.x - balloonSize.x / 2, 0, displaySize.x - balloonSize.x);
      wp.y = displaySize.y - coords[1];

      int tickPosition = computeHorizontalTickPosition(
          wp.gravity, coords[0], wp.x, displaySize.x, balloonSize.x, padding.left);
      setTickMark(wp, Gravity.BOTTOM, tickPosition, maxTickX);

    } else {
      // The feature falls inside the balloon's vertical span, so the tick stays on the side edge
      // facing the feature.
      if ((wp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
        setTickMark(wp, Gravity.LEFT, tick, balloonSize.y);

      } else {
        // The RIGHT bit is re-set while the vertical bits (TOP from the caller) are kept.
        wp.gravity = Gravity.RIGHT | (wp.gravity & Gravity.VERTICAL_GRAVITY_MASK);
        setTickMark(wp, Gravity.RIGHT, tick, balloonSize.y);
      }
    }
  }

  /**
   * Get the balloon size based on the display size.  It's basically a fixed 40-90 split on the
   * display.  However depending on which side of the orientation, the balloon needs to be swapped.
   * This method will get it right.
   *
   * @param displaySize The size of the display
   * @return The balloon size, with x as the horizontal size and y as the vertical size.
   */
  private Point getBalloonSize(Point displaySize) {

    // Example: 1280x800 and 800x1280 both give a 512x720 balloon.
    if (displaySize.x > displaySize.y) {

      return new Point((int) (displaySize.x * BALLOON_WIDTH_RATIO),
          (int) (displaySize.y * BALLOON_HEIGHT_RATIO));
    } else {
      return new Point((int) (displaySize.y * BALLOON_WIDTH_RATIO),
          (int) (displaySize.x * BALLOON_HEIGHT_RATIO));
    }
  }

  /**
   * Opens a new PopupWindow with given content and coordinates.
   *
   * @param view the content view of the popup
   * @param coords the screen coordinates of the feature
   * @param fullScreen whether the popup fills the screen
   * @param statusBarHeight the height of the status bar in pixels
   * @param actionBarHeight the height of the action bar in pixels
   * @param dismissListener called when the popup is dismissed
   */
  public void showPopupWindow(final View view, final int[] coords, final boolean fullScreen,
      final int statusBarHeight, final int actionBarHeight,
      final PopupWindow.OnDismissListener dismissListener) {
    // A view reports zero width and height until it has been laid out.
    final Point displaySize = new Point(mAnchorView.getWidth(), mAnchorView.getHeight());
    final int BALLOON_MARGIN = (int) mContext.getResources().getDimension(R.dimen.balloon_margin);
    Point balloonSize;
    final DrawableWithTick background;
    if (fullScreen) {
      // With zeroed coords and a balloon the size of the display, every placement test below
      // fails. A full-screen popup therefore always takes the centred branch and is then shifted
      // below the bars.
      coords[0] = 0;
      coords[1] = 0;
      // balloonSize is the same Point as displaySize, so the subtraction below changes both.
      balloonSize = displaySize;
      // Subtract the height of the action bar
      balloonSize.y -= actionBarHeight;
      background = new FullScreenBackgroundDrawable(mContext.getResources());
    } else {
      balloonSize = getBalloonSize(displaySize);
      background = new PopupBackgroundDrawable(mContext.getResources());
    }

    final PopupWindow window = new PopupWindow(
        view, // the content view
        balloonSize.x,
        balloonSize.y);

      window.setTouchable(true);
      window.setFocusable(false);
      window.setClippingEnabled(true);
      // Only a balloon reacts to touches outside its bounds; a full-screen popup covers the
      // anchor.
      window.setOutsideTouchable(!fullScreen);
      window.setBackgroundDrawable(background.getDrawable());

      // Retrieve the padding of the given drawable.  By summing all the paddings, we get the padding
      // using background and the margin.
      Rect backgroundPadding = new Rect();
      background.getPadding(backgroundPadding);

      // Padding given this jointed background will be the margin + the previous padding.
      Rect padding = new Rect(
          background.getLeftEdgeThickness() + backgroundPadding.left + BALLOON_MARGIN,
          background.getTopEdgeThickness() + backgroundPadding.top + BALLOON_MARGIN,
          background.getRightEdgeThickness() + backgroundPadding.right + BALLOON_MARGIN,
          background.getBottomEdgeThickness() + backgroundPadding.bottom + BALLOON_MARGIN);

      // Starts from the feature's absolute coordinates. The branches below rewrite x, y and
      // gravity into offsets from the screen edges.
      WindowPosition winPos =
          new WindowPosition(window, background, coords[0], coords[1], dismissListener);

      // Strategy:
      // 1. check the cases of only vertical direction is broken.
      // 2. otherwise, center on the icon.
      // 3. as the last option, center on the screen.

      //
      // Check first if the feature if on the left side of the screen.
      //
      if (displaySize.x - winPos.x > balloonSize.x) {
        // Basically the feature goes to the left of the screen.  So we display the balloon
        // to the right of the feature.  We also need to check the y-axis to see if the balloon
        // can be placed there.
        winPos.gravity = Gravity.TOP | Gravity.LEFT;
        winPos.window.setAnimationStyle(R.style.PopupCenterLeftAnimation);
        // The left side of the balloon is the left edge of the feature, and vertically the
        // balloon is centered on the feature where possible.
        winPos.y = clamp(winPos.y - balloonSize.y / 2, 0, displaySize.y - balloonSize.y);

        // May still move the balloon below or above the feature if vertical clamping left the
        // feature outside the balloon's inner span.
        checkWindowPositionNearEdge(winPos, coords, displaySize, balloonSize, padding);

      } else if (winPos.x > balloonSize.x) {
        // win.x is width from the right of the screen.
        winPos.gravity = Gravity.TOP | Gravity.RIGHT;
        winPos.window.setAnimationStyle(R.style.PopupCenterRightAnimation);
        // RIGHT gravity measures x from the right screen edge. Example: display 1280 and feature
        // 1000 give 280, so the balloon's right edge is at the feature.
        winPos.x = displaySize.x - winPos.x;
        // The right side of the balloon is the right edge of the feature, and vertically the
        // balloon is centered on the feature where possible.
        winPos.y = clamp(winPos.y - balloonSize.y / 2, 0, displaySize.y - balloonSize.y);

        checkWindowPositionNearEdge(winPos, coords, displaySize, balloonSize, padding);

      // All of the three options left from here will center the layout horizontally as much as
      // possible.
      } else {
        // Neither side has a balloon's width of room, so the balloon is centred on the feature
        // within the screen. Example: display 700, balloon 512, feature 400 gives clamp(144, 0,
        // 188) = 144.
        winPos.x = clamp(winPos.x - balloonSize.x / 2, 0, displaySize.x - balloonSize.x);

        // This will give the position of the tick from the leftmost position of the window bounds.
        int tickPosition = coords[0] - winPos.x - padding.left;

        //
        // First, try to place the balloon on the top.
        //
        if (displaySize.y - winPos.y > balloonSize.y) {
          winPos.gravity = Gravity.TOP | Gravity.LEFT;
          winPos.window.setAnimationStyle(R.style.PopupCenterTopAnimation);
          // The balloon's top is at the feature, so it hangs below it with the tick on its top
          // edge.
          winPos.y = coords[1];

          setTickMark(winPos, Gravity.TOP, tickPosition,
              balloonSize.x - padding.left - padding.right);

        //
        // Secondly, try to place the balloon on the bottom.
        //
        } else if (winPos.y > balloonSize.y) {
          winPos.gravity = Gravity.BOTTOM | Gravity.LEFT;
          winPos.window.setAnimationStyle(R.style.PopupCenterBottomAnimation);
          // BOTTOM gravity measures y from the bottom screen edge, so the balloon's bottom rests
          // at the feature.
          winPos.y = displaySize.y - coords[1];

          setTickMark(winPos, Gravity.BOTTOM, tickPosition,
              balloonSize.x - padding.left - padding.right);

        //
        // Lastly, just center the balloon on the screen.
        //
        } else {
          winPos.gravity = Gravity.TOP | Gravity.LEFT;
          winPos.window.setAnimationStyle(R.style.PopupCenterCenterAnimation);
          winPos.x = displaySize.x / 2 - balloonSize.x / 2;
          winPos.y = displaySize.y / 2 - balloonSize.y / 2;

          // When the balloon center, do not draw a tick.
          winPos.background.clearTickMark();

          if (fullScreen) {
            // Place it right below the action bar.
            winPos.y += actionBarHeight + statusBarHeight;
          }
        }
      }

      // Lets the window be clipped to the display when its offsets push it past an edge.
      winPos.gravity |= Gravity.DISPLAY_CLIP_HORIZONTAL | Gravity.DISPLAY_CLIP_VERTICAL;

      push(winPos);
  }

  /**
   * Push hides the current top PopupWindow, if any, and shows the given
   * one on top of the stack.
   */
  private void push(WindowPosition wp) {
    // The old window stays on the stack so onDismiss can re-show it later. The flag is set only
    // around dismiss(), so this relies on the listener running during that call.
    if (!mStack.empty()) {
      // temporarily ignore onDismiss
      mIgnoreDismiss = true;
      WindowPosition old = mStack.peek();
      old.window.dismiss();

      mIgnoreDismiss = false;
    }

    mStack.push(wp);
    show(wp);
  }

  /**
   * Convenience wrapper class containing the PopupWindow and its
   * on-screen position along with the background used, which decides
   * the tick position of the popup's layout.
   */
  private class WindowPosition {
    public PopupWindow window;
    public DrawableWithTick background;
    // coordinates are offsets from the screen edges selected by gravity.
    public int x;
    public int y;
    public int gravity;
    public PopupWindow.OnDismissListener dismissListener;

    public WindowPosition(PopupWindow w, DrawableWithTick background, int x, int y,
                          PopupWindow.OnDismissListener dismissListener) {
      this.window = w;
      this.background = background;
      this.x = x;
      this.y = y;
      // Gravity stays 0 until showPopupWindow picks a placement.
      this.gravity = 0;
      this.dismissListener = dismissListener;
    }
  }

  /**
   * Full-screen background: it has no padding and no edge thickness, and all tick calls are
   * ignored.
   */
  private class FullScreenBackgroundDrawable implements DrawableWithTick {

    private Drawable background;

    public FullScreenBackgroundDrawable(Resources resources) {
      background = resources.getDrawable(R.drawable.dark_background);
    }

    @Override
    public Drawable getDrawable() {
      return background;
    }

    @Override
    public boolean getPadding(Rect padding) {
      padding.set(0, 0, 0, 0);
      return false;
    }

    @Override
    public void setTickMarkLeft(int position) {
      // Do nothing
    }

    @Override
    public void setTickMarkRight(int position) {
      // Do nothing
    }

    @Override
    public void setTickMarkBottom(int position) {
      // Do nothing
    }

    @Override
    public void setTickMarkTop(int position) {
      // Do nothing
    }

    @Override
    public void clearTickMark() {
      // Do nothing
    }

    @Override
    public int getLeftEdgeThickness() {
      return 0;
    }

    @Override
    public int getBottomEdgeThickness() {
      return 0;
    }

    @Override
    public int getTopEdgeThickness() {
      return 0;
    }

    @Override
    public int getRightEdgeThickness() {
      return 0;
    }
  }

}
