/*
 * Runs as an AsyncTask. It calls showLoading(true) on the main thread, loads the stored chapter
 * list on a pool thread, then calls showLoading(false) and either onDataReceived or onResultError.
 * Subclasses supply those three callbacks. execute(Book) starts the task on the shared thread
 * pool.
 */
package com.lordarex.mibook.comic.task;

import android.os.AsyncTask;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.comic.storage.ComicChapterStorage;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;

/** Reads a book's stored chapter list off the main thread (empty when none is stored). */
public abstract class LoadChapterListTask extends AsyncTask<Book, Void, Object> {
  @Override
  protected void onPreExecute() {
    showLoading(true);
  }

  @Override
  protected Object doInBackground(Book... books) {
    try {
      return new ComicChapterStorage(books[0].getSourceId()).loadChapterList();
    } catch (RuntimeException e) {
      return new ErrorResult(ErrorResult.PARSE_ERROR, "读取章节列表失败");
    }
  }

  @Override
  protected void onPostExecute(Object result) {
    showLoading(false);
    // The result is either the list or the ErrorResult, so the cast in the else branch holds.
    if (result instanceof ChapterList) {
      onDataReceived((ChapterList) result);
    } else {
      onResultError((ErrorResult) result);
    }
  }

  protected abstract void showLoading(boolean loading);

  public abstract void onDataReceived(ChapterList list);

  public abstract void onResultError(ErrorResult result);

  public void execute(Book book) {
    executeOnExecutor(THREAD_POOL_EXECUTOR, book);
  }
}
