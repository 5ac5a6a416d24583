package com.lordarex.mibook.ads;

import android.app.Activity;
import android.view.View;

import com.lordarex.apptask.data.AppTask;

/**
 * Stand-in for the ad mediation SDK's helper (the ad networks can't be had here): it loads no
 * ads of its own; a failed load ends as "empty" for its listener; binding and clicks do nothing.
 */
public class AdsHelper {
  private AdsListener listener;

  public AdsHelper(Activity activity) {
  }

  public void registerListener(AdsListener listener) {
    this.listener = listener;
  }

  public void notifyLoadFailed() {
    if (listener != null) {
      listener.onAdsEmpty();
    }
  }

  public void bindView(AppTask task, View view) {
  }

  public void handleClick(Activity activity, AppTask task, View view) {
  }

  public void release() {
    listener = null;
  }
}
