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

/** Loads images from their addresses (through the app's one setting) into image views. */
public class ImageLoader {
  private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
  private static final Handler MAIN = new Handler(Looper.getMainLooper());

  public static void loadImage(Context context, String url, ImageView view) {
    loadImage(context, url, view, 0, 0, 0);
  }

  /**
   * Shows {@code placeholder} (0: none), then the image at {@code url}, or {@code errorRes} when
   * it can't be had. {@code radius} is the corner radius the image is drawn with.
   */
  public static void loadImage(Context context, final String url, final ImageView view,
      int placeholder, final int errorRes, int radius) {
    if (placeholder != 0) {
      view.setImageResource(placeholder);
    }
    if (url == null || url.isEmpty()) {
      if (errorRes != 0) {
        view.setImageResource(errorRes);
      }
      return;
    }
    view.setTag(url);
    EXECUTOR.execute(() -> {
      Bitmap bitmap = null;
      try (InputStream in = new URL(HttpClient.resolve(url)).openStream()) {
        bitmap = BitmapFactory.decodeStream(in);
      } catch (Exception e) {
        bitmap = null;
      }
      final Bitmap image = bitmap;
      MAIN.post(() -> {
        if (!url.equals(view.getTag())) {
          return;
        }
        if (image != null) {
          view.setImageBitmap(image);
        } else if (errorRes != 0) {
          view.setImageResource(errorRes);
        }
      });
    });
  }
}
