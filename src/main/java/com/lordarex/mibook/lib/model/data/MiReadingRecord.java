package com.lordarex.mibook.lib.model.data;

import com.lordarex.libsupport.SqliteDao;

/** Where the reader of a book stopped: chapter, position in it, and when. */
@SqliteDao.Table(name = "reading_record")
public class MiReadingRecord {
  @SqliteDao.Column
  @SqliteDao.Primary
  private String sourceString;
  @SqliteDao.Column
  private String bookName;
  @SqliteDao.Column
  private Integer chapterIndex;
  @SqliteDao.Column
  private Integer contentIndex;
  @SqliteDao.Column
  private String chapterTitle;
  @SqliteDao.Column
  private Long lastReadingTime;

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

  public int getChapterIndex() {
    return chapterIndex == null ? 0 : chapterIndex;
  }

  public void setChapterIndex(int chapterIndex) {
    this.chapterIndex = chapterIndex;
  }

  public int getContentIndex() {
    return contentIndex == null ? 0 : contentIndex;
  }

  public void setContentIndex(int contentIndex) {
    this.contentIndex = contentIndex;
  }

  public String getChapterTitle() {
    return chapterTitle;
  }

  public void setChapterTitle(String chapterTitle) {
    this.chapterTitle = chapterTitle;
  }

  public long getLastReadingTime() {
    return lastReadingTime == null ? 0 : lastReadingTime;
  }

  public void setLastReadingTime(long lastReadingTime) {
    this.lastReadingTime = lastReadingTime;
  }
}
