/*
 * Builds a GET to the original-books server's book_detail method for the book whose id setBookId
 * gives.
 */
package com.lordarex.mibook.lib.original.http.request;

import com.lordarex.libcomm.http.requests.HttpGetParams;
import com.lordarex.libcomm.http.requests.annotations.GetParam;
import com.lordarex.mibook.lib.original.request.OriginalUrlProvider;

/** The detail of one original book. */
public class ORBookParams extends HttpGetParams {
  @GetParam
  private String bookId;

  public ORBookParams() {
    super(new OriginalUrlProvider());
  }

  @Override
  public String getRequestMethod() {
    return "book_detail";
  }

  public void setBookId(String bookId) {
    this.bookId = bookId;
  }
}
