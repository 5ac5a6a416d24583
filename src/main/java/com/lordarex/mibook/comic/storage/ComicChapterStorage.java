/*
 * Reads and writes one comic's chapter list through SqliteDao, keyed by the sourceId passed to
 * ChapterStorage, and tells whether a chapter's pictures are stored. LoadChapterListTask and
 * SaveChapterListTask call it off the main thread.
 */
package com.lordarex.mibook.comic.storage;

import android.database.Cursor;

import com.lordarex.libsupport.SqliteDao;
import com.lordarex.mibook.comic.response.ComicChapter;
import com.lordarex.mibook.comic.response.ComicChapterContent;
import com.lordarex.mibook.lib.model.data.MiChapterList;
import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;
import com.lordarex.mibook.lib.model.storage.ChapterStorage;

/** One comic's stored chapters (table {@code comicchapter}, in list order) and chapter pictures. */
public class ComicChapterStorage extends ChapterStorage {
  public ComicChapterStorage(String sourceId) {
    super(sourceId);
  }

  @Override
  public ChapterList loadChapterList() {
    // Ordered by _id so that chapters come back in the order saveChapterList inserted them.
    Cursor cursor = SqliteDao.query(ComicChapter.class, "bid = ?", new String[] {sourceId}, "_id ASC");
    return new MiChapterList(cursor, ComicChapter.class);
  }

  @Override
  public void saveChapterList(ChapterList chapterList) {
    // The delete and the inserts run in one transaction, so a failure leaves the old list in place
    // rather than a partial one.
    SqliteDao.getDatabase(ComicChapter.class).beginTransaction();
    try {
      SqliteDao.delete(ComicChapter.class, "bid = ?", new String[] {sourceId});
      for (int i = 0; i < chapterList.getCount(); i++) {
        // Every item must be a ComicChapter; otherwise the cast throws before
        // setTransactionSuccessful and the whole save is rolled back.
        ComicChapter chapter = (ComicChapter) chapterList.getItem(i);
        // Each chapter is stamped with this comic's id so that loadChapterList's bid filter finds
        // it.
        chapter.setBid(sourceId);
        SqliteDao.insertOrReplace(chapter);
      }
      SqliteDao.getDatabase(ComicChapter.class).setTransactionSuccessful();
    } finally {
      SqliteDao.getDatabase(ComicChapter.class).endTransaction();
    }
  }

  @Override
  public boolean isCached(Chapter chapter) {
    ComicChapterContent content = new ComicChapterContent();
    content.setCid(((ComicChapter) chapter).getCid());
    // The content row is looked up by the chapter's cid, and SqliteDao.load's result becomes the
    // cached flag.
    return SqliteDao.load(content);
  }
}
