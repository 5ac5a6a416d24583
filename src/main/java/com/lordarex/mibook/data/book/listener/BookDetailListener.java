/*
 * Callbacks for one detail load.
 */
package com.lordarex.mibook.data.book.listener;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.data.abs.Book;

/**
 * Hears the loading of a book's details from its source.
 */
public interface BookDetailListener {
  /**
   * Called with true before the load and false after it.
   */
  void onLoading(boolean loading);

  void onResultError(ErrorResult error);

  void onSuccess(Book book);
}
