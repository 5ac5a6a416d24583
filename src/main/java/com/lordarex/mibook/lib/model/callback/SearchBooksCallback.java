/*
 * Its lists are raw; BookManager.searchBooks passes the parsed list of Book items to
 * onBooksLoaded.
 */
package com.lordarex.mibook.lib.model.callback;

import com.lordarex.libcomm.result.ErrorResult;

import java.util.List;

/** The answer of a book search: each page's books, or the error. */
public interface SearchBooksCallback {
  void onLoading(boolean loading);

  void onBooksLoaded(List books);

  void onNextPage(List books);

  void onError(ErrorResult error);
}
