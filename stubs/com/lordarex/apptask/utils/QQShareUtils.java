package com.lordarex.apptask.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the maker's QQ share wrapper around the Tencent QQ SDK, which can't be had here:
 * a news share reports itself done on the main thread.
 */
public class QQShareUtils {
  private static final Handler MAIN = new Handler(Looper.getMainLooper());
  private static int shares;

  /** Share answers. */
  public interface ShareListener {
    void onShareSuccess();

    void onShareCancel();

    void onShareError(int code, String error);
  }

  public static void shareNews(Activity activity, String imageUrl, String title, String summary,
      String url, final ShareListener listener) {
    shares++;
    MAIN.post(listener::onShareSuccess);
  }

  /** How many shares the stand-in has reported done. */
  public static int getShareCount() {
    return shares;
  }
}
