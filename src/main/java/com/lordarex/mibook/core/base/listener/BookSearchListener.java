/*
 * Subclasses get search progress, results, completion and errors through these callbacks. The base
 * class keeps only the most recent result list so callers can read it back later.
 */
package com.lordarex.mibook.core.base.listener;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.data.abs.Book;

import java.util.List;

/**
 * Hears a search of every source for one book: searching on/off, the books found (one list, the
 * same instance each time), the end of the search, or its error.
 */
public abstract class BookSearchListener {
  /**
   * Holds the last list passed to onSearchResult. It is null until the first result arrives.
   */
  private List<Book> results;

  public abstract void onSearchingChanged(boolean searching);

  /** The books found so far. */
  public void onSearchResult(List<Book> books) {
    // A subclass that overrides this must call super, or getResults keeps returning a stale or
    // null list.
    results = books;
  }

  public abstract void onSearchFinished(List<Book> books);

  public abstract void onSearchError(ErrorResult error);

  public List<Book> getResults() {
    return results;
  }
}
