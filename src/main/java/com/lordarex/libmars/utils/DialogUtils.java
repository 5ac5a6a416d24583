package com.lordarex.libmars.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

/**
 * The app's small dialogs.
 */
public class DialogUtils {
  /** Receives the text entered in an input dialog. */
  public interface InputCallback {
    void onInput(String inputText);
  }

  /** Asks for one line of text; {@code masked} hides it as a password. */
  public static AlertDialog showInputDialog(Activity activity, String title, String hint,
      boolean masked, final InputCallback callback) {
    final EditText input = new EditText(activity);
    input.setHint(hint);
    input.setInputType(InputType.TYPE_CLASS_TEXT | (masked
        ? InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD));
    return new AlertDialog.Builder(activity)
        .setTitle(title)
        .setView(input)
        .setNegativeButton(android.R.string.cancel, null)
        .setPositiveButton(android.R.string.ok,
            (dialog, which) -> callback.onInput(input.getText().toString()))
        .show();
  }
}
