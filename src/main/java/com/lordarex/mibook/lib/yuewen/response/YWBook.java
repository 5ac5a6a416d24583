/*
 * Read-only store book with string fields and a finished flag; nothing here sets them, so unset
 * strings read null and finished defaults to false.
 */
package com.lordarex.mibook.lib.yuewen.response;

/** A book of a book-store list. */
public class YWBook {
  private String bookId;
  private String bookName;
  private String authorName;
  private String categoryName;
  private String intro;
  private boolean finished;

  public String getBookId() {
    return bookId;
  }

  public String getBookName() {
    return bookName;
  }

  public String getAuthorName() {
    return authorName;
  }

  public String getCategoryName() {
    return categoryName;
  }

  public String getIntro() {
    return intro;
  }

  public boolean isFinished() {
    return finished;
  }
}
