/*
 * Triggers the virtual-key haptic pattern on the window's decor view when enabled is true and does
 * nothing otherwise.
 */
package com.lordarex.mibook.utils;

import android.app.Activity;
import android.view.HapticFeedbackConstants;

/** A short haptic tap on a user action. */
public class ActionFeedback {
  public static void perform(Activity activity, boolean enabled) {
    if (enabled) {
      activity.getWindow().getDecorView().performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
    }
  }
}
