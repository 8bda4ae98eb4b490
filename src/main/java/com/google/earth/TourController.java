package com.google.earth;

import android.content.res.Configuration;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.concurrent.Future;

/**
 * The tour player: a panel at the bottom of the map, shown while a tour plays, with play/pause, a
 * seek bar, the elapsed and total time ("mm:ss / mm:ss") and an exit button. Times are the core's
 * tour times in seconds; the seek bar counts milliseconds.
 */
public class TourController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
  /** Milliseconds between two refreshes of the seek bar and the time while the panel shows. */
  private static final int UPDATE_PERIOD = 500;

  private final EarthCore mCore;
  private final View mPanel;
  private final ImageButton mPauseButton;
  private final SeekBar mSeekBar;
  private final TextView mTime;
  private final Handler mHandler = new Handler();
  private boolean mPlaying = false;
  /** Set when the tour reached its end: play then restarts it. */
  private boolean mStopped = false;
  /** Set while the user drags the seek bar, so the refresh leaves it alone. */
  private boolean mDragging = false;

  private final Runnable mUpdater = new Runnable() {
    public void run() {
      update();
      mHandler.postDelayed(this, UPDATE_PERIOD);
    }
  };

  public TourController(EarthActivity activity, Window window, EarthView earthView, EarthCore core) {
    mCore = core;
    mPanel = activity.getLayoutInflater().inflate(R.layout.media_controller, null);
    mPanel.setVisibility(View.GONE);
    // The panel lies over the activity's content, above the map.
    window.addContentView(mPanel, panelLayout());
    mPauseButton = (ImageButton) mPanel.findViewById(R.id.pause);
    mSeekBar = (SeekBar) mPanel.findViewById(R.id.mediacontroller_progress);
    mTime = (TextView) mPanel.findViewById(R.id.time_current);
    mPauseButton.setOnClickListener(this);
    mPanel.findViewById(R.id.exit).setOnClickListener(this);
    mSeekBar.setOnSeekBarChangeListener(this);
  }

  private static FrameLayout.LayoutParams panelLayout() {
    return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
  }

  /** The engine started the tour of the given feature selection. */
  public void startTour(int featureSelection) {
    Logger.i(this, "Tour of selection " + featureSelection);
    mStopped = false;
    setPlaying(true);
    mPanel.setVisibility(View.VISIBLE);
    startUpdates();
  }

  /** The engine reports that the tour reached its end. */
  public void stopTour() {
    mHandler.removeCallbacks(mUpdater);
    mStopped = true;
    setPlaying(false);
    float duration = get(mCore.TourGetDuration());
    mSeekBar.setMax(toMillis(duration));
    mSeekBar.setProgress(mSeekBar.getMax());
    showTime(duration, duration);
  }

  /** Lays the panel out again at the bottom of the window in its new size. */
  public void onConfigurationChanged(Configuration newConfig) {
    mPanel.setLayoutParams(panelLayout());
  }

  public void onClick(View view) {
    if (view.getId() == R.id.exit) {
      dismiss();
    } else if (mStopped) {
      mCore.TourRestart();
      mStopped = false;
      setPlaying(true);
      startUpdates();
    } else if (mPlaying) {
      mCore.TourPause();
      setPlaying(false);
    } else {
      mCore.TourResume();
      setPlaying(true);
    }
  }

  /**
   * Exit hides the panel and clears the tour's KML. The engine then reports TOUR_DISMISSED, which
   * CallbackProxy hands on to the activity and the filmstrip.
   */
  private void dismiss() {
    mHandler.removeCallbacks(mUpdater);
    setPlaying(false);
    mStopped = false;
    mPanel.setVisibility(View.GONE);
    mCore.clearKmlResults();
  }

  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (fromUser) {
      mCore.TourSeek(progress / 1000f);
      showTime(progress / 1000f, seekBar.getMax() / 1000f);
    }
  }

  public void onStartTrackingTouch(SeekBar seekBar) {
    mDragging = true;
  }

  public void onStopTrackingTouch(SeekBar seekBar) {
    mDragging = false;
  }

  private void startUpdates() {
    mHandler.removeCallbacks(mUpdater);
    mHandler.post(mUpdater);
  }

  private void update() {
    if (mDragging) {
      return;
    }
    float duration = get(mCore.TourGetDuration());
    float current = get(mCore.TourGetCurrentTime());
    mSeekBar.setMax(toMillis(duration));
    mSeekBar.setProgress(toMillis(current));
    showTime(current, duration);
  }

  private void setPlaying(boolean playing) {
    mPlaying = playing;
    mPauseButton.setImageResource(
        playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
  }

  private void showTime(float current, float duration) {
    mTime.setText(formatTime(current) + " / " + formatTime(duration));
  }

  private static String formatTime(float seconds) {
    int s = (int) seconds;
    return String.format("%02d:%02d", s / 60, s % 60);
  }

  private static int toMillis(float seconds) {
    return (int) (seconds * 1000);
  }

  /** Waits for a tour time from the GL thread; 0 if it cannot be had. */
  private float get(Future<Float> time) {
    try {
      return time.get();
    } catch (Exception e) {
      Logger.e(this, "Can't get the tour time: " + e);
      return 0;
    }
  }
}
