/*
 * Callback set for a paged search: loading turned on and off, the main books, extra results, and
 * an error.
 */
package com.lordarex.mibook.logic.base.listener;

import com.lordarex.libcomm.result.ErrorResult;

import java.util.List;

/** The answer of a paged book search (the results screen's form). */
public interface BookSearchListener {
  void onLoading(boolean loading);

  void onBooksLoaded(List result);

  void onExtraResultLoaded(List result);

  void onResultError(ErrorResult error);
}
