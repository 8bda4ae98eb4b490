package com.google.earth.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list that shows its adapter's views in one row, left to right, and scrolls sideways when
 * dragged. Child i is always the view of adapter position i: children are kept from the first
 * position up to the last one that reaches into view, so getChildAt(position) is null only for
 * positions right of the visible area.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

  private ListAdapter mAdapter;
  private int mSelection = INVALID_POSITION;

  // Pixels by which the row is scrolled to the left; never negative. onLayout pulls it back when
  // the row would end left of the right edge.
  private int mScrollX = 0;

  private final int mTouchSlop;
  private float mDownX;
  private float mLastX;
  private boolean mDragging = false;

  private final DataSetObserver mObserver = new DataSetObserver() {
    @Override
    public void onChanged() {
      requestLayout();
    }

    @Override
    public void onInvalidated() {
      requestLayout();
    }
  };

  public HorizontalListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  @Override
  public ListAdapter getAdapter() {
    return mAdapter;
  }

  @Override
  public void setAdapter(ListAdapter adapter) {
    if (mAdapter != null) {
      mAdapter.unregisterDataSetObserver(mObserver);
    }
    mAdapter = adapter;
    if (mAdapter != null) {
      mAdapter.registerDataSetObserver(mObserver);
    }
    // The old adapter's views must not be handed to the new one for reuse.
    removeAllViewsInLayout();
    mScrollX = 0;
    requestLayout();
  }

  @Override
  public View getSelectedView() {
    return mSelection == INVALID_POSITION ? null : getChildAt(mSelection);
  }

  @Override
  public void setSelection(int position) {
    mSelection = position;
  }

  /**
   * Binds each position to its view (the view already at that position is offered for reuse) and
   * places the views side by side at the list's height.
   */
  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    int count = mAdapter == null ? 0 : mAdapter.getCount();
    int end = right - left - getPaddingRight();
    int height = bottom - top - getPaddingTop() - getPaddingBottom();
    int x = getPaddingLeft() - mScrollX;
    int position = 0;
    for (; position < count && x < end; position++) {
      View old = getChildAt(position);
      View child = mAdapter.getView(position, old, this);
      if (child != old) {
        if (old != null) {
          removeViewInLayout(old);
        }
        LayoutParams params = child.getLayoutParams();
        addViewInLayout(child, position,
            params != null ? params : generateDefaultLayoutParams(), true);
      }
      child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
          MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
      child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + height);
      x += child.getMeasuredWidth();
    }
    removeViewsInLayout(position, getChildCount() - position);

    // All items are placed and the row ends left of the right edge: scroll back by the gap, but
    // not past the first item.
    int back = Math.min(mScrollX, end - x);
    if (position == count && back > 0) {
      mScrollX -= back;
      for (int i = 0; i < getChildCount(); i++) {
        getChildAt(i).offsetLeftAndRight(back);
      }
    }
  }

  /**
   * Takes the gesture away from a child once it has moved sideways past the touch slop.
   */
  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    trackDrag(event);
    return mDragging;
  }

  /**
   * Drags scroll the row; a tap clicks the item under it.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    trackDrag(event);
    if (event.getActionMasked() == MotionEvent.ACTION_UP && !mDragging) {
      for (int i = 0; i < getChildCount(); i++) {
        View child = getChildAt(i);
        if (event.getX() >= child.getLeft() && event.getX() < child.getRight()) {
          performItemClick(child, i, mAdapter.getItemId(i));
          break;
        }
      }
    }
    return true;
  }

  private void trackDrag(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        mDownX = event.getX();
        mLastX = mDownX;
        mDragging = false;
        break;
      case MotionEvent.ACTION_MOVE:
        if (!mDragging && Math.abs(event.getX() - mDownX) > mTouchSlop) {
          mDragging = true;
        }
        if (mDragging) {
          // Whole pixels only; the remainder stays in mLastX for the next move.
          int dx = (int) (mLastX - event.getX());
          mLastX -= dx;
          mScrollX = Math.max(0, mScrollX + dx);
          requestLayout();
        }
        break;
      default:
        break;
    }
  }
}
