package com.lordarex.libmars.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.lordarex.libcomm.http.HttpClient;

import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads images from their address into views, showing a placeholder meanwhile. */
public class ImageLoader {
  private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
  private static final Handler MAIN = new Handler(Looper.getMainLooper());

  public static void loadImage(Context context, final String url, final ImageView view,
      int placeholderRes) {
    view.setImageResource(placeholderRes);
    view.setTag(url);
    if (url == null || url.isEmpty()) {
      return;
    }
    EXECUTOR.execute(() -> {
      Bitmap bitmap = null;
      try {
        byte[] bytes = HttpClient.readAll(new URL(HttpClient.resolve(url)).openStream());
        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
      } catch (Exception e) {
        android.util.Log.w("ImageLoader", "no image at " + url, e);
      }
      final Bitmap loaded = bitmap;
      MAIN.post(() -> {
        // The view may have been handed another address meanwhile.
        if (loaded != null && url.equals(view.getTag())) {
          view.setImageBitmap(loaded);
        }
      });
    });
  }
}
