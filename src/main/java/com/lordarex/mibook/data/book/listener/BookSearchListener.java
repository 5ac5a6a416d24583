/*
 * Callbacks for one page of search results.
 */
package com.lordarex.mibook.data.book.listener;

import com.lordarex.libcomm.result.ErrorResult;

import java.util.List;

/**
 * Hears one page of a search by book name.
 */
public interface BookSearchListener {
  void onLoading(boolean loading);

  void onError(ErrorResult error);

  /**
   * The raw List leaves the element type unchecked.
   */
  void onResult(List list);
}
