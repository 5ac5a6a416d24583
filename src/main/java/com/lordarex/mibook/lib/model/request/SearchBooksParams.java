/*
 * Builds a GET to the search server's search/books method from a keyword, a page, a page size and
 * a mode, each null until its setter runs.
 */
package com.lordarex.mibook.lib.model.request;

import com.lordarex.libcomm.http.requests.HttpGetParams;
import com.lordarex.libcomm.http.requests.annotations.GetParam;

/** A keyword search over the books: one page, or the suggestions for a prefix (mode 1). */
public class SearchBooksParams extends HttpGetParams {
  /**
   * Boxed fields let a caller set only what it needs, for example keywords and mode 1 for
   * suggestions, leaving page and pageSize null.
   */
  @GetParam
  private String keywords;
  @GetParam
  private Integer page;
  @GetParam
  private Integer pageSize;
  @GetParam
  private Integer mode;

  public SearchBooksParams() {
    super(new SearchUrlProvider());
  }

  @Override
  public String getRequestMethod() {
    return "search/books";
  }

  public void setKeywords(String keywords) {
    this.keywords = keywords;
  }

  public void setPage(int page) {
    this.page = page;
  }

  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }
}
