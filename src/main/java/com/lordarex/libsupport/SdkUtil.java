/*
 * Checks whether the device runs Android 8.0 (API 26) or later.
 */
package com.lordarex.libsupport;

import android.os.Build;

/**
 * Android version checks.
 */
public class SdkUtil {
  public static boolean isAtLeastO() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
  }
}
