/*
 * A WebView that enables JavaScript, sends loadUrl through HttpClient.resolve, and routes its
 * WebViewClient, WebChromeClient, download and scroll events to one PageStateListener. init sets
 * up the clients once, from either constructor. The listener can be swapped at any time, because
 * each callback reads the field when it fires; events that arrive before a listener is set reach
 * the default methods.
 */
package com.lordarex.libsupport;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lordarex.libcomm.http.HttpClient;

/**
 * The app's web view: pages load through the one HTTP setting, and the page's events go to one
 * {@link PageStateListener}.
 */
public class MTWebView extends WebView {

  /** A page's events, each a no-op by default. */
  public interface PageStateListener {
    default void onPageStarted(String url, Bitmap favicon) {
    }

    default void onPageFinished(String url) {
    }

    default void onReceivedError(int errorCode, String description, String failingUrl) {
    }

    /**
     * By default a page with a certificate error is not loaded, because the handler is cancelled.
     */
    default void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      handler.cancel();
    }

    default boolean shouldOverrideUrlLoading(WebView view, String url) {
      return false;
    }

    default void onLoadResource(WebView view, String url) {
    }

    default void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
    }

    default void onScrollChanged(int l, int t, int oldl, int oldt) {
    }

    default void onProgressChanged(WebView view, int newProgress) {
    }

    /**
     * Returning true suppresses onReceivedTitle for that title.
     */
    default boolean shouldInterceptTitle(WebView view, String title, String url) {
      return false;
    }

    default void onReceivedTitle(WebView view, String title) {
    }

    /**
     * Returning true marks the alert as handled, so the view shows no dialog of its own.
     */
    default boolean onJsAlert(WebView view, String url, String message) {
      return false;
    }

    default void onDownloadRequested(String url, String contentDisposition, String mimeType) {
    }

    default void openFileChooser(ValueCallback<Uri> uploadMessage, String acceptType, String capture) {
    }

    default void onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
        WebChromeClient.FileChooserParams fileChooserParams) {
    }
  }

  /**
   * Starts as an instance with every default method, so callbacks work before
   * setOnPageStateChangedListener is called.
   */
  private PageStateListener listener = new PageStateListener() {
  };

  public MTWebView(Context context) {
    super(context);
    init();
  }

  public MTWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  /**
   * The listener must not be null, since every callback calls it directly.
   */
  public void setOnPageStateChangedListener(PageStateListener listener) {
    this.listener = listener;
  }

  @Override
  public void loadUrl(String url) {
    super.loadUrl(HttpClient.resolve(url));
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    // Scroll positions are passed on after the view's own handling.
    listener.onScrollChanged(l, t, oldl, oldt);
  }

  private void init() {
    // Sets up the cookie sync manager for this context before any page loads.
    CookieSyncManager.createInstance(getContext());
    getSettings().setJavaScriptEnabled(true);
    // Downloads are never started here; the listener receives the URL, the content disposition and
    // the MIME type.
    setDownloadListener((url, userAgent, contentDisposition, mimetype, length) ->
        listener.onDownloadRequested(url, contentDisposition, mimetype));
    setWebViewClient(new WebViewClient() {
      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        listener.onPageStarted(url, favicon);
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        listener.onPageFinished(url);
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // False lets the WebView load the URL itself; true means the listener took it over.
        return listener.shouldOverrideUrlLoading(view, url);
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        listener.onReceivedError(errorCode, description, failingUrl);
      }

      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        listener.onReceivedSslError(view, handler, error);
      }

      @Override
      public void onLoadResource(WebView view, String url) {
        listener.onLoadResource(view, url);
      }

      @Override
      public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        listener.doUpdateVisitedHistory(view, url, isReload);
      }
    });
    setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        listener.onProgressChanged(view, newProgress);
      }

      @Override
      public void onReceivedTitle(WebView view, String title) {
        // view.getUrl() gives the listener the page's current URL to decide on.
        if (!listener.shouldInterceptTitle(view, title, view.getUrl())) {
          listener.onReceivedTitle(view, title);
        }
      }

      @Override
      public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // A handled alert is confirmed at once, so the page's script does not wait on it; false
        // leaves the alert to the WebView.
        if (listener.onJsAlert(view, url, message)) {
          result.confirm();
          return true;
        }
        return false;
      }

      @Override
      public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
          FileChooserParams fileChooserParams) {
        // Returns false whatever the listener does with the callback.
        listener.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        return false;
      }
    });
  }
}
