package com.lordarex.libmars.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.lordarex.libcomm.http.HttpClient;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads an image from its address (through HttpClient's setting) into an ImageView. */
public class ImageLoader {
  private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
  private static final Handler MAIN = new Handler(Looper.getMainLooper());

  public static void loadImage(Context context, String url, ImageView view, int placeholderRes) {
    loadImage(context, url, view, placeholderRes, placeholderRes);
  }

  /** Shows the placeholder, then the image, or the error image when it can't be had. */
  public static void loadImage(Context context, final String url, final ImageView view,
      int placeholderRes, final int errorRes) {
    if (placeholderRes != 0) {
      view.setImageResource(placeholderRes);
    }
    view.setTag(url);
    if (url == null || url.isEmpty()) {
      return;
    }
    EXECUTOR.execute(() -> {
      Bitmap bitmap = null;
      try (InputStream in = new URL(HttpClient.resolve(url)).openStream()) {
        bitmap = BitmapFactory.decodeStream(in);
      } catch (Exception ignored) {
        // The error image stands.
      }
      final Bitmap loaded = bitmap;
      MAIN.post(() -> {
        if (!url.equals(view.getTag())) {
          return;
        }
        if (loaded != null) {
          view.setImageBitmap(loaded);
        } else if (errorRes != 0) {
          view.setImageResource(errorRes);
        }
      });
    });
  }
}
