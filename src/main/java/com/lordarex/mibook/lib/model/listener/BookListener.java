package com.lordarex.mibook.lib.model.listener;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.data.abs.Book;

/** Hears how fetching a book's information goes. */
public interface BookListener {
  void onLoading(boolean loading);

  void onBookReceived(Book book);

  void onResultError(ErrorResult errorResult);
}
