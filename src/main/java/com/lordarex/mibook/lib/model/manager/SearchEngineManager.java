/*
 * Turns a search-engine index into the action taken for a query. Index 0 opens the in-app book
 * search. Indexes 1 to 4 build a web result address from a fixed prefix plus the URL-encoded query
 * and open it in the in-app browser. The chosen index persists in the "search" preferences, and
 * getCurrentSearchEngine wraps whatever index is stored. Search history lives in the app's
 * recent-suggestions content provider: getSearchSuggestions writes through it and
 * querySearchHistory reads it back.
 */
package com.lordarex.mibook.lib.model.manager;

import android.app.Activity;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.SearchRecentSuggestions;

import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.mibook.activity.book.search.SearchBooksActivity;
import com.lordarex.mibook.activity.webpage.MainWebpageActivity;
import com.lordarex.mibook.application.SearchSuggestionProvider;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The search engines (index 0: the app's own book search; 1 to 4: Baidu, Shenma, Sogou, Tieba),
 * their addresses, the chosen one, and the search history.
 */
public class SearchEngineManager {
  /**
   * Entry 0 is null because the book search has no web address; isSearchEngineUrl skips it and
   * getSearchUrl never reads it.
   */
  private static final String[] SEARCH_URLS = {
      null,
      "https://m.baidu.com/s?word=",
      "https://m.sm.cn/s?q=",
      "https://m.sogou.com/web/searchList.jsp?keyword=",
      "https://tieba.baidu.com/f/search/res?qw="
  };

  /** The address searching {@code query} with engine {@code index} (Baidu when it has none). */
  public String getSearchUrl(int index, String query) {
    // Any index outside 1 to 4, including 0 and negatives, falls back to entry 1; for example
    // getSearchUrl(7, "a b") gives entry 1 followed by "a+b".
    String base = index > 0 && index < SEARCH_URLS.length ? SEARCH_URLS[index] : SEARCH_URLS[1];
    try {
      // UTF-8 is a charset every Java runtime must support, so the catch only turns the checked
      // exception into an unchecked one.
      return base + URLEncoder.encode(query, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Whether {@code url} is a result page of one of the engines. */
  public boolean isSearchEngineUrl(String url) {
    for (String base : SEARCH_URLS) {
      // A prefix match is enough, since result pages carry the query right after the prefix; a
      // null url never matches, so it always gives false.
      if (base != null && url != null && url.startsWith(base)) {
        return true;
      }
    }
    return false;
  }

  /** The engines' names, by index. */
  public final String[] searchEngineNames = {"书城", "百度", "神马", "搜狗", "贴吧"};

  private static final String PREF_ENGINE = "search_engine_index";

  private Context context() {
    return ConfigSingleton.getInstance();
  }

  /**
   * Gives 0, the book search, until setSearchEngineIndex stores a choice; values are stored as
   * given, and any index other than 0 takes the web branch in SearchEngine.startSearch.
   */
  public int getSearchEngineIndex() {
    return context().getSharedPreferences("search", Context.MODE_PRIVATE).getInt(PREF_ENGINE, 0);
  }

  public void setSearchEngineIndex(int index) {
    context().getSharedPreferences("search", Context.MODE_PRIVATE).edit().putInt(PREF_ENGINE, index)
        .apply();
  }

  /** The recent searches, kept by the app's suggestions provider. */
  public SearchRecentSuggestions getSearchSuggestions() {
    return new SearchRecentSuggestions(context(), SearchSuggestionProvider.AUTHORITY,
        SearchSuggestionProvider.MODE);
  }

  /**
   * The recent searches containing {@code query} (all when null), latest first, from the provider
   * that {@code info} names (the app's own when the system gives no searchable info).
   */
  public Cursor querySearchHistory(SearchableInfo info, String query) {
    String authority = info != null && info.getSuggestAuthority() != null
        ? info.getSuggestAuthority() : SearchSuggestionProvider.AUTHORITY;
    Uri uri = new Uri.Builder().scheme("content").authority(authority)
        .appendPath(SearchManager.SUGGEST_URI_PATH_QUERY).build();
    return context().getContentResolver().query(uri, null, " ?",
        new String[] {query == null ? "" : query}, null);
  }

  /** The column of a history cursor that holds the searched text. */
  public String getSuggestionColumn(Cursor cursor) {
    // The column name is the same for every cursor, so the argument is not read.
    return SearchManager.SUGGEST_COLUMN_TEXT_1;
  }

  /**
   * A new wrapper is built on each call, so it reflects the index stored at that moment.
   */
  public SearchEngine getCurrentSearchEngine() {
    return new SearchEngine(getSearchEngineIndex());
  }

  /** One engine: the app's book search (index 0) or a web search in the in-app browser. */
  public static class SearchEngine {
    private final int index;

    SearchEngine(int index) {
      this.index = index;
    }

    /**
     * Both branches send ACTION_SEARCH with SearchManager.QUERY set. Index 0 also puts the keyword
     * under intent_search_keyword. Any other index names MainWebpageActivity and passes the index
     * under intent_search_engine_index.
     */
    public void startSearch(Activity activity, String query) {
      Intent intent = new Intent(Intent.ACTION_SEARCH);
      intent.putExtra(SearchManager.QUERY, query);
      if (index == 0) {
        intent.setComponent(new ComponentName(activity, SearchBooksActivity.class));
        intent.putExtra("intent_search_keyword", query);
      } else {
        intent.setComponent(new ComponentName(activity, MainWebpageActivity.class));
        intent.putExtra("intent_search_engine_index", index);
      }
      activity.startActivity(intent);
    }
  }
}
