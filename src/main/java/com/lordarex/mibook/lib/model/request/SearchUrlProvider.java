/*
 * Supplies the fixed base address shared by HotWordsParams, SearchBooksParams and BookInfoParams.
 */
package com.lordarex.mibook.lib.model.request;

import com.lordarex.libcomm.http.requests.BaseUrlProvider;

/**
 * The search server: keyword search, suggestions, hot words, the search rank and recommendations.
 */
public class SearchUrlProvider extends BaseUrlProvider {
  @Override
  public String getBaseUrl() {
    return "https://search.service.example/";
  }
}
