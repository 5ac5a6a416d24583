/*
 * Shows a short toast with ConfigSingleton.getInstance() as the Context, so no activity is needed.
 */
package com.lordarex.libmars.utils;

import android.widget.Toast;

import com.lordarex.libmars.common.ConfigSingleton;

/** A short toast from anywhere. */
public class ToastUtils {
  public static void showToast(String message) {
    Toast.makeText(ConfigSingleton.getInstance(), message, Toast.LENGTH_SHORT).show();
  }
}
