package com.google.earth;

import android.content.Intent;
import android.view.Menu;

import device.ShadowRenderingGLSurfaceView;
import engine.ShadowEarthCore;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Starts EarthActivity as the system would and lets the engine and the main looper settle. */
final class EarthRun {
  final ActivityController<EarthActivity> controller;
  final EarthActivity activity;

  private EarthRun(Intent intent) {
    controller = Robolectric.buildActivity(EarthActivity.class, intent).setup();
    activity = controller.get();
    settle();
  }

  static EarthRun start() {
    return new EarthRun(new Intent(Intent.ACTION_MAIN));
  }

  static EarthRun start(Intent intent) {
    return new EarthRun(intent);
  }

  /** Runs what the GL thread and the main looper have queued until both are empty. */
  void settle() {
    ShadowRenderingGLSurfaceView.settle(activity.findViewById(R.id.earthview));
  }

  /**
   * The options menu the framework built: EarthActivity keeps it and calls no super, so
   * Robolectric's shadow does not record it.
   */
  Menu menu() {
    return ReflectionHelpers.getField(activity, "mOptionsMenu");
  }

  ShadowEarthCore engine() {
    return ShadowEarthCore.of(Util.earthCore);
  }
}
