/*
 * Reports the screen height in pixels and a few device facts that depend on the Android version.
 */
package com.lordarex.libsupport;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

/** Facts about the device and its screen. */
public class DeviceUtils {
  public static int getScreenHeight(Context context) {
    return context.getResources().getDisplayMetrics().heightPixels;
  }

  public static boolean isMultiWindow(Activity activity) {
    // The version check short-circuits, so isInMultiWindowMode, added in API 24, is never called
    // on older systems.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode();
  }

  /** Whether the status bar can take dark icons. */
  public static boolean supportsLightStatusBar() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
  }
}
