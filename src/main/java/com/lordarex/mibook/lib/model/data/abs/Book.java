package com.lordarex.mibook.lib.model.data.abs;

/**
 * A book as one source tells it (smallest form; the shelf issue owns this class).
 */
public abstract class Book {
  public abstract String getSourceName();

  public abstract String getSourceId();

  public abstract String getBookName();

  /** {@code sourceName:sourceId}, the key of this book in its source. */
  public String getSourceString() {
    if (getSourceName() == null || getSourceId() == null) {
      return null;
    }
    return getSourceName() + ":" + getSourceId();
  }
}
