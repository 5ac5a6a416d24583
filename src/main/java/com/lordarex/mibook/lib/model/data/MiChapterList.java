/*
 * Serves chapters lazily from a cursor, turning the row at a requested position into the given
 * Chapter class through SqliteDao. This class does not close the cursor.
 */
package com.lordarex.mibook.lib.model.data;

import android.database.Cursor;

import com.lordarex.libsupport.SqliteDao;
import com.lordarex.mibook.lib.model.data.abs.Chapter;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;

/** A stored chapter list read through a database cursor (the directory's adapter uses it too). */
public class MiChapterList implements ChapterList {
  private final Cursor cursor;
  private final Class<? extends Chapter> chapterClass;

  public MiChapterList(Cursor cursor, Class<? extends Chapter> chapterClass) {
    this.cursor = cursor;
    this.chapterClass = chapterClass;
  }

  public Cursor getCursor() {
    return cursor;
  }

  @Override
  public int getCount() {
    return cursor.getCount();
  }

  @Override
  public synchronized Chapter getItem(int index) {
    if (index < 0 || !cursor.moveToPosition(index)) {
      return null;
    }
    return SqliteDao.fromCursor(cursor, chapterClass);
  }
}
