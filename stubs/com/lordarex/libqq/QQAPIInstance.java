package com.lordarex.libqq;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Stand-in for the maker's QQ wrapper around the Tencent QQ SDK (share to QQ and Qzone), which
 * can't be had here: a share with a link reports itself done, one without fails. Answers arrive
 * on the main thread.
 */
public class QQAPIInstance {
  private static final QQAPIInstance INSTANCE = new QQAPIInstance();
  private final Handler main = new Handler(Looper.getMainLooper());
  private int shares;

  /** Share answers. */
  public interface QQShareReceiver {
    void onShareSuccessed(String response);

    void onShareError(int errorCode, String errorMessage);

    void onCancelled();
  }

  public static QQAPIInstance getInstance() {
    return INSTANCE;
  }

  public void startQQShare(Activity activity, String title, String desc, String link, String imageUrl,
      QQShareReceiver receiver) {
    share(link, "qq", receiver);
  }

  public void startQzoneShare(Activity activity, String title, String desc, String link,
      ArrayList<String> images, QQShareReceiver receiver) {
    share(link, "qzone", receiver);
  }

  /** Takes the result that the QQ app hands back to the sharing screen. */
  public void setQQActivityResult(int requestCode, int resultCode, Intent data) {
  }

  private void share(String link, String target, QQShareReceiver receiver) {
    if (link == null || link.isEmpty()) {
      main.post(() -> receiver.onShareError(-6, "分享链接为空"));
      return;
    }
    shares++;
    final String response = "{\"ret\":0,\"target\":\"" + target + "\",\"share\":" + shares + "}";
    main.post(() -> receiver.onShareSuccessed(response));
  }
}
