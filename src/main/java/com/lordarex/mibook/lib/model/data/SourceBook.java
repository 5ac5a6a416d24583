/*
 * Concrete Book as it arrives from the sources' server and as BookManager stores it in JSON.
 * Getters map its fields onto the Book contract. Where the server has nothing, they return fixed
 * values: null readers, status and URL, rank -1 and type 0.
 */
package com.lordarex.mibook.lib.model.data;

import com.lordarex.mibook.lib.model.data.abs.Book;

import java.util.Date;

/**
 * A book as the book sources' server gives it (Gson), and as the shelf keeps it.
 */
public class SourceBook extends Book {
  private String sourceName;
  private String sourceId;
  private String bookName;
  private String authorName;
  private String coverUrl;
  private String category;
  private String intro;
  private String lastChapter;
  private Long latestChapterUpdateTime;
  private Integer wordCount;
  private Integer chapterCount;

  /**
   * Gives Gson a no-argument constructor to use when reading server replies and stored rows.
   */
  public SourceBook() {
  }

  /**
   * Only the key fields are set, so getSourceString works while the name, cover and chapter data
   * stay null.
   */
  public SourceBook(String sourceName, String sourceId) {
    this.sourceName = sourceName;
    this.sourceId = sourceId;
  }

  public Integer getChapterCount() {
    return chapterCount;
  }

  @Override
  public Integer getAllWords() {
    return wordCount;
  }

  @Override
  public String getAuthor() {
    return authorName;
  }

  @Override
  public String getBookName() {
    return bookName;
  }

  @Override
  public Long getBookReaders() {
    return null;
  }

  @Override
  public int getBrType() {
    return 0;
  }

  @Override
  public String getCategory() {
    return category;
  }

  @Override
  public String getCover() {
    return coverUrl;
  }

  @Override
  public Date getLastUpdated() {
    // The stored value is read as epoch milliseconds, as Date requires. Null means unknown, and
    // then getUpdateDateString returns an empty string.
    return latestChapterUpdateTime == null ? null : new Date(latestChapterUpdateTime);
  }

  @Override
  public String getLastChapter() {
    return lastChapter;
  }

  @Override
  public int getRank() {
    return -1;
  }

  @Override
  public String getShortIntro() {
    return intro;
  }

  @Override
  public String getSourceId() {
    return sourceId;
  }

  @Override
  public String getSourceName() {
    return sourceName;
  }

  @Override
  public String getSourceUrl() {
    // A null URL leaves the url of the shelf item that buildMibook builds null.
    return null;
  }

  @Override
  public String getStatus() {
    return null;
  }

  @Override
  public void setAuthorName(String authorName) {
    this.authorName = authorName;
  }

  @Override
  public void setBookName(String bookName) {
    this.bookName = bookName;
  }

  @Override
  public void setCover(String cover) {
    this.coverUrl = cover;
  }

  @Override
  public void setLastChapter(String lastChapter) {
    this.lastChapter = lastChapter;
  }

  @Override
  public void setLatestChapterUpdateTime(Long latestChapterUpdateTime) {
    this.latestChapterUpdateTime = latestChapterUpdateTime;
  }

  @Override
  public void setShortIntro(String shortIntro) {
    this.intro = shortIntro;
  }

  @Override
  public void setSourceId(String sourceId) {
    this.sourceId = sourceId;
  }
}
