package com.lordarex.libmars.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.lordarex.libcomm.http.HttpClient;

import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Fetches pictures off the main thread (through the one HTTP setting) into image views. */
public class ImageLoader {
  private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
  /** The picture each view is to show last. */
  private static final Map<ImageView, String> WANTED = new WeakHashMap<>();

  public static void loadImage(Activity activity, String url, ImageView view) {
    loadImageWithPlaceholder(activity, url, view, 0);
  }

  /** Shows {@code placeholder} (0: none) until the picture has come. */
  public static void loadImageWithPlaceholder(Activity activity, String url, ImageView view, int placeholder) {
    if (placeholder != 0) {
      view.setImageResource(placeholder);
    }
    WANTED.put(view, url);
    if (url == null || url.isEmpty()) {
      return;
    }
    EXECUTOR.execute(() -> {
      Bitmap bitmap = null;
      try {
        byte[] bytes = HttpClient.readAll(new URL(HttpClient.resolve(url)).openStream());
        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
      } catch (Exception e) {
        LogUtils.log("image " + url + ": " + e);
      }
      Bitmap loaded = bitmap;
      activity.runOnUiThread(() -> {
        // A recycled view may meanwhile show another picture.
        if (loaded != null && url.equals(WANTED.get(view))) {
          view.setImageBitmap(loaded);
        }
      });
    });
  }
}
