package com.lordarex.mibook.lib.model.data.abs;

import com.lordarex.mibook.lib.model.provider.SourceProvider;

import java.util.Date;

/** A book of some source: what the shelf, the readers and the lists show of it. */
public abstract class Book implements SourceProvider {
  public abstract Integer getAllWords();

  public abstract void setLastChapter(String lastChapter);

  public abstract String getLastChapter();

  public abstract String getAuthor();

  public abstract void setAuthorName(String authorName);

  public abstract String getBookName();

  public abstract void setBookName(String bookName);

  public abstract int getBrType();

  public abstract int getRank();

  public abstract String getCategory();

  public abstract String getKeyword();

  public abstract String getCover();

  public abstract void setCover(String cover);

  public abstract Date getLastUpdated();

  public abstract void setLatestChapterUpdateTime(Long time);

  public abstract String getShortIntro();

  public abstract void setShortIntro(String intro);

  @Override
  public abstract String getSourceId();

  public abstract void setSourceId(String sourceId);

  public abstract String getSourceName();

  public abstract String getSourceUrl();

  public abstract String getStatus();

  public abstract boolean isFreeBook();

  /** The date of the last update as text; empty when the book has none. */
  public String getUpdateDateString() {
    return "";
  }

  /** The book's key over all sources: source name and id. */
  public String getSourceString() {
    return getSourceName() + ":" + getSourceId();
  }
}
