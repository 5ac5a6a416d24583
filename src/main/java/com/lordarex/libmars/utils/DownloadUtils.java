/*
 * Queues a download with the system DownloadManager in one step. It guesses a file name, shows it
 * as a toast when asked to, and builds a request that carries the page's user agent. The file is
 * saved to the public Downloads folder, and the optional listener is told afterwards. It never
 * asks the user first.
 */
package com.lordarex.libmars.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.lordarex.libcomm.http.HttpClient;

/** Hands a file that a page offers to the system's download manager. */
public class DownloadUtils {
  /** Hears that a download was queued. */
  public interface OnDownloadStartedListener {
    void onDownloadStarted(String url, String filename);
  }

  /** Queues {@code url}; with {@code downloadHint} the user is told first. */
  public static void startDownload(Activity activity, String url, String userAgent, String mimetype,
      OnDownloadStartedListener listener, boolean downloadHint) {
    // No Content-Disposition is passed, so the name comes only from the URL and the MIME type.
    String filename = URLUtil.guessFileName(url, null, mimetype);
    if (downloadHint) {
      Toast.makeText(activity, "下载：" + filename, Toast.LENGTH_SHORT).show();
    }
    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(HttpClient.resolve(url)));
    request.setMimeType(mimetype);
    // Sends the given user agent, so the server sees the same client that loaded the page.
    request.addRequestHeader("User-Agent", userAgent);
    request.setTitle(filename);
    // Saves to the shared public Downloads folder, not to the app's own files directory.
    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
    ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    // The listener is optional, and it receives url first and then filename.
    if (listener != null) {
      listener.onDownloadStarted(url, filename);
    }
  }
}
