/*
 * Builds a GET to the book server's book/chapter method, naming a source, the book's id in it and
 * a chapter index.
 */
package com.lordarex.mibook.lib.model.request;

import com.lordarex.libcomm.http.requests.HttpGetParams;
import com.lordarex.libcomm.http.requests.annotations.GetParam;

/**
 * Asks one source for one chapter of a book (answer: ChapterText).
 */
public class ChapterContentParams extends HttpGetParams {
  @GetParam
  private String sourceName;
  @GetParam
  private String sourceId;
  /**
   * Boxed, so it stays null under the no-argument constructor until a value is assigned.
   */
  @GetParam
  private Integer chapterIndex;

  public ChapterContentParams() {
    super(new BookUrlProvider());
  }

  public ChapterContentParams(String sourceName, String sourceId, int chapterIndex) {
    // Chains to the no-argument constructor so the book server's base address is set in one place.
    this();
    this.sourceName = sourceName;
    this.sourceId = sourceId;
    this.chapterIndex = chapterIndex;
  }

  @Override
  public String getRequestMethod() {
    return "book/chapter";
  }
}
