/*
 * Starts a DownloadManager download for a URL. startDownload guesses the file name and wraps the
 * enqueue and the listener call in one Runnable. It runs that Runnable at once, or only after the
 * user agrees in the dialog that confirm shows. enqueue builds the request and saves the file into
 * the app's own external Downloads folder.
 */
package com.lordarex.libmars.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;

import com.lordarex.libcomm.http.HttpClient;

/** Downloads through Android's DownloadManager, after asking the user when a hint is wanted. */
public class DownloadHelper {

  /** Told when a download is handed to the DownloadManager. */
  public interface DownloadListener {
    void onDownloadStarted(String local, String url);
  }

  public static void startDownload(Activity activity, final String url, String contentDisposition,
      final String mimetype, final DownloadListener listener, boolean downloadHint) {
    // Uses the application context, so the Runnable holds no reference to the activity.
    final Context app = activity.getApplicationContext();
    final String name = URLUtil.guessFileName(url, contentDisposition, mimetype);
    final Runnable start = () -> {
      enqueue(app, url, name, mimetype);
      // listener must not be null. It receives the guessed file name, not a full path, and is
      // called only after enqueue returns.
      listener.onDownloadStarted(name, url);
    };
    // Without the hint the download starts at once. With it, nothing starts until the user taps
    // the positive button, and the negative button drops the download.
    if (!downloadHint) {
      start.run();
      return;
    }
    confirm(activity, name, start);
  }

  /** Asks whether to download {@code name}; {@code start} runs when the user agrees. */
  public static void confirm(Activity activity, String name, Runnable start) {
    new AlertDialog.Builder(activity)
        .setTitle("下载")
        .setMessage("是否下载 " + name + "？")
        .setPositiveButton("下载", (dialog, which) -> start.run())
        .setNegativeButton("取消", null)
        .show();
  }

  /** Hands {@code url} to the DownloadManager as {@code fileName}; returns the download id. */
  public static long enqueue(Context context, String url, String fileName, String mimetype) {
    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(HttpClient.resolve(url)));
    request.setTitle(fileName);
    request.setMimeType(mimetype);
    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
    // The file goes into the Downloads folder inside the app-specific external files directory,
    // named after the guessed file name.
    request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
    // Returns the DownloadManager id, which can be used to query or remove the download;
    // startDownload ignores it.
    return ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
  }
}
