/*
 * Asks the user, in a dialog, whether to go on after a page's certificate error, and hands the
 * answer to the WebView's SslErrorHandler.
 */
package com.lordarex.rpauth.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.SslErrorHandler;

/** A page's certificate error: the user decides whether to go on. */
public class SslErrorHelper {
  public static void handleSslError(Activity activity, final SslErrorHandler handler) {
    // Backing out of the dialog counts as cancel, so the pending load still gets an answer.
    new AlertDialog.Builder(activity)
        .setTitle("证书错误")
        .setMessage("该网页的安全证书有问题，是否继续访问？")
        .setPositiveButton("继续", (dialog, which) -> handler.proceed())
        .setNegativeButton("取消", (dialog, which) -> handler.cancel())
        .setOnCancelListener(dialog -> handler.cancel())
        .show();
  }
}
