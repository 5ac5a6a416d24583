/*
 * Builds a GET to the book server's book/search method from a book name and a page number. The
 * no-argument constructor leaves both null; the two-argument one chains to it before setting them.
 */
package com.lordarex.mibook.lib.model.request;

import com.lordarex.libcomm.http.requests.HttpGetParams;
import com.lordarex.libcomm.http.requests.annotations.GetParam;

/**
 * Asks every book source for the books of one name, a page at a time (answer: SourceBook list).
 */
public class SourceSearchParams extends HttpGetParams {
  @GetParam
  private String bookName;
  @GetParam
  private Integer page;

  public SourceSearchParams() {
    super(new BookUrlProvider());
  }

  public SourceSearchParams(String bookName, int page) {
    this();
    this.bookName = bookName;
    this.page = page;
  }

  @Override
  public String getRequestMethod() {
    return "book/search";
  }
}
