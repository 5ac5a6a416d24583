/*
 * Gives the base URL on which the news requests are built.
 */
package com.lordarex.libnews.request;

import com.lordarex.libcomm.http.requests.BaseUrlProvider;

/** The news server. */
public class NewsUrlProvider extends BaseUrlProvider {
  @Override
  public String getBaseUrl() {
    return "https://api.news.example/";
  }
}
