/*
 * Each usage event is written as one info line under the AppTaskStats tag, and the calls do
 * nothing beyond that log line. Callers pass a short label, such as an APK file name or a task
 * name, to tell events apart.
 */
package com.lordarex.apptask.util;

import android.content.Context;
import android.util.Log;

/** The app-task library's usage events, written to the log. */
public class StatisticsTracker {
  private static final String TAG = "AppTaskStats";

  public static void logDownloadStarted(Context context, String label) {
    Log.i(TAG, "download started: " + label);
  }

  public static void logDownloadFinished(Context context, String label) {
    Log.i(TAG, "download finished: " + label);
  }

  public static void logDownloadFailed(Context context, String label) {
    Log.i(TAG, "download failed: " + label);
  }

  public static void logInstallFinished(Context context, String label) {
    Log.i(TAG, "install finished: " + label);
  }

  public static void logShare(Context context, String type) {
    Log.i(TAG, "share: " + type);
  }

  /**
   * Written as "event: label"; for example, logEvent(ctx, "poster", "Reader") writes "poster:
   * Reader".
   */
  public static void logEvent(Context context, String event, String label) {
    Log.i(TAG, event + ": " + label);
  }

  public static void logEvent(Context context, String event) {
    Log.i(TAG, event);
  }
}
