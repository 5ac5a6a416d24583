package com.lordarex.libmars.utils;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's dialogs.
 */
public class DialogUtils {

  /** The confirm button of a confirm dialog. */
  public interface DialogConfirmListener {
    void onConfirm();
  }

  /** A dialog with cancel and confirm buttons; confirm calls {@code listener}. */
  public static AlertDialog showConfirmDialog(Activity activity, String title, String message,
      final DialogConfirmListener listener) {
    return new AlertDialog.Builder(activity)
        .setTitle(title)
        .setMessage(message)
        .setNegativeButton(android.R.string.cancel, null)
        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
          if (listener != null) {
            listener.onConfirm();
          }
        })
        .show();
  }
}
