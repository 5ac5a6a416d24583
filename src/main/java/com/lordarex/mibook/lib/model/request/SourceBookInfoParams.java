package com.lordarex.mibook.lib.model.request;

import com.lordarex.libcomm.http.requests.HttpGetParams;
import com.lordarex.libcomm.http.requests.annotations.GetParam;

/**
 * Asks one source for a book as it now stands, with its latest chapter (answer: SourceBook).
 */
public class SourceBookInfoParams extends HttpGetParams {
  @GetParam
  private String sourceName;
  @GetParam
  private String sourceId;

  public SourceBookInfoParams() {
    super(new BookUrlProvider());
  }

  public SourceBookInfoParams(String sourceName, String sourceId) {
    this();
    this.sourceName = sourceName;
    this.sourceId = sourceId;
  }

  @Override
  public String getRequestMethod() {
    return "book/info";
  }
}
