/*
 * Base of every book type. Subclasses supply the data through abstract accessors. From them this
 * class derives the sourceName:sourceId key that drives equality, hashing, BookManager's storage
 * and the shelf item that buildMibook produces.
 */
package com.lordarex.mibook.lib.model.data.abs;

import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.lib.model.data.Source;
import com.lordarex.mibook.lib.model.provider.SourceProvider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A book as one source tells it; two books are the same when source name and id agree.
 */
public abstract class Book implements SourceProvider {

  public abstract Integer getAllWords();

  public abstract String getAuthor();

  public abstract String getBookName();

  public abstract Long getBookReaders();

  public abstract int getBrType();

  public abstract String getCategory();

  public abstract String getCover();

  public abstract Date getLastUpdated();

  public abstract String getLastChapter();

  public abstract int getRank();

  public abstract String getShortIntro();

  @Override
  public abstract String getSourceId();

  @Override
  public abstract String getSourceName();

  public abstract String getSourceUrl();

  public abstract String getStatus();

  public abstract void setAuthorName(String authorName);

  public abstract void setBookName(String bookName);

  public abstract void setCover(String cover);

  public abstract void setLastChapter(String lastChapter);

  public abstract void setLatestChapterUpdateTime(Long latestChapterUpdateTime);

  public abstract void setShortIntro(String shortIntro);

  public abstract void setSourceId(String sourceId);

  /**
   * Defaults that subclasses may override; SourceBook keeps both.
   */
  public String getKeyword() {
    return null;
  }

  public boolean isFreeBook() {
    return false;
  }

  public String getUpdateDateString() {
    Date updated = getLastUpdated();
    // A new formatter is made on each call and uses the device's time zone. With no update date
    // the result is an empty string.
    return updated == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(updated);
  }

  /** {@code sourceName:sourceId}, the key of this book in its source. */
  public String getSourceString() {
    // Null when either part is missing, rather than a key containing "null".
    if (getSourceName() == null || getSourceId() == null) {
      return null;
    }
    return Source.toSourceString(getSourceName(), getSourceId());
  }

  /** The shelf item for this book, read from this source. */
  public MiBook buildMibook() {
    MiBook miBook = new MiBook();
    // Id and source string start out equal; addToBookrack may later point the source string at
    // another source while the id stays.
    miBook.setBookId(getSourceString());
    miBook.setBookName(getBookName());
    miBook.setUrl(getSourceUrl());
    miBook.setSourceString(getSourceString());
    return miBook;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // A book without a key equals only itself, which matches the 0 that hashCode gives it.
    if (!(o instanceof Book) || getSourceString() == null) {
      return false;
    }
    return getSourceString().equals(((Book) o).getSourceString());
  }

  @Override
  public int hashCode() {
    String key = getSourceString();
    return key == null ? 0 : key.hashCode();
  }
}
