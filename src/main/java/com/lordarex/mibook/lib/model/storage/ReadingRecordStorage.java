package com.lordarex.mibook.lib.model.storage;

import android.database.Cursor;

import com.lordarex.libsupport.SqliteDao;
import com.lordarex.mibook.lib.model.data.MiReadingRecord;

import java.util.ArrayList;
import java.util.List;

/** The reading records of every book and comic, in the app's database. */
public class ReadingRecordStorage {
  private static final ReadingRecordStorage INSTANCE = new ReadingRecordStorage();

  public static ReadingRecordStorage getInstance() {
    return INSTANCE;
  }

  /** Fills {@code record} (its source string set); false when none is stored. */
  public boolean load(MiReadingRecord record) {
    return SqliteDao.load(record);
  }

  public void insertOrUpdate(MiReadingRecord record) {
    SqliteDao.insertOrReplace(record);
  }

  public void delete(MiReadingRecord record) {
    SqliteDao.delete(MiReadingRecord.class, "sourceString = ?", new String[] {record.getSourceString()});
  }

  /** Every record, the most recently read first. */
  public List<MiReadingRecord> loadAll() {
    List<MiReadingRecord> records = new ArrayList<>();
    try (Cursor cursor = SqliteDao.query(MiReadingRecord.class, null, null, "lastReadingTime DESC")) {
      while (cursor.moveToNext()) {
        records.add(SqliteDao.fromCursor(cursor, MiReadingRecord.class));
      }
    }
    return records;
  }
}
