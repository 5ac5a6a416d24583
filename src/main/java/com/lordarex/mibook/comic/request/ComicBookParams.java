/*
 * Request parameters for the comic/book method, carrying the comic id bid as its @GetParam field
 * and using the base that ComicUrlProvider supplies.
 */
package com.lordarex.mibook.comic.request;

import com.lordarex.libcomm.http.requests.HttpGetParams;
import com.lordarex.libcomm.http.requests.annotations.GetParam;

/** Asks the comic server for one comic's information. */
public class ComicBookParams extends HttpGetParams {
  @GetParam
  private String bid;

  public ComicBookParams() {
    super(new ComicUrlProvider());
  }

  @Override
  public String getRequestMethod() {
    return "comic/book";
  }

  public void setBid(String bid) {
    this.bid = bid;
  }
}
