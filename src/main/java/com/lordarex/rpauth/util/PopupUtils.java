/*
 * Shows a non-cancelable alert with a title, a two-line message and one button, and shows nothing
 * if the activity is finishing.
 */
package com.lordarex.rpauth.util;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** The reward and success popups: a title, two lines, a button. */
public class PopupUtils {
  /** The popup's button. */
  public interface OnConfirmListener {
    void onConfirm();
  }

  public static void showSuccessPopup(Activity activity, View anchor, String title, String subtitle,
      String message, String button, final OnConfirmListener listener) {
    // Showing a dialog on a finishing activity can fail to attach its window, so the method
    // returns early.
    if (activity.isFinishing()) {
      return;
    }
    // Not cancelable, so the button is the only way to close it, and closing always runs the
    // listener when one is given.
    new AlertDialog.Builder(activity)
        .setTitle(title)
        .setMessage(subtitle + "\n" + message)
        .setCancelable(false)
        .setPositiveButton(button, (dialog, which) -> {
          if (listener != null) {
            listener.onConfirm();
          }
        })
        .show();
  }
}
