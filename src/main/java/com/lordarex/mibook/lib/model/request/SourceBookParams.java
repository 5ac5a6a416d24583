/*
 * Builds a GET to the book server's book/info method for one book in one source. The two-argument
 * constructor first takes the base address from the no-argument one, then sets both identifiers.
 */
package com.lordarex.mibook.lib.model.request;

import com.lordarex.libcomm.http.requests.HttpGetParams;
import com.lordarex.libcomm.http.requests.annotations.GetParam;

/**
 * Asks one source for a book's details (answer: SourceBook).
 */
public class SourceBookParams extends HttpGetParams {
  @GetParam
  private String sourceName;
  @GetParam
  private String sourceId;

  public SourceBookParams() {
    super(new BookUrlProvider());
  }

  public SourceBookParams(String sourceName, String sourceId) {
    this();
    this.sourceName = sourceName;
    this.sourceId = sourceId;
  }

  @Override
  public String getRequestMethod() {
    return "book/info";
  }
}
