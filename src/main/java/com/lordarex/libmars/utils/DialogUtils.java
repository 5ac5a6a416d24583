package com.lordarex.libmars.utils;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/** The app's dialogs. */
public class DialogUtils {
  /** The choice made in a single-choice dialog. */
  public interface OnItemSelectedListener {
    void onItemSelected(int which);
  }

  /** The confirm button of a confirm dialog. */
  public interface ConfirmCallback {
    void onConfirm();
  }

  /** A list of {@code items} with {@code checked} ticked; a tap chooses and closes. */
  public static AlertDialog showSingleChoiceDialog(Activity activity, String title, String[] items,
      int checked, final OnItemSelectedListener listener) {
    return new AlertDialog.Builder(activity).setTitle(title)
        .setSingleChoiceItems(items, checked, (dialog, which) -> {
          dialog.dismiss();
          listener.onItemSelected(which);
        }).show();
  }

  public static AlertDialog showConfirmDialog(Activity activity, String title, String msg,
      String okText, final ConfirmCallback callback) {
    return new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
        .setPositiveButton(okText, (dialog, which) -> callback.onConfirm())
        .setNegativeButton(android.R.string.cancel, null).show();
  }
}
