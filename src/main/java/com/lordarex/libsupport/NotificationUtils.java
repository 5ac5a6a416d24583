/*
 * Checks whether the app may post notifications and opens the system screen for this app's
 * notification settings; the result comes back to the activity under
 * REQUEST_NOTIFICATION_SETTINGS.
 */
package com.lordarex.libsupport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * The app's notification permission: whether it is on, and the system screen to turn it on.
 */
public class NotificationUtils {
  public static final int REQUEST_NOTIFICATION_SETTINGS = 1001;

  public static boolean isNotificationEnabled(Context context) {
    return NotificationManagerCompat.from(context).areNotificationsEnabled();
  }

  /** Opens the system's notification settings of this app (request 1001). */
  public static void openNotificationSettings(Activity activity) {
    Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
    // The caller sees the return in onActivityResult under this code and can call
    // isNotificationEnabled again.
    activity.startActivityForResult(intent, REQUEST_NOTIFICATION_SETTINGS);
  }
}
