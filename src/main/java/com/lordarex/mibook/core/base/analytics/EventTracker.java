/*
 * Every method writes one line at info level under the tag EventTracker, so usage events show up
 * only in logcat. Each method adds its own fixed prefix to the text, which lets log lines from
 * different sources be told apart. No state is kept, and calls can come in any order.
 */
package com.lordarex.mibook.core.base.analytics;

import android.content.Context;
import android.util.Log;

/**
 * The app's usage events, written to the log.
 */
public class EventTracker {
  private static final String TAG = "EventTracker";

  public static void logEvent(Context context, String event) {
    Log.i(TAG, event);
  }

  public static void logClick(Context context, String label) {
    // The prefix "click:" has no space after the colon, while the search and task prefixes do. A
    // filter on the log text has to match each prefix exactly.
    Log.i(TAG, "click:" + label);
  }

  public static void trackBookEvent(Context context, String event, String bookId) {
    // Event and book id are joined with a colon. For example, "open" and "b1" give "open:b1", and
    // a null bookId gives "open:null".
    Log.i(TAG, event + ":" + bookId);
  }

  public static void logAction(Context context, String action) {
    Log.i(TAG, "action:" + action);
  }

  public static void onSearchAdEvent(Context context, String event) {
    Log.i(TAG, "search ad: " + event);
  }

  public static void onTxtSearchEvent(Context context, String event) {
    Log.i(TAG, "txt search: " + event);
  }

  public static void onSearchKeyword(Context context, String keyword) {
    Log.i(TAG, "search: " + keyword);
  }

  public static void trackAppTask(Context context, String name) {
    Log.i(TAG, "app task: " + name);
  }
}
