/*
 * Wraps AlertDialog.Builder for a titled list of choices. Tapping an item calls the listener with
 * the item's index and then closes the dialog. Cancelling the dialog instead, for example with
 * back, calls the cancel listener.
 */
package com.lordarex.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** A dialog that offers a list of choices. */
public class MartianListDialog {
  private final AlertDialog.Builder builder;

  private MartianListDialog(Activity activity) {
    builder = new AlertDialog.Builder(activity);
  }

  public static MartianListDialog builder(Activity activity) {
    return new MartianListDialog(activity);
  }

  public MartianListDialog setTitle(String title) {
    builder.setTitle(title);
    return this;
  }

  public MartianListDialog setItems(String[] items, DialogInterface.OnClickListener listener) {
    builder.setItems(items, listener);
    return this;
  }

  public MartianListDialog setOnCancelListener(DialogInterface.OnCancelListener listener) {
    builder.setOnCancelListener(listener);
    return this;
  }

  public AlertDialog show() {
    return builder.show();
  }
}
