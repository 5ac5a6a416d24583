/*
 * Bean for one book's reading position. sourceString holds the sourceName:sourceId key, the same
 * key BookManager passes to ReadingRecordStorage.delete when a book is removed with its cache.
 */
package com.lordarex.mibook.lib.model.data;

/**
 * Where a book was last read: chapter, position in it, and when.
 */
public class MiReadingRecord {
  private String sourceString;
  private String bookName;
  private String chapterTitle;
  /**
   * chapterIndex and chapterTitle both name the chapter, and nothing here keeps them in step.
   */
  private int chapterIndex;
  /**
   * contentIndex is an int offset within the chapter and is 0 until set.
   */
  private int contentIndex;
  private long lastReadingTime;

  public String getSourceString() {
    return sourceString;
  }

  public void setSourceString(String sourceString) {
    this.sourceString = sourceString;
  }

  public String getBookName() {
    return bookName;
  }

  public void setBookName(String bookName) {
    this.bookName = bookName;
  }

  public String getChapterTitle() {
    return chapterTitle;
  }

  public void setChapterTitle(String chapterTitle) {
    this.chapterTitle = chapterTitle;
  }

  public int getChapterIndex() {
    return chapterIndex;
  }

  public void setChapterIndex(int chapterIndex) {
    this.chapterIndex = chapterIndex;
  }

  public int getContentIndex() {
    return contentIndex;
  }

  public void setContentIndex(int contentIndex) {
    this.contentIndex = contentIndex;
  }

  public long getLastReadingTime() {
    return lastReadingTime;
  }

  public void setLastReadingTime(long lastReadingTime) {
    this.lastReadingTime = lastReadingTime;
  }
}
