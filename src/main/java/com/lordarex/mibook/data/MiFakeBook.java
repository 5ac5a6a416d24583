/*
 * Fills the Book contract with empty values so the entry can sit in a book list but carry nothing
 * except its name.
 */
package com.lordarex.mibook.data;

import com.lordarex.mibook.lib.model.data.abs.Book;

import java.util.Date;

/**
 * A list entry that looks like a book but stands for an action (a web search): a name only.
 */
public class MiFakeBook extends Book {
  /**
   * The only real state. It is set by the constructor and by setBookName.
   */
  private String bookName;

  public MiFakeBook(String name) {
    this.bookName = name;
  }

  @Override
  public Integer getAllWords() {
    // The boxed getters return null rather than 0. Unboxing getAllWords or getBookReaders into a
    // primitive throws NullPointerException.
    return null;
  }

  @Override
  public String getAuthor() {
    return null;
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
    // Primitive getters cannot return null, so 0 and -1 stand in for values that are not present.
    return 0;
  }

  @Override
  public String getCategory() {
    return null;
  }

  @Override
  public String getCover() {
    return null;
  }

  @Override
  public Date getLastUpdated() {
    return null;
  }

  @Override
  public String getLastChapter() {
    return null;
  }

  /**
   * A rank of -1 marks the entry as unranked.
   */
  @Override
  public int getRank() {
    return -1;
  }

  @Override
  public String getShortIntro() {
    return null;
  }

  /**
   * With a null source id and source name, nothing on this entry can locate a source.
   */
  @Override
  public String getSourceId() {
    return null;
  }

  @Override
  public String getSourceName() {
    return null;
  }

  @Override
  public String getSourceUrl() {
    return null;
  }

  @Override
  public String getStatus() {
    return null;
  }

  /**
   * The setters below drop their values on purpose, so the entry keeps nothing except its name.
   */
  @Override
  public void setAuthorName(String authorName) {
  }

  @Override
  public void setBookName(String bookName) {
    // The only setter that stores its value.
    this.bookName = bookName;
  }

  @Override
  public void setCover(String cover) {
  }

  @Override
  public void setLastChapter(String lastChapter) {
  }

  @Override
  public void setLatestChapterUpdateTime(Long latestChapterUpdateTime) {
  }

  @Override
  public void setShortIntro(String shortIntro) {
  }

  @Override
  public void setSourceId(String sourceId) {
  }
}
