/*
 * Adds the platform's status_bar_height dimension to a view's top padding, and adds nothing if
 * that resource is missing. Each call adds the height again.
 */
package com.lordarex.libmars.utils;

import android.view.View;

/** View helpers. */
public class ViewUtils {
  /** Pads the top of {@code view} by the status bar's height. */
  public static void fitStatusBarHeight(View view) {
    int id = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
    int height = id > 0 ? view.getResources().getDimensionPixelSize(id) : 0;
    view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
  }
}
