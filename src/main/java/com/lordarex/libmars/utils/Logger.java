/*
 * Debug-level logging, with either an explicit tag or the simple class name of a source object;
 * that object must not be null.
 */
package com.lordarex.libmars.utils;

import android.util.Log;

/** Debug lines to the log. */
public class Logger {
  public static void log(String tag, String message) {
    Log.d(tag, message);
  }

  public static void debug(Object source, String message) {
    Log.d(source.getClass().getSimpleName(), message);
  }
}
