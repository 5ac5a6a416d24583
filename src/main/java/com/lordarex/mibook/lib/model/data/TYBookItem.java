/*
 * Bean for store list entries, with getters only.
 */
package com.lordarex.mibook.lib.model.data;

/** A book as the book-store lists send it. */
public class TYBookItem {
  private String bookName;
  private String sourceId;
  private String bid;
  private String coverUrl;
  private String authorName;
  private String intro;
  private String categoryName;

  public String getBookName() {
    return bookName;
  }

  /** The book's id in its source, else its store id. */
  public String getSourceOrBid() {
    // Falls back to bid when sourceId is null or empty; e.g. sourceId "" and bid "b7" give "b7".
    // bid may itself be null.
    return sourceId == null || sourceId.isEmpty() ? bid : sourceId;
  }

  public String getCoverUrl() {
    return coverUrl;
  }

  public String getAuthorName() {
    return authorName;
  }

  public String getIntro() {
    return intro;
  }

  public String getCategoryName() {
    return categoryName;
  }
}
