/*
 * Builds a GET to the search server's search/hotwords method; the page is null until setPage runs.
 */
package com.lordarex.mibook.lib.model.request;

import com.lordarex.libcomm.http.requests.HttpGetParams;
import com.lordarex.libcomm.http.requests.annotations.GetParam;

/** A page of the hot keywords: the most searched of the latest searches. */
public class HotWordsParams extends HttpGetParams {
  @GetParam
  private Integer page;

  public HotWordsParams() {
    super(new SearchUrlProvider());
  }

  @Override
  public String getRequestMethod() {
    return "search/hotwords";
  }

  public void setPage(int page) {
    this.page = page;
  }
}
