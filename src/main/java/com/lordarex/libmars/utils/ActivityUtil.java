/*
 * Gives one guard for UI work on an activity that may already be gone: a null check plus the
 * finishing and destroyed flags.
 */
package com.lordarex.libmars.utils;

import android.app.Activity;

/**
 * Activity state checks.
 */
public class ActivityUtil {
  /** Whether {@code activity} is neither finishing nor destroyed. */
  public static boolean isActive(Activity activity) {
    return activity != null && !activity.isFinishing() && !activity.isDestroyed();
  }
}
