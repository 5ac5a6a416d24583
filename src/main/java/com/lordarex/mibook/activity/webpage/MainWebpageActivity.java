/*
 * Hosts a ReadingWebView as an in-app browser and answers its page-state callbacks. onCreate picks
 * the start address: an explicit URL first, otherwise a search URL built from the query and the
 * engine index. The page title flows back through onTitleReceived to the window title. History is
 * kept by the web view and saved on every pause. The action menu adds the current page to the
 * favourites file through MiConfigSingleton, and Back walks the web view's history before leaving
 * the activity.
 */
package com.lordarex.mibook.activity.webpage;

import android.app.SearchManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.lordarex.libcomm.http.HttpClient;
import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.activity.BackableActivity;
import com.lordarex.mibook.lib.model.data.MiUrlItem;
import com.lordarex.mibook.ui.ReadingWebView;

import java.io.IOException;
import java.util.LinkedList;

/**
 * The in-app browser: loads the {@code CurrentUrl} extra, or a web search of the
 * {@link SearchManager#QUERY} extra with engine {@code intent_search_engine_index}, in a
 * {@link ReadingWebView}, which keeps the URL history. Its action keeps the page in the favourites.
 */
public class MainWebpageActivity extends BackableActivity implements ReadingWebView.OnPageStateListener {
  public static final String INTENT_CURRENT_URL = "CurrentUrl";
  public static final String INTENT_SEARCH_ENGINE_INDEX = "intent_search_engine_index";

  private ReadingWebView webView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main_webpage);
    setBackable(true);
    setActionMenuText(getString(R.string.add_favor));
    webView = findViewById(R.id.webpage_view);
    webView.setOnPageStateChangedListener(this);
    Intent intent = getIntent();
    String url = intent.getStringExtra(INTENT_CURRENT_URL);
    String query = intent.getStringExtra(SearchManager.QUERY);
    // A URL extra takes precedence over a query, and engine index 1 is used when none was passed.
    // With neither extra, nothing is loaded.
    if (url == null && query != null) {
      url = MiConfigSingleton.getInstance().searchEngineManager
          .getSearchUrl(intent.getIntExtra(INTENT_SEARCH_ENGINE_INDEX, 1), query);
    }
    if (url != null) {
      webView.loadUrl(HttpClient.resolve(url));
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    try {
      // Saved on every pause; a failed write only shows a message and the browser carries on.
      webView.saveHistory();
    } catch (IOException e) {
      showMsg("历史记录保存失败");
    }
  }

  /** Keeps the page shown in the favourites, newest last, once per address. */
  @Override
  public void onActionMenuClick(View view) {
    MiUrlItem page = webView.getCurrentUrlItem();
    if (page == null) {
      return;
    }
    LinkedList<MiUrlItem> favors = MiConfigSingleton.getInstance().loadFavorUrls();
    // Example: favourites [A, B] with A as the current page become [B, A].
    favors.removeIf(item -> page.url.equals(item.url));
    favors.add(page);
    try {
      MiConfigSingleton.getInstance().saveFavorUrls(favors);
      showMsg("已加入收藏");
    } catch (IOException e) {
      showMsg("收藏保存失败");
    }
  }

  @Override
  public void onBackPressed() {
    if (webView.canGoBack()) {
      webView.goBack();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onTitleReceived(WebView view, String title) {
    setTitle(title);
  }

  @Override
  public void onProgressChanged(WebView view, int progress) {
  }

  @Override
  public void onPageFinished(String url) {
  }

  @Override
  public void onPageStarted(String url, Bitmap favicon) {
  }

  @Override
  public void onDownloadStart(String url, String contentDisposition, String mimeType) {
    // Downloads are handed to whichever app handles ACTION_VIEW for the URL.
    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
  }

  @Override
  public void onReceivedError(int errorCode, String description, String failingUrl) {
    // The web view's description is appended to the localised error prefix.
    showMsg(getString(R.string.webpage_load_error) + description);
  }

  @Override
  public void onFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
    // File-chooser requests are answered with null at once, so the page gets no file and the
    // callback is not left pending.
    valueCallback.onReceiveValue(null);
  }

  @Override
  public boolean onJsDialog(WebView view, String url, String message) {
    return true;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    return false;
  }
}
