package com.lordarex.mibook.lib.model.manager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** The web search engines (index 1 to 4: Baidu, Shenma, Sogou, Tieba) and their addresses. */
public class SearchEngineManager {
  private static final String[] SEARCH_URLS = {
      null,
      "https://m.baidu.com/s?word=",
      "https://m.sm.cn/s?q=",
      "https://m.sogou.com/web/searchList.jsp?keyword=",
      "https://tieba.baidu.com/f/search/res?qw="
  };

  /** The address searching {@code query} with engine {@code index} (Baidu when it has none). */
  public String getSearchUrl(int index, String query) {
    String base = index > 0 && index < SEARCH_URLS.length ? SEARCH_URLS[index] : SEARCH_URLS[1];
    try {
      return base + URLEncoder.encode(query, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Whether {@code url} is a result page of one of the engines. */
  public boolean isSearchEngineUrl(String url) {
    for (String base : SEARCH_URLS) {
      if (base != null && url != null && url.startsWith(base)) {
        return true;
      }
    }
    return false;
  }
}
