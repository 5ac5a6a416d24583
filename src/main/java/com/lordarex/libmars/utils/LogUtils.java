/*
 * Writes a message at debug level under the fixed tag mibook.
 */
package com.lordarex.libmars.utils;

import android.util.Log;

/** Writes the app's debug log. */
public class LogUtils {
  public static void log(String message) {
    Log.d("mibook", message);
  }
}
