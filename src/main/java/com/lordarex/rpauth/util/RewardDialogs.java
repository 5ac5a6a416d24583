package com.lordarex.rpauth.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/** The reward pop-up: a title, what was won, and a button that goes on. */
public class RewardDialogs {
  /** The reward pop-up's button. */
  public interface Callback {
    void onConfirm();
  }

  public static void showRewardDialog(Activity activity, View anchor, String title, String hint,
      String reward, String button, final Callback callback) {
    new AlertDialog.Builder(activity)
        .setTitle(title)
        .setMessage(hint + "\n" + reward)
        .setPositiveButton(button, (dialog, which) -> callback.onConfirm())
        .show();
  }
}
