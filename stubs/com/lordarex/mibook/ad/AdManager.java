package com.lordarex.mibook.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lordarex.apptask.data.AppTask;

import sdk.core.task.listener.AppTaskLoadListener;

/**
 * Stand-in for the ad mediation SDK's manager (the ad networks can't be had here): it loads no
 * ads, so its listener is never called; shows, clicks and failures are not reported anywhere.
 */
public class AdManager {
  private AppTaskLoadListener listener;

  public static AdManager create(Activity activity) {
    return new AdManager();
  }

  public static AdManager create(Activity activity, boolean preload) {
    return new AdManager();
  }

  public void setAdListener(AppTaskLoadListener listener) {
    this.listener = listener;
  }

  public void onAdViewShown(AppTask task, ViewGroup container, View view) {
  }

  public void onAdClicked(AppTask task, View view) {
  }

  public void onAdLoadFailed() {
  }
}
