/*
 * Builds a GET to the original-books server's book_chapters method for one page of one book; the
 * page and the book id stay null until their setters run.
 */
package com.lordarex.mibook.lib.original.request;

import com.lordarex.libcomm.http.requests.HttpGetParams;
import com.lordarex.libcomm.http.requests.annotations.GetParam;

/** One page of an original book's chapters. */
public class CPORBooksChaptersParams extends HttpGetParams {
  @GetParam
  private Integer page;

  @GetParam
  private String bookId;

  public CPORBooksChaptersParams() {
    super(new OriginalUrlProvider());
  }

  @Override
  public String getRequestMethod() {
    return "book_chapters";
  }

  public void setPage(Integer page) {
    this.page = page;
  }

  public void setBookId(String bookId) {
    this.bookId = bookId;
  }
}
