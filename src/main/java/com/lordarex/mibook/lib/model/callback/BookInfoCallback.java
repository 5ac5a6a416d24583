/*
 * Receives the outcome of one book-info request: loading toggles around it, then either the book
 * or the error.
 */
package com.lordarex.mibook.lib.model.callback;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.data.abs.Book;

/** The answer of a book's full record. */
public interface BookInfoCallback {
  void onLoading(boolean loading);

  void onSuccess(Book book);

  void onError(ErrorResult error);
}
