/*
 * Request parameters for the comic/chapters method, with the comic id bid as its @GetParam field,
 * against the ComicUrlProvider base.
 */
package com.lordarex.mibook.comic.request;

import com.lordarex.libcomm.http.requests.HttpGetParams;
import com.lordarex.libcomm.http.requests.annotations.GetParam;

/** Asks the comic server for a comic's chapter list. */
public class ComicChapterListParams extends HttpGetParams {
  @GetParam
  private String bid;

  public ComicChapterListParams() {
    super(new ComicUrlProvider());
  }

  @Override
  public String getRequestMethod() {
    return "comic/chapters";
  }

  public void setBid(String bid) {
    this.bid = bid;
  }
}
