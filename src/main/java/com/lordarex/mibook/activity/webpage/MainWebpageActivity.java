package com.lordarex.mibook.activity.webpage;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.lordarex.libcomm.http.HttpClient;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.activity.BackableActivity;

/**
 * The in-app browser: loads the {@code CurrentUrl} extra, or a web search of the
 * {@link SearchManager#QUERY} extra with engine {@code intent_search_engine_index}.
 */
public class MainWebpageActivity extends BackableActivity {
  public static final String INTENT_CURRENT_URL = "CurrentUrl";
  public static final String INTENT_SEARCH_ENGINE_INDEX = "intent_search_engine_index";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    WebView webView = new WebView(this);
    setContentView(webView);
    setBackable(true);
    Intent intent = getIntent();
    String url = intent.getStringExtra(INTENT_CURRENT_URL);
    String query = intent.getStringExtra(SearchManager.QUERY);
    if (url == null && query != null) {
      url = MiConfigSingleton.getInstance().searchEngineManager
          .getSearchUrl(intent.getIntExtra(INTENT_SEARCH_ENGINE_INDEX, 1), query);
    }
    if (url != null) {
      webView.loadUrl(HttpClient.resolve(url));
    }
  }
}
