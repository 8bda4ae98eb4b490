/*
 * One tile of a filmstrip that reflects a FilmstripItem's loading state. The listener constructor
 * inflates the film layout, finds the child views, attaches the click handler and resets the tile
 * to its loading look. setItem then registers the tile as the item's listener. Metadata and
 * thumbnail callbacks fill in the title, duration and image, and a metadata or thumbnail failure
 * hides the whole tile. reset lets a tile be reused for another item.
 */
package com.google.earth;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

public class FilmstripItemView extends LinearLayout
  implements FilmstripItem.OnFilmstripItemChangedListener
{
  FilmstripItem item;
  private TextView titleView;
  private TextView durationLabel;
  private ImageView imageView;
  private ImageView featuredView;
  private ProgressBar loadingView;
  OnFilmstripItemClickedListener clickListener;

  /**
   * This constructor neither inflates the layout nor finds the child views, so reset and the
   * callbacks depend on the other constructor.
   */
  public FilmstripItemView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public FilmstripItemView(Context context, OnFilmstripItemClickedListener clickListener)
  {
    super(context, null);
    LayoutInflater inflater = LayoutInflater.from(context);
    inflater.inflate(R.layout.film, this);
    this.clickListener = clickListener;
    // Views must be found after inflation and before reset, which touches every child view.
    findViews();
    setUpClickListener();
    reset();
  }

  private void findViews()
  {
    this.titleView = ((TextView)findViewById(R.id.title));
    this.durationLabel = ((TextView)findViewById(R.id.duration_label));
    this.imageView = ((ImageView)findViewById(R.id.image));
    this.featuredView = ((ImageView)findViewById(R.id.featured));
    this.loadingView = ((ProgressBar)findViewById(R.id.image_loading));
  }

  private void setUpClickListener() {
    setOnClickListener(new FilmstripClickListener(this));
  }

  @Override
  public void onFeatureFailed() {
    Toast.makeText(getContext(), "Could not load tour.", Toast.LENGTH_SHORT).show();
    EventLog.log(this, "onFeatureFailed");
    EarthLog.e(this, "onFeatureFailed");
  }

  @Override
  public void onMetadataAvailable()
  {
    this.titleView.setText(this.item.getTitle());
    // A duration of zero or less leaves the label hidden, as reset left it.
    if (this.item.getDuration() > 0.0D) {
      this.durationLabel.setVisibility(View.VISIBLE);
      this.durationLabel.setText(this.item.getDurationString());
    }
  }

  @Override
  public void onMetadataFailed() {
    setVisibility(View.GONE);
  }

  @Override
  public void onThumbnailAvailable() {
    this.imageView.setImageBitmap(this.item.getThumbnail());
    this.imageView.setVisibility(View.VISIBLE);
    this.loadingView.setVisibility(View.GONE);
  }

  @Override
  public void onThumbnailFailed() {
    setVisibility(View.GONE);
  }

  public void reset() {
    // Visibility returns to VISIBLE here, undoing a hide from an earlier failure, and the spinner
    // shows until a thumbnail arrives.
    this.item = null;
    setVisibility(View.VISIBLE);
    this.imageView.setVisibility(View.GONE);
    this.featuredView.setVisibility(View.GONE);
    this.loadingView.setVisibility(View.VISIBLE);
    this.durationLabel.setVisibility(View.GONE);
    this.titleView.setText("");
  }

  public void setItem(FilmstripItem item) {
    this.item = item;
    // The item must be non-null, and the callbacks read this.item, so they rely on setItem having
    // run.
    this.item.setListener(this);
  }
}
