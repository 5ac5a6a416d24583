/*
 * Builds a GET to the original-books server's book_list method; the page is null until setPage
 * runs.
 */
package com.lordarex.mibook.lib.original.request;

import com.lordarex.libcomm.http.requests.HttpGetParams;
import com.lordarex.libcomm.http.requests.annotations.GetParam;

/** One page of the original books list. */
public class CPORBooksListParams extends HttpGetParams {
  @GetParam
  private Integer page;

  public CPORBooksListParams() {
    super(new OriginalUrlProvider());
  }

  @Override
  public String getRequestMethod() {
    return "book_list";
  }

  public void setPage(int page) {
    this.page = page;
  }
}
