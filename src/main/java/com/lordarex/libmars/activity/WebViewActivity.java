package com.lordarex.libmars.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

import com.lordarex.libmars.utils.DownloadHelper;
import com.lordarex.libsupport.MTWebView;

/** A web page in its own screen; its downloads go through DownloadHelper. */
public class WebViewActivity extends MarsActivity {
  private static final String EXTRA_URL = "url";
  private static final String EXTRA_DOWNLOAD_HINT = "download_hint";

  private MTWebView webView;

  public static void startWebViewActivity(Activity activity, String url, boolean downloadHint) {
    Intent intent = new Intent(activity, WebViewActivity.class);
    intent.putExtra(EXTRA_URL, url);
    intent.putExtra(EXTRA_DOWNLOAD_HINT, downloadHint);
    activity.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    webView = new MTWebView(this);
    setContentView(webView);
    final boolean downloadHint = getIntent().getBooleanExtra(EXTRA_DOWNLOAD_HINT, true);
    webView.setOnPageStateChangedListener(new MTWebView.PageStateListener() {
      @Override
      public void onDownloadRequested(String url, String contentDisposition, String mimeType) {
        DownloadHelper.startDownload(WebViewActivity.this, url, contentDisposition, mimeType,
            (local, from) -> Toast.makeText(WebViewActivity.this, "已开始下载" + local,
                Toast.LENGTH_SHORT).show(), downloadHint);
      }

      @Override
      public void onReceivedTitle(WebView view, String title) {
        setTitle(title);
      }
    });
    webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
  }

  @Override
  public void onBackPressed() {
    if (webView.canGoBack()) {
      webView.goBack();
    } else {
      super.onBackPressed();
    }
  }
}
