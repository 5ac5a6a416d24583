/*
 * Passes books straight to SqliteDao: insert replaces any stored row for the same book, and
 * loadBook fills a book whose id is already set.
 */
package com.lordarex.mibook.lib.model.storage;

import com.lordarex.libsupport.SqliteDao;
import com.lordarex.mibook.lib.model.data.abs.Book;

/** Keeps books of one source in the app's database, keyed by their source id. */
public class BookStorage {
  /**
   * Replaces any existing row, so saving the same book again updates it instead of adding a second
   * one.
   */
  public void insert(Book book) {
    SqliteDao.insertOrReplace(book);
  }

  /** Fills {@code book} (its source id set) from the stored row; false when it isn't stored. */
  public boolean loadBook(Book book) {
    return SqliteDao.load(book);
  }
}
