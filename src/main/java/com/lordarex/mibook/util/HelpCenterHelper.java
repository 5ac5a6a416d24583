/*
 * Starts the in-app web page screen and passes the fixed help page address in its current-URL
 * extra; no result is awaited.
 */
package com.lordarex.mibook.util;

import android.app.Activity;
import android.content.Intent;

import com.lordarex.mibook.activity.webpage.MainWebpageActivity;

/** Opens the help centre page. */
public class HelpCenterHelper {
  public static final String HELP_URL = "https://account.bookapp.example/help.html";

  public static void openHelpCenter(Activity activity) {
    activity.startActivity(new Intent(activity, MainWebpageActivity.class)
        .putExtra(MainWebpageActivity.INTENT_CURRENT_URL, HELP_URL));
  }
}
