package com.lordarex.libmars.utils;

import android.app.Activity;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's dialogs.
 */
public class DialogUtils {

  /** The confirm button of a confirm dialog. */
  public interface DialogConfirmListener {
    void onConfirm();
  }

  /** Receives the text entered in an input dialog. */
  public interface InputCallback {
    void onInput(String inputText);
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

  /** Asks for one line of text; {@code masked} hides it as a password. */
  public static android.app.AlertDialog showInputDialog(Activity activity, String title,
      String hint, boolean masked, final InputCallback callback) {
    final EditText input = new EditText(activity);
    input.setHint(hint);
    input.setInputType(InputType.TYPE_CLASS_TEXT | (masked
        ? InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD));
    return new android.app.AlertDialog.Builder(activity)
        .setTitle(title)
        .setView(input)
        .setNegativeButton(android.R.string.cancel, null)
        .setPositiveButton(android.R.string.ok,
            (dialog, which) -> callback.onInput(input.getText().toString()))
        .show();
  }

  /** A confirm dialog with a styled message. */
  public static AlertDialog showConfirmDialog(Activity activity, String title, CharSequence message,
      final DialogConfirmListener listener) {
    return showChoiceDialog(activity, title, message, activity.getString(android.R.string.cancel),
        activity.getString(android.R.string.ok), true, listener, null);
  }

  /** A message with one button; the listener (may be null) hears it. */
  public static AlertDialog showTipDialog(Activity activity, String title, String message,
      final DialogConfirmListener listener) {
    return new AlertDialog.Builder(activity)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
          if (listener != null) {
            listener.onConfirm();
          }
        })
        .show();
  }

  /** Two buttons: {@code positive} calls {@code listener}, {@code negative} calls {@code cancelListener}. */
  public static AlertDialog showChoiceDialog(Activity activity, String title, CharSequence message,
      String negative, String positive, boolean cancelable, final DialogConfirmListener listener,
      final DialogConfirmListener cancelListener) {
    return new AlertDialog.Builder(activity)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(cancelable)
        .setNegativeButton(negative, (dialog, which) -> {
          if (cancelListener != null) {
            cancelListener.onConfirm();
          }
        })
        .setPositiveButton(positive, (dialog, which) -> {
          if (listener != null) {
            listener.onConfirm();
          }
        })
        .show();
  }

  /** The choice made in a single-choice dialog. */
  public interface OnItemSelectedListener {
    void onItemSelected(int which);
  }

  /** A dialog whose confirm button reads {@code okText}. */
  public static AlertDialog showConfirmDialog(Activity activity, String title, String message,
      String okText, final DialogConfirmListener listener) {
    return new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
        .setNegativeButton(android.R.string.cancel, null)
        .setPositiveButton(okText, (dialog, which) -> listener.onConfirm()).show();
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
}
