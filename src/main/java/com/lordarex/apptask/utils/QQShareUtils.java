/*
 * Adapts the QQ wrapper's share callback to the simpler ShareListener, with one call per outcome.
 * The wrapper's success response text is not passed on.
 */
package com.lordarex.apptask.utils;

import android.app.Activity;

import com.lordarex.libqq.QQAPIInstance;

/** Shares to QQ friends through the QQ wrapper. */
public class QQShareUtils {
  /** Share answers. */
  public interface ShareListener {
    void onShareSuccess();

    void onShareCancel();

    void onShareError(int code, String error);
  }

  /** Shares a news article's page {@code url} with its title, summary and picture. */
  public static void shareNews(Activity activity, String imageUrl, String title, String summary,
      String url, final ShareListener listener) {
    // The wrapper takes title, summary, url and imageUrl in that order, which differs from this
    // method's parameter order. Keep the mapping in step when changing either side.
    QQAPIInstance.getInstance().startQQShare(activity, title, summary, url, imageUrl,
        new QQAPIInstance.QQShareReceiver() {
          @Override
          public void onShareSuccessed(String response) {
            listener.onShareSuccess();
          }

          @Override
          public void onShareError(int errorCode, String errorMessage) {
            listener.onShareError(errorCode, errorMessage);
          }

          @Override
          public void onCancelled() {
            listener.onShareCancel();
          }
        });
  }
}
