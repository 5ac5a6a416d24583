/*
 * A WebView with JavaScript and DOM storage enabled, whose loadUrl passes every address through
 * HttpClient.resolve first. setOnPageStateChangedListener installs a WebViewClient, a
 * WebChromeClient and a download listener that all forward to one listener, so calling it again
 * replaces all three. Links that are not http or https open as system intents. Main-frame errors,
 * JavaScript alerts and file choosers reach the listener in simpler shapes.
 */
package com.lordarex.libmars.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lordarex.libcomm.http.HttpClient;

/**
 * A WebView that reports its page's states to one listener, opens links of other apps
 * (deep links) through the system, and loads every address through the app's one HTTP setting.
 */
public class MartianWebView extends WebView {

  /** Hears what the page does. */
  public interface OnPageStateChangedListener {
    void onPageFinished(String url);

    boolean shouldOverrideUrlLoading(WebView view, String url);

    void onPageStarted(String url, Bitmap favicon);

    void onReceivedError(int errorCode, String description, String failingUrl);

    boolean shouldShowJsDialog(WebView view, String url, String message);

    void onReceivedTitle(WebView view, String title);

    void onProgressChange(WebView view, int newProgress);

    void onDeeplinkHandled(WebView view, String url, boolean success);

    void onOpenFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture);

    void onDownloadStarted(String url, String userAgent, String mimetype);

    void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);
  }

  public MartianWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    getSettings().setJavaScriptEnabled(true);
    getSettings().setDomStorageEnabled(true);
  }

  @Override
  public void loadUrl(String url) {
    // Only this one-argument loadUrl is overridden; the other load methods do not pass through
    // resolve.
    super.loadUrl(HttpClient.resolve(url));
  }

  public void setOnPageStateChangedListener(final OnPageStateChangedListener listener) {
    setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Any scheme other than http and https, such as tel:, goes to the system and not to the
        // WebView.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
          boolean success;
          try {
            // FLAG_ACTIVITY_NEW_TASK lets the intent start even when the view's context is not an
            // activity.
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            success = true;
          } catch (ActivityNotFoundException e) {
            // No installed app can handle the link, so the listener is told with success set to
            // false.
            success = false;
          }
          listener.onDeeplinkHandled(view, url, success);
          // Returning true stops the WebView from loading a non-web address itself, whether or not
          // an app opened it.
          return true;
        }
        // For web links the listener decides: true stops the WebView, and false lets it load the
        // page.
        return listener.shouldOverrideUrlLoading(view, url);
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        listener.onPageStarted(url, favicon);
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        listener.onPageFinished(url);
      }

      @Override
      public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Failures of subresources such as images are ignored, so only errors of the page itself
        // reach the listener.
        if (request.isForMainFrame()) {
          listener.onReceivedError(error.getErrorCode(), String.valueOf(error.getDescription()),
              request.getUrl().toString());
        }
      }

      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // super is not called, so whether to proceed or cancel is left entirely to the listener
        // through handler.
        listener.onReceivedSslError(view, handler, error);
      }
    });
    setWebChromeClient(new WebChromeClient() {
      @Override
      public void onReceivedTitle(WebView view, String title) {
        listener.onReceivedTitle(view, title);
      }

      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        listener.onProgressChange(view, newProgress);
      }

      @Override
      public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // If the listener allows the dialog, returning false lets the WebView show its default
        // alert. Otherwise the alert is cancelled, and returning true tells the WebView it was
        // handled, so nothing is shown.
        if (listener.shouldShowJsDialog(view, url, message)) {
          return false;
        }
        result.cancel();
        return true;
      }

      @Override
      public boolean onShowFileChooser(WebView view, final ValueCallback<Uri[]> callback,
          FileChooserParams params) {
        String[] types = params.getAcceptTypes();
        // Adapts the platform's Uri[] callback to a single-Uri one: a picked Uri becomes a
        // one-element array, and null stays null, which the WebView treats as a cancel.
        listener.onOpenFileChooser(uri -> callback.onReceiveValue(uri == null ? null : new Uri[] {uri}),
            types.length > 0 ? types[0] : "", params.isCaptureEnabled() ? "camera" : "");
        // Returning true takes over the chooser, so the listener is expected to answer the
        // callback once, with null when the user cancels.
        return true;
      }
    });
    // Drops contentDisposition and contentLength, and passes on the url, user agent and MIME type
    // that DownloadUtils.startDownload takes.
    setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) ->
        listener.onDownloadStarted(url, userAgent, mimetype));
  }
}
