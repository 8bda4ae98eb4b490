package com.google.earth;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

/**
 * Balloon background: an interior framed by four edges and four corners, with a tip on one edge
 * that points at the feature. Each side keeps a band as deep as its tip outside the frame, so the
 * tip can reach the window's border, where WindowStack puts the feature; an edge's thickness is
 * that band plus the edge image. The frame's parts are pieces stretched over their areas.
 */
public class PopupBackgroundDrawable implements WindowStack.DrawableWithTick {

  private final Drawable mInterior;
  private final Drawable mEdgeTop;
  private final Drawable mEdgeBottom;
  private final Drawable mEdgeLeft;
  private final Drawable mEdgeRight;
  private final Drawable mCornerTopLeft;
  private final Drawable mCornerTopRight;
  private final Drawable mCornerBottomLeft;
  private final Drawable mCornerBottomRight;
  private final Drawable mTipTop;
  private final Drawable mTipBottom;
  private final Drawable mTipLeft;
  private final Drawable mTipRight;

  // Space between the edge and the content, on each side.
  private final int mPadding;
  // WindowStack measures tick positions from the frame's inner edge plus padding and this margin.
  private final int mMargin;

  // Gravity.TOP, BOTTOM, LEFT or RIGHT, or NO_GRAVITY when no tip is shown.
  private int mTickEdge = Gravity.NO_GRAVITY;
  private int mTickPosition = 0;

  private final Background mBackground = new Background();

  public PopupBackgroundDrawable(Resources resources) {
    mInterior = resources.getDrawable(R.drawable.menu_context_bg_interior);
    mEdgeTop = resources.getDrawable(R.drawable.menu_context_bg_edge_top);
    mEdgeBottom = resources.getDrawable(R.drawable.menu_context_bg_edge_bottom);
    mEdgeLeft = resources.getDrawable(R.drawable.menu_context_bg_edge_left);
    mEdgeRight = resources.getDrawable(R.drawable.menu_context_bg_edge_right);
    mCornerTopLeft = resources.getDrawable(R.drawable.menu_context_bg_corner_top_left);
    mCornerTopRight = resources.getDrawable(R.drawable.menu_context_bg_corner_top_right);
    mCornerBottomLeft = resources.getDrawable(R.drawable.menu_context_bg_corner_bottom_left);
    mCornerBottomRight = resources.getDrawable(R.drawable.menu_context_bg_corner_bottom_right);
    mTipTop = resources.getDrawable(R.drawable.menu_context_bg_tip_top);
    mTipBottom = resources.getDrawable(R.drawable.menu_context_bg_tip_bottom);
    mTipLeft = resources.getDrawable(R.drawable.menu_context_bg_tip_left);
    mTipRight = resources.getDrawable(R.drawable.menu_context_bg_tip_right);
    mPadding = resources.getDimensionPixelSize(R.dimen.balloon_padding);
    // Rounded as WindowStack rounds it.
    mMargin = (int) resources.getDimension(R.dimen.balloon_margin);
  }

  @Override
  public Drawable getDrawable() {
    return mBackground;
  }

  @Override
  public boolean getPadding(Rect padding) {
    padding.set(mPadding, mPadding, mPadding, mPadding);
    return mPadding != 0;
  }

  @Override
  public void setTickMarkLeft(int position) {
    setTickMark(Gravity.LEFT, position);
  }

  @Override
  public void setTickMarkRight(int position) {
    setTickMark(Gravity.RIGHT, position);
  }

  @Override
  public void setTickMarkBottom(int position) {
    setTickMark(Gravity.BOTTOM, position);
  }

  @Override
  public void setTickMarkTop(int position) {
    setTickMark(Gravity.TOP, position);
  }

  @Override
  public void clearTickMark() {
    setTickMark(Gravity.NO_GRAVITY, 0);
  }

  private void setTickMark(int edge, int position) {
    mTickEdge = edge;
    mTickPosition = position;
    mBackground.invalidateSelf();
  }

  @Override
  public int getLeftEdgeThickness() {
    return mTipLeft.getIntrinsicWidth() + mEdgeLeft.getIntrinsicWidth();
  }

  @Override
  public int getTopEdgeThickness() {
    return mTipTop.getIntrinsicHeight() + mEdgeTop.getIntrinsicHeight();
  }

  @Override
  public int getRightEdgeThickness() {
    return mTipRight.getIntrinsicWidth() + mEdgeRight.getIntrinsicWidth();
  }

  @Override
  public int getBottomEdgeThickness() {
    return mTipBottom.getIntrinsicHeight() + mEdgeBottom.getIntrinsicHeight();
  }

  /**
   * Stretches the part over the given area and draws it.
   */
  private static void drawPart(Canvas canvas, Drawable part, int left, int top, int right,
      int bottom) {
    part.setBounds(left, top, right, bottom);
    part.draw(canvas);
  }

  /**
   * The drawable set as the popup window's background. Its padding keeps the content inside the
   * frame, padding and margin, where WindowStack measures tick positions from.
   */
  private class Background extends Drawable {

    @Override
    public void draw(Canvas canvas) {
      Rect bounds = getBounds();
      // The frame's outer sides, inside the tip bands.
      int left = bounds.left + mTipLeft.getIntrinsicWidth();
      int top = bounds.top + mTipTop.getIntrinsicHeight();
      int right = bounds.right - mTipRight.getIntrinsicWidth();
      int bottom = bounds.bottom - mTipBottom.getIntrinsicHeight();
      // The frame's inner sides.
      int innerLeft = left + mEdgeLeft.getIntrinsicWidth();
      int innerTop = top + mEdgeTop.getIntrinsicHeight();
      int innerRight = right - mEdgeRight.getIntrinsicWidth();
      int innerBottom = bottom - mEdgeBottom.getIntrinsicHeight();

      drawPart(canvas, mInterior, innerLeft, innerTop, innerRight, innerBottom);
      drawPart(canvas, mEdgeTop, innerLeft, top, innerRight, innerTop);
      drawPart(canvas, mEdgeBottom, innerLeft, innerBottom, innerRight, bottom);
      drawPart(canvas, mEdgeLeft, left, innerTop, innerLeft, innerBottom);
      drawPart(canvas, mEdgeRight, innerRight, innerTop, right, innerBottom);
      drawPart(canvas, mCornerTopLeft, left, top, innerLeft, innerTop);
      drawPart(canvas, mCornerTopRight, innerRight, top, right, innerTop);
      drawPart(canvas, mCornerBottomLeft, left, innerBottom, innerLeft, bottom);
      drawPart(canvas, mCornerBottomRight, innerRight, innerBottom, right, bottom);

      // The tip's point is centred on the tick position, which counts from the content's edge.
      int x = innerLeft + mPadding + mMargin + mTickPosition;
      int y = innerTop + mPadding + mMargin + mTickPosition;
      int halfWidth = (mTickEdge == Gravity.TOP ? mTipTop : mTipBottom).getIntrinsicWidth() / 2;
      int halfHeight = (mTickEdge == Gravity.LEFT ? mTipLeft : mTipRight).getIntrinsicHeight() / 2;
      switch (mTickEdge) {
        case Gravity.TOP:
          drawPart(canvas, mTipTop, x - halfWidth, bounds.top, x + halfWidth, top);
          break;
        case Gravity.BOTTOM:
          drawPart(canvas, mTipBottom, x - halfWidth, bottom, x + halfWidth, bounds.bottom);
          break;
        case Gravity.LEFT:
          drawPart(canvas, mTipLeft, bounds.left, y - halfHeight, left, y + halfHeight);
          break;
        case Gravity.RIGHT:
          drawPart(canvas, mTipRight, right, y - halfHeight, bounds.right, y + halfHeight);
          break;
        default:
          break;
      }
    }

    @Override
    public boolean getPadding(Rect padding) {
      padding.set(getLeftEdgeThickness() + mPadding + mMargin,
          getTopEdgeThickness() + mPadding + mMargin,
          getRightEdgeThickness() + mPadding + mMargin,
          getBottomEdgeThickness() + mPadding + mMargin);
      return true;
    }

    @Override
    public void setAlpha(int alpha) {
      for (Drawable part : parts()) {
        part.setAlpha(alpha);
      }
      invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
      for (Drawable part : parts()) {
        part.setColorFilter(filter);
      }
      invalidateSelf();
    }

    @Override
    public int getOpacity() {
      // The tip bands are transparent where no tip is drawn.
      return PixelFormat.TRANSLUCENT;
    }

    private Drawable[] parts() {
      return new Drawable[] {mInterior, mEdgeTop, mEdgeBottom, mEdgeLeft, mEdgeRight,
          mCornerTopLeft, mCornerTopRight, mCornerBottomLeft, mCornerBottomRight, mTipTop,
          mTipBottom, mTipLeft, mTipRight};
    }
  }
}
