/*
 * Holds one book from the original-books server and answers the Book getters from its fields. Its
 * source name is always txs and its source id is bookId, so setSourceId and getBookId write and
 * read the same field. Some getters are derived: readers come from readCount and the update date
 * from a millisecond timestamp. getAllWords returns wordCount, and rank and type are fixed at 0.
 */
package com.lordarex.mibook.lib.original.data;

import com.lordarex.mibook.lib.model.data.abs.Book;

import java.util.Date;

/** An original (txs) book as its server describes it. */
public class ORBook extends Book {
  public static final String SOURCE_NAME = "txs";

  private String bookId;
  private String bookName;
  private String author;
  private String cover;
  private String category;
  private String shortIntro;
  private Integer readCount;
  private Integer wordCount;
  private String sourceUrl;
  private String lastChapter;
  private Long latestChapterUpdateTime;
  private String status;

  public String getBookId() {
    return bookId;
  }

  public Integer getReadCount() {
    return readCount;
  }

  public Integer getAllWords() {
    return wordCount;
  }

  public String getAuthor() {
    return author;
  }

  public String getBookName() {
    return bookName;
  }

  /**
   * Widens readCount to Long and keeps null when the count is absent.
   */
  public Long getBookReaders() {
    return readCount == null ? null : readCount.longValue();
  }

  public int getBrType() {
    return 0;
  }

  public String getCategory() {
    return category;
  }

  public String getCover() {
    return cover;
  }

  public Date getLastUpdated() {
    // The timestamp is taken as milliseconds since the epoch, as Date expects, and a new Date is
    // built on each call.
    return latestChapterUpdateTime == null ? null : new Date(latestChapterUpdateTime);
  }

  public String getLastChapter() {
    return lastChapter;
  }

  public int getRank() {
    return 0;
  }

  public String getShortIntro() {
    return shortIntro;
  }

  public String getSourceId() {
    return bookId;
  }

  public String getSourceName() {
    return SOURCE_NAME;
  }

  public String getSourceUrl() {
    return sourceUrl;
  }

  public String getStatus() {
    return status;
  }

  /**
   * Stores into author, the field getAuthor returns.
   */
  public void setAuthorName(String authorName) {
    this.author = authorName;
  }

  public void setBookName(String bookName) {
    this.bookName = bookName;
  }

  public void setCover(String cover) {
    this.cover = cover;
  }

  public void setLastChapter(String lastChapter) {
    this.lastChapter = lastChapter;
  }

  public void setLatestChapterUpdateTime(Long latestChapterUpdateTime) {
    this.latestChapterUpdateTime = latestChapterUpdateTime;
  }

  public void setShortIntro(String shortIntro) {
    this.shortIntro = shortIntro;
  }

  public void setSourceId(String sourceId) {
    this.bookId = sourceId;
  }
}
