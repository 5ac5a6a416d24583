/*
 * Loads a network image into an ImageView. loadImage shows a placeholder, tags the view with the
 * URL, fetches the image on a shared pool and posts the result back to the activity's UI thread.
 * The tag makes reused views safe: a result is applied only if the view still carries the same
 * URL. The shorter overloads fill in default placeholder and error images.
 */
package com.lordarex.libmars.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.lordarex.libcomm.http.HttpClient;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image from its address into an ImageView off the main thread.
 */
public class ImageLoader {
  /**
   * Two shared worker threads, so at most two fetches run at once and the rest wait in the queue.
   */
  private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

  public static void loadImage(Activity activity, String url, ImageView view, int placeholderRes) {
    loadImage(activity, url, view, placeholderRes, placeholderRes);
  }

  /**
   * Shows {@code placeholderRes} at once, then the fetched image, or {@code errorRes} when the
   * fetch fails.
   */
  public static void loadImage(final Activity activity, final String url, final ImageView view,
      int placeholderRes, final int errorRes) {
    // The placeholder and the tag are set before the empty-URL check, so a pending result for an
    // older URL is rejected by the tag check.
    view.setImageResource(placeholderRes);
    view.setTag(url);
    // A null or empty URL shows the error image without starting a fetch.
    if (url == null || url.isEmpty()) {
      view.setImageResource(errorRes);
      return;
    }
    EXECUTOR.execute(() -> {
      final Bitmap bitmap = fetch(url);
      activity.runOnUiThread(() -> {
        // Drops the result if the activity is finishing or the view has since been tagged with
        // another URL, for example a list row reused for a different item.
        if (activity.isFinishing() || !url.equals(view.getTag())) {
          return;
        }
        if (bitmap != null) {
          view.setImageBitmap(bitmap);
        } else {
          view.setImageResource(errorRes);
        }
      });
    });
  }

  /**
   * Returns null on a status of 400 or above or on any exception, including the 10 s connect and
   * 15 s read timeouts, so callers see a single failure value.
   */
  public static Bitmap fetch(String url) {
    try {
      HttpURLConnection conn = (HttpURLConnection) new URL(HttpClient.resolve(url)).openConnection();
      conn.setConnectTimeout(10000);
      conn.setReadTimeout(15000);
      if (conn.getResponseCode() >= 400) {
        return null;
      }
      byte[] bytes = HttpClient.readAll(conn.getInputStream());
      // decodeByteArray returns null for bytes that are not an image, and loadImage then shows the
      // error image.
      return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    } catch (Exception e) {
      return null;
    }
  }

  public static void loadImage(Activity activity, String url, ImageView view) {
    // Passes resource 0 for both the placeholder and the error image.
    loadImage(activity, url, view, 0, 0);
  }

  /** As {@link #loadImage(Activity, String, ImageView, int, int)}; {@code radius} is not drawn. */
  public static void loadImage(Activity activity, String url, ImageView view, int placeholderRes,
      int errorRes, int radius) {
    loadImage(activity, url, view, placeholderRes, errorRes);
  }
}
