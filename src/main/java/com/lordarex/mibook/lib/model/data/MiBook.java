/*
 * Bean mirroring a row of the mibooks table; BookManager reads and writes all four fields by
 * column name.
 */
package com.lordarex.mibook.lib.model.data;

/**
 * A shelf item: the book as the user keeps it, with the source it is read from.
 */
public class MiBook {
  /**
   * bookId is the key of the mibooks and shelf tables. Book.buildMibook sets it to the book's
   * source string.
   */
  private String bookId;
  private String bookName;
  private String url;
  private String sourceString;

  public String getBookId() {
    return bookId;
  }

  public void setBookId(String bookId) {
    this.bookId = bookId;
  }

  public String getBookName() {
    return bookName;
  }

  public void setBookName(String bookName) {
    this.bookName = bookName;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  /** The source read now ({@code sourceName:sourceId}); empty for a web book. */
  public String getSourceString() {
    return sourceString;
  }

  public void setSourceString(String sourceString) {
    this.sourceString = sourceString;
  }
}
