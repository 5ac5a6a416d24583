package com.lordarex.apptask.util;

import android.content.Context;
import android.content.Intent;

/**
 * Installed-app helpers.
 */
public class PackageUtils {

  /** Opens the installed app {@code packageName}; false when it is not installed. */
  public static boolean launchApp(Context context, String packageName) {
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
    if (intent == null) {
      return false;
    }
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
    return true;
  }
}
