/*
 * Reads and writes rows of the records table in ShelfDatabase, one row per sourceString, which is
 * the table's primary key. insertOrUpdate relies on that key: a second save for the same source
 * replaces the first row. load and getReadingRecords share read, which maps each column to a
 * MiReadingRecord setter. getInstance returns a new object each time, but every instance goes
 * through the same database helper.
 */
package com.lordarex.mibook.lib.model.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.mibook.lib.model.data.MiReadingRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The reading records, one per book source, in the shelf database.
 */
public class ReadingRecordStorage {

  /**
   * The class holds no state, so a fresh object per call behaves the same as a shared one.
   */
  public static ReadingRecordStorage getInstance() {
    return new ReadingRecordStorage();
  }

  /**
   * The helper comes from ShelfDatabase.getInstance on each call, so it is reused while the
   * application context stays the same.
   */
  private SQLiteDatabase db() {
    return ShelfDatabase.getInstance(ConfigSingleton.getInstance()).getWritableDatabase();
  }

  /** Fills {@code record} from the row of its source string; false when there is none. */
  public boolean load(MiReadingRecord record) {
    try (Cursor c = db().rawQuery("SELECT * FROM records WHERE sourceString = ?",
        new String[] {record.getSourceString()})) {
      // moveToFirst is false on an empty result; the record then keeps only the source string it
      // came with.
      if (!c.moveToFirst()) {
        return false;
      }
      read(c, record);
      return true;
    }
  }

  public MiReadingRecord getReadingRecord(String sourceString) {
    MiReadingRecord record = new MiReadingRecord();
    record.setSourceString(sourceString);
    // Null, not a half-filled record, signals that no record exists for that source.
    return load(record) ? record : null;
  }

  public void insertOrUpdate(MiReadingRecord record) {
    ContentValues values = new ContentValues();
    values.put("sourceString", record.getSourceString());
    values.put("bookName", record.getBookName());
    values.put("chapterTitle", record.getChapterTitle());
    values.put("chapterIndex", record.getChapterIndex());
    values.put("contentIndex", record.getContentIndex());
    values.put("lastReadingTime", record.getLastReadingTime());
    // CONFLICT_REPLACE deletes the old row with the same sourceString and inserts this one, so
    // every column is overwritten, including ones the record left unset.
    db().insertWithOnConflict("records", null, values, SQLiteDatabase.CONFLICT_REPLACE);
  }

  public void delete(String sourceString) {
    db().delete("records", "sourceString = ?", new String[] {sourceString});
  }

  /** Every record, most recently read first. */
  public List<MiReadingRecord> getReadingRecords() {
    List<MiReadingRecord> records = new ArrayList<>();
    // Sorted newest first by lastReadingTime; rows with equal times come back in no defined order.
    try (Cursor c = db().rawQuery("SELECT * FROM records ORDER BY lastReadingTime DESC", null)) {
      while (c.moveToNext()) {
        MiReadingRecord record = new MiReadingRecord();
        read(c, record);
        records.add(record);
      }
    }
    return records;
  }

  private static void read(Cursor c, MiReadingRecord record) {
    // getColumnIndexOrThrow throws if a column is missing, so every query passed here must select
    // all six columns; both callers use SELECT *.
    record.setSourceString(c.getString(c.getColumnIndexOrThrow("sourceString")));
    record.setBookName(c.getString(c.getColumnIndexOrThrow("bookName")));
    record.setChapterTitle(c.getString(c.getColumnIndexOrThrow("chapterTitle")));
    record.setChapterIndex(c.getInt(c.getColumnIndexOrThrow("chapterIndex")));
    record.setContentIndex(c.getInt(c.getColumnIndexOrThrow("contentIndex")));
    record.setLastReadingTime(c.getLong(c.getColumnIndexOrThrow("lastReadingTime")));
  }
}
