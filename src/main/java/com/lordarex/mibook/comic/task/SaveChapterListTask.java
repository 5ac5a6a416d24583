/*
 * Saves a book's chapter list on a pool thread through ComicChapterStorage. The book and the list
 * are fixed at construction, and executeParallel starts the work; no result or error is reported
 * back.
 */
package com.lordarex.mibook.comic.task;

import android.os.AsyncTask;

import com.lordarex.mibook.comic.storage.ComicChapterStorage;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;

/** Stores a book's chapter list off the main thread. */
public class SaveChapterListTask extends AsyncTask<Void, Void, Void> {
  private final Book book;
  private final ChapterList chapterList;

  public SaveChapterListTask(Book book, ChapterList chapterList) {
    this.book = book;
    this.chapterList = chapterList;
  }

  @Override
  protected Void doInBackground(Void... voids) {
    new ComicChapterStorage(book.getSourceId()).saveChapterList(chapterList);
    return null;
  }

  public void executeParallel() {
    // The thread pool lets the save run alongside other tasks instead of queueing behind them on
    // the serial executor.
    executeOnExecutor(THREAD_POOL_EXECUTOR);
  }
}
