/*
 * Writes usage events to the Android log under one tag, with a prefix for each kind, and opens a
 * keyword search in the in-app browser. The Context arguments of the log methods are not read.
 */
package com.lordarex.mibook.lib.model.utils;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lordarex.mibook.activity.webpage.MainWebpageActivity;

/** The browser's helpers: usage events (written to the log) and web search. */
public class BrowserUtils {
  private static final String TAG = "MiEvent";

  public static void logEvent(Context context, String event, String label) {
    // For example, event "open" with label "shelf" logs "open: shelf".
    Log.i(TAG, event + ": " + label);
  }

  public static void logEvent(Context context, String event) {
    Log.i(TAG, event);
  }

  public static void logAdEvent(Context context, String event) {
    Log.i(TAG, "ad: " + event);
  }

  public static void logWithdrawEvent(Context context, String event) {
    Log.i(TAG, "withdraw: " + event);
  }

  public static void logSearchKeyword(Context context, String keyword) {
    Log.i(TAG, "search: " + keyword);
  }

  /** Searches {@code keyword} on the web in the in-app browser. */
  public static void searchKeyword(Activity activity, String keyword) {
    // Unlike SearchEngine.startSearch, no engine index is added, so the browser receives only the
    // query.
    Intent intent = new Intent(Intent.ACTION_SEARCH);
    intent.setComponent(new ComponentName(activity, MainWebpageActivity.class));
    intent.putExtra(SearchManager.QUERY, keyword);
    activity.startActivity(intent);
  }
}
