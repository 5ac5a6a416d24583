/*
 * downloadApp optionally asks the user through DownloadHelper, then enqueueApp starts the
 * download. enqueueApp registers one receiver on the application context for both download
 * completion and package installs. The receiver matches the download by id, checks its status and
 * starts the installer on success. When a package with the task's name is added, it reports this
 * and launches the app. Listener calls follow the order started, then failed, or finished followed
 * by install finished.
 */
package com.lordarex.apptask.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Build;

import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.listener.AppTaskListener;
import com.lordarex.libmars.utils.DownloadHelper;

/**
 * Installed-app helpers, and a promoted app's APK: downloaded through Android's DownloadManager,
 * handed to the installer when done, and opened once the system reports its package installed.
 */
public class PackageUtils {
  private static final String APK_TYPE = "application/vnd.android.package-archive";

  /** Downloads the task's APK; with {@code task.downloadHint} set, after the user agrees. */
  public static void downloadApp(Activity activity, final AppTask task, String fileName,
      final AppTaskListener listener) {
    // Wrapped in a Runnable so the confirmed path and the direct path run the same enqueue.
    Runnable start = () -> enqueueApp(activity, task, fileName, listener);
    if (task.downloadHint) {
      DownloadHelper.confirm(activity, fileName, start);
    } else {
      start.run();
    }
  }

  private static void enqueueApp(Activity activity, final AppTask task, String fileName,
      final AppTaskListener listener) {
    // The application context outlives the activity, so the receiver and the installer start still
    // work after the screen closes.
    final Context app = activity.getApplicationContext();
    final long id = DownloadHelper.enqueue(app, task.downloadUrl, fileName, APK_TYPE);
    listener.onDownloadStarted(task);
    BroadcastReceiver receiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
          // The completion broadcast is sent for every DownloadManager download. Other ids are
          // ignored and leave the receiver registered.
          if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) {
            return;
          }
          DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
          boolean done;
          try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id))) {
            // An empty cursor, as when the download entry is gone, counts as failed, just like a
            // non-successful status.
            done = cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow(
                DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
          }
          if (!done) {
            // Nothing more is expected after a failure, so the receiver is removed before the
            // listener is told.
            app.unregisterReceiver(this);
            listener.onDownloadFailed(task);
            return;
          }
          listener.onDownloadFinished(task);
          // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK. The
          // read-permission grant lets the installer open the downloaded file's content URI.
          Intent install = new Intent(Intent.ACTION_VIEW)
              .setDataAndType(manager.getUriForDownloadedFile(id), APK_TYPE)
              .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
          app.startActivity(install);
        } else if (intent.getData() != null && task.packageName != null
            && task.packageName.equals(intent.getData().getSchemeSpecificPart())) {
          // Reached only when the scheme-specific part of the added package's package: URI equals
          // task.packageName. Other installs are ignored and keep the receiver waiting.
          app.unregisterReceiver(this);
          listener.onInstallFinished(task);
          launchApp(app, task.packageName);
        }
      }
    };
    IntentFilter installed = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
    installed.addDataScheme("package");
    // Both filters share one receiver, so a single unregisterReceiver call removes it from both.
    register(app, receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    register(app, receiver, installed);
  }

  /** Opens the installed app {@code packageName}; false when it is not installed. */
  public static boolean launchApp(Context context, String packageName) {
    // Also returns false when the package has no launcher entry, since the package manager then
    // gives no launch intent.
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
    if (intent == null) {
      return false;
    }
    // Needed because callers such as the receiver pass the application context, not an activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
    return true;
  }

  private static void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
    // The flag-taking registerReceiver overload and RECEIVER_EXPORTED exist only from API 33, so
    // older systems use the two-argument form.
    if (Build.VERSION.SDK_INT >= 33) {
      context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    } else {
      context.registerReceiver(receiver, filter);
    }
  }
}
