/*
 * Gathers static helpers that each take the calling activity: showing or hiding the soft keyboard
 * for a field, opening a page in the app's web activity, and setting the window's keyboard mode.
 */
package com.lordarex.mibook.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lordarex.mibook.activity.webpage.MainWebpageActivity;

/** Moves between the app's screens, and the soft keyboard. */
public class BookNavigator {
  public static void showSoftInput(Activity activity, EditText editText) {
    // Focus comes first, so the input method has a focused view to attach to.
    editText.requestFocus();
    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
        .showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
  }

  /**
   * Hiding works through the field's window token, so the field must be attached to a window.
   */
  public static void hideSoftInput(Activity activity, EditText editText) {
    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
        .hideSoftInputFromWindow(editText.getWindowToken(), 0);
  }

  /** Opens {@code url} in the in-app browser. */
  public static void openUrl(Activity activity, String url) {
    activity.startActivity(new Intent(activity, MainWebpageActivity.class)
        .putExtra(MainWebpageActivity.INTENT_CURRENT_URL, url));
  }

  /** Lets the window resize for the soft keyboard. */
  public static void initActivityWindow(Activity activity) {
    activity.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
  }
}
