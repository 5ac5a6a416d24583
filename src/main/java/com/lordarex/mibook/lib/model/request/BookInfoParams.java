/*
 * Builds a GET to the search server's search/info method, with sourceName and sourceId sent as
 * annotated parameters once set.
 */
package com.lordarex.mibook.lib.model.request;

import com.lordarex.libcomm.http.requests.HttpGetParams;
import com.lordarex.libcomm.http.requests.annotations.GetParam;

/** The full record of one book found by a search. */
public class BookInfoParams extends HttpGetParams {
  /**
   * Both fields stay null until their setters run.
   */
  @GetParam
  private String sourceName;
  @GetParam
  private String sourceId;

  public BookInfoParams() {
    super(new SearchUrlProvider());
  }

  @Override
  public String getRequestMethod() {
    return "search/info";
  }

  public void setSourceName(String sourceName) {
    this.sourceName = sourceName;
  }

  public void setSourceId(String sourceId) {
    this.sourceId = sourceId;
  }
}
