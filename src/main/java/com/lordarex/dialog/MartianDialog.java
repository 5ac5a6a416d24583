/*
 * Wraps AlertDialog.Builder with chainable setters. The title and message are string resource ids,
 * and the buttons always use the system OK and Cancel labels. show builds and shows the dialog in
 * one step and returns it.
 */
package com.lordarex.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A question with a title, a message and confirm/cancel buttons.
 */
public class MartianDialog {
  private final AlertDialog.Builder builder;

  private MartianDialog(Activity activity) {
    builder = new AlertDialog.Builder(activity);
  }

  public static MartianDialog builder(Activity activity) {
    return new MartianDialog(activity);
  }

  public MartianDialog setTitle(int title) {
    builder.setTitle(title);
    return this;
  }

  public MartianDialog setMessage(int message) {
    builder.setMessage(message);
    return this;
  }

  public MartianDialog setPositiveButton(DialogInterface.OnClickListener listener) {
    // Calling this again replaces the earlier listener. The dialog closes after a button's
    // listener runs.
    builder.setPositiveButton(android.R.string.ok, listener);
    return this;
  }

  public MartianDialog setNegativeButton(DialogInterface.OnClickListener listener) {
    builder.setNegativeButton(android.R.string.cancel, listener);
    return this;
  }

  public AlertDialog show() {
    return builder.show();
  }
}
