/*
 * A focusable PopupWindow (the true argument) of the given size over a content view, with outside
 * touches enabled; DialogUtils uses it for the bottom ad offer.
 */
package com.lordarex.libmars.utils;

import android.view.View;
import android.widget.PopupWindow;

/** A popup window that wraps its content and closes on an outside touch. */
public class CustomPopupWindow extends PopupWindow {
  public CustomPopupWindow(View contentView, int width, int height) {
    super(contentView, width, height, true);
    setOutsideTouchable(true);
  }
}
