/*
 * Request parameters for the comic/content method, against the ComicUrlProvider base. The comic id
 * bid and chapter id cid choose the chapter; uid and token go along as further @GetParam fields.
 */
package com.lordarex.mibook.comic.request;

import com.lordarex.libcomm.http.requests.HttpGetParams;
import com.lordarex.libcomm.http.requests.annotations.GetParam;

/** Asks the comic server for one chapter's pictures. */
public class ComicChapterContentParams extends HttpGetParams {
  @GetParam
  private String bid;
  @GetParam
  private String cid;
  /**
   * uid is a boxed Long, so it stays null when setUid is never called.
   */
  @GetParam
  private Long uid;
  @GetParam
  private String token;

  public ComicChapterContentParams() {
    super(new ComicUrlProvider());
  }

  @Override
  public String getRequestMethod() {
    return "comic/content";
  }

  public void setBid(String bid) {
    this.bid = bid;
  }

  public void setCid(String cid) {
    this.cid = cid;
  }

  public void setUid(Long uid) {
    this.uid = uid;
  }

  public void setToken(String token) {
    this.token = token;
  }
}
