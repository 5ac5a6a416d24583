package com.lordarex.mibook.lib.model.utils;

import android.content.Context;
import android.util.Log;

/** The browser's helpers: usage events (written to the log). */
public class BrowserUtils {
  private static final String TAG = "MiEvent";

  public static void logEvent(Context context, String event, String label) {
    Log.i(TAG, event + ": " + label);
  }

  public static void logEvent(Context context, String event) {
    Log.i(TAG, event);
  }
}
