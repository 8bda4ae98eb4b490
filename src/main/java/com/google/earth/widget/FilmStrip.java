package com.google.earth.widget;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.google.earth.FilmstripItem;
import com.google.earth.Logger;
import com.google.earth.R;
import com.google.earth.Util;

/**
 * The sliding filmstrip view available in the Earth app.
 */
public class FilmStrip extends FrameLayout {

    /**
     * Message codes for mHandler. ON_NOTIFY_DATA_CHANGED comes from Adapter.setItems with no
     * payload; every other code is handled as an item update whose msg.obj must be a
     * FilmstripItem.
     */
    public static final int ON_METADATA_AVAILABLE = 1;
    public static final int ON_THUMBNAIL_AVAILABLE = 2;
    public static final int ON_METADATA_FAILED = 3;
    public static final int ON_THUMBNAIL_FAILED = 4;
    public static final int ON_FEATURE_FAILED = 5;
    public static final int ON_NOTIFY_DATA_CHANGED = 6;

    // Whether or not the tour button was clicked, or if the list item itself
    // was clicked. If the button is still open, we keep it open unless the
    // user explicitly closed it.
    private boolean mUserClickedItem = false;

    // Duration of fadeout to selected item when when user starts a tour by
    // clicking on a film.
    private final int kClickFadeMillisecs = 500;

    /**
     * Field initializers run after the FrameLayout constructor returns, so getResources() is
     * already usable here.
     */
    private final int mSelectedColor =
            getResources().getColor(R.color.filmstrip_selected_background);
    private final int mUnselectedColor =
            getResources().getColor(R.color.filmstrip_unselected_background);

    private LayoutInflater inflater;
    private SlidingDrawer drawer;
    private HorizontalListView list;
    private Adapter adapter;
    private Handler mHandler;

    public FilmStrip(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Created without a Looper argument, so it runs on the thread that constructs this view;
        // item callbacks posted from other threads touch the row views only there.
        mHandler = new Handler() {
            @Override public void handleMessage(Message msg) {
                if (msg.what != ON_NOTIFY_DATA_CHANGED) {
                    FilmstripItem item = (FilmstripItem)msg.obj;

                    // Get the index of the appropriate item.
                    int index = -1;
                    FilmstripItem[] items = adapter.getItems();
                    for (int i = 0; i < items.length; ++i) {
                        if (item.equals(items[i])) {
                            index = i;
                            break;
                        }
                    }

                    // Only perform the update for currently visible entries.
                    View view = list.getChildAt(index);
                    // The item is no longer listed or its row is not attached, so the message is
                    // dropped without a data refresh; getView reads the item's current state when
                    // the row is bound later.
                    if (view == null) {
                        return;
                    }
                    // The row shows this item now, so getView keeps what is set on it below.
                    view.setTag(item);

                    switch (msg.what) {
                        case ON_METADATA_AVAILABLE:
                            {
                                TextView tv = (TextView)view.findViewById(R.id.title);
                                tv.setText(item.getTitle());
                                tv = (TextView)view.findViewById(R.id.duration_label);
                                // Same rule as getView: a duration of zero or less hides the
                                // label, so both places must change together.
                                if (item.getDuration() > 0.) {
                                    tv.setVisibility(View.VISIBLE);
                                    tv.setText(item.getDurationString());
                                } else {
                                    tv.setVisibility(View.GONE);
                                }
                            }
                            break;
                        case ON_THUMBNAIL_AVAILABLE:
                            {
                                ImageView iv = (ImageView)view.findViewById(R.id.image);
                                iv.setImageBitmap(item.getThumbnail());
                                ProgressBar pb = (ProgressBar)view.findViewById(R.id.image_loading);
                                pb.setVisibility(View.GONE);
                            }
                            break;
                        case ON_METADATA_FAILED:
                            {
                                // Reset title to blank string.
                                TextView tv = (TextView)view.findViewById(R.id.title);
                                tv.setText("");
                            }
                            break;
                        case ON_THUMBNAIL_FAILED:
                            {
                                // Remove the loading spinner if it's still there.
                                ProgressBar pb = (ProgressBar)view.findViewById(R.id.image_loading);
                                pb.setVisibility(View.GONE);
                                Logger.e(this, "Fetch of requested thumb failed.");
                            }
                            break;
                        case ON_FEATURE_FAILED:
                            {
                                // We can't do anything here yet- no callback.
                                Logger.e(this, "Fetch of requested feature failed.");
                            }
                            break;
                    }
                    // Every per-item message, failures included, rebinds all rows from the adapter
                    // and lays the list out again.
                    adapter.notifyDataSetChanged();
                    list.requestLayout();
                    list.invalidate();
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        };

        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.filmslider, null);
        addView(view);

        drawer = (SlidingDrawer)findViewById(R.id.drawer);
        // Fires for any opening, a user drag included, so the core filmstrip flag follows the
        // drawer.
        drawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
            @Override public void onDrawerOpened() {
                Util.trackEvent(FilmStrip.this, "Start");
                Util.earthCore.setFilmstripEnabled(true);
            }
        });
        drawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            @Override public void onDrawerClosed() {
                Util.trackEvent(FilmStrip.this, "Stop");
                // If the user closed the drawer without clicking on a list item,
                // the filmstrip can be disabled.
                if (!mUserClickedItem) {
                    Util.earthCore.setFilmstripEnabled(false);
                }
                // Cleared after every close, so only the close started by a tour click keeps the
                // filmstrip enabled; the next manual close disables it again.
                mUserClickedItem = false;
            }
        });

        list = (HorizontalListView)findViewById(R.id.filmview);
        adapter = new Adapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                Util.trackEvent(FilmStrip.this, "PlayItem");

                // Fade the background of the selected item to the unselected
                // item's background color, highet API level was available.
                view.setBackgroundColor(mSelectedColor);
                // ObjectAnimator needs API 11. ArgbEvaluator interpolates each colour channel; the
                // default int evaluator would blend the packed ARGB value as one number and pass
                // through unrelated colours.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ValueAnimator colorAnimation = ObjectAnimator.ofInt(
                        view,
                        "backgroundColor",
                        new int[] {mSelectedColor, mUnselectedColor}
                    );
                    colorAnimation.setDuration(kClickFadeMillisecs);
                    colorAnimation.setEvaluator(new ArgbEvaluator());
                    colorAnimation.start();
                } else {
                    view.setBackgroundColor(mUnselectedColor);
                }

                // position indexes the array currently held by the adapter.
                FilmstripItem item = adapter.getItems()[position];
                item.requestFeature();

                // Make filmstrip go away if it's a tour.
                if (item.isTour()) {
                    // Must be set before animateClose, because the close listener reads it to
                    // decide whether to keep the filmstrip enabled.
                    mUserClickedItem = true;
                    drawer.animateClose();
                }
            }
        });
    }

    /**
     * Reopens the drawer once a tour has been dismissed.
     */
    public void onTourDismissed() {
        animateOpen();
    }

    /**
     * This and animateClose do nothing when the drawer is already in the target state, so the core
     * flag is not toggled again.
     */
    public void animateOpen() {
        if (!isOpened()) {
            Util.earthCore.setFilmstripEnabled(true);
            drawer.animateOpen();
        }
    }

    public void animateClose() {
        if (isOpened()) {
            Util.earthCore.setFilmstripEnabled(false);
            drawer.animateClose();
        }
    }

    /**
     * A null array or a null element throws inside the loop; the exception is logged and the
     * adapter keeps its previous items, though earlier elements already got the handler.
     */
    public void onItemsChanged(FilmstripItem[] items) {
        try {
            // Set the filmstrip item's handler.
            for (FilmstripItem item : items) {
                item.setHandler(mHandler);
            }

            adapter.setItems(items);
        } catch (Exception e) {
            Logger.i(this, e.toString());
        }
    }

    /**
     * Re-asserts the core flag only while the drawer is open; when it is closed nothing changes.
     */
    public void checkObserver() {
        if (drawer.isOpened()) {
            Util.earthCore.setFilmstripEnabled(true);
        }
    }

    public void setActive(boolean active)
    {
        if (active) {
            setVisibility(View.VISIBLE);
            drawer.unlock();
        } else {
            if (drawer.isOpened()) {
                drawer.close();
            }
            // Locked so the user cannot drag the drawer open while the strip is hidden;
            // setActive(true) unlocks it.
            drawer.lock();
            setVisibility(View.GONE);
        }
    }

    public boolean isOpened()
    {
        return drawer.isOpened();
    }

    // This class is used to mirror FilmstripItems in the listview. This class
    // converts our thumbnail images, titles of video, etc. into views that the
    // ListViews can display in the slider.
    private class Adapter extends BaseAdapter {
        private FilmstripItem[] mItems;

        public void setItems(FilmstripItem[] items) {
            // Keeps the caller's array reference. notifyDataSetChanged is posted through mHandler,
            // so the list refreshes on the handler's thread after the current message finishes.
            mItems = items;
            Message msg = mHandler.obtainMessage();
            msg.what = ON_NOTIFY_DATA_CHANGED;
            mHandler.sendMessage(msg);
        }

        public FilmstripItem[] getItems() {
            return mItems;
        }

        @Override public int getCount() {
            // A null array shows as an empty list.
            return mItems == null ? 0 : mItems.length;
        }

        @Override public Object getItem(int position) {
            return mItems == null ? null : mItems[position];
        }

        @Override public long getItemId(int position) {
            return mItems == null ? 0 : mItems[position].hashCode();
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            View retval = null;
            if (convertView != null) {
                retval = convertView;
            } else {
                retval = inflater.inflate(R.layout.film, null);
                // Child views are cached as tags keyed by their own ids, so recycled rows skip
                // findViewById; setTag(int, Object) needs resource ids as keys, which R.id values
                // are.
                retval.setTag(R.id.title, retval.findViewById(R.id.title));
                retval.setTag(R.id.duration_label, retval.findViewById(R.id.duration_label));
                retval.setTag(R.id.image, retval.findViewById(R.id.image));
                retval.setTag(R.id.featured, retval.findViewById(R.id.featured));
                retval.setTag(R.id.image_loading, retval.findViewById(R.id.image_loading));
            }

            TextView title = (TextView)retval.getTag(R.id.title);
            TextView duration_label = (TextView)retval.getTag(R.id.duration_label);
            ImageView image = (ImageView)retval.getTag(R.id.image);
            ImageView featured = (ImageView)retval.getTag(R.id.featured);

            FilmstripItem item = mItems[position];
            title.setText(item.getTitle());
            if (item.getDuration() > 0.0) {
                duration_label.setVisibility(View.VISIBLE);
                duration_label.setText(item.getDurationString());
            } else {
                duration_label.setVisibility(View.GONE);
            }
            featured.setVisibility(item.isFeatured() ? View.VISIBLE : View.GONE);

            Bitmap thumbnail = item.getThumbnail();
            // The spinner is only hidden once a bitmap exists; a null thumbnail leaves the image
            // and spinner untouched, unless the row last showed another item: then the picture
            // goes and the spinner turns until this item's thumbnail arrives or fails.
            if (thumbnail != null) {
                image.setImageBitmap(thumbnail);
                ProgressBar pb = (ProgressBar)retval.getTag(R.id.image_loading);
                pb.setVisibility(View.GONE);
            } else if (retval.getTag() != item) {
                image.setImageDrawable(null);
                ((ProgressBar)retval.getTag(R.id.image_loading)).setVisibility(View.VISIBLE);
            }
            retval.setTag(item);

            return retval;
        }
    }
}
