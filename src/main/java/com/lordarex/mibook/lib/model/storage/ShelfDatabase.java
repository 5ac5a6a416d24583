/*
 * Opens the shelf SQLite file at version 1 and creates its four tables the first time it is
 * opened. getInstance keeps a single helper, tied to the application context.
 */
package com.lordarex.mibook.lib.model.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The shelf's local database: shelf items, source books, shelf rows and reading records.
 */
public class ShelfDatabase extends SQLiteOpenHelper {
  private static ShelfDatabase instance;

  public static synchronized ShelfDatabase getInstance(Context context) {
    // When the application context differs from the one the helper holds, the old helper is closed
    // and replaced, so at most one stays open.
    if (instance == null || instance.context != context.getApplicationContext()) {
      if (instance != null) {
        instance.close();
      }
      // Holding the application context rather than the caller's context keeps an activity from
      // being held after it ends.
      instance = new ShelfDatabase(context.getApplicationContext());
    }
    return instance;
  }

  private final Context context;

  private ShelfDatabase(Context context) {
    super(context, "mibook_shelf.db", null, 1);
    this.context = context;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // books and records are keyed by sourceString and hold one row per source; mibooks and shelf
    // are keyed by bookId.
    db.execSQL("CREATE TABLE mibooks (bookId TEXT PRIMARY KEY, bookName TEXT, url TEXT,"
        + " sourceString TEXT)");
    db.execSQL("CREATE TABLE books (sourceString TEXT PRIMARY KEY, bookClass TEXT, json TEXT)");
    db.execSQL("CREATE TABLE shelf (bookId TEXT PRIMARY KEY, category TEXT, tag TEXT,"
        + " addedOn INTEGER)");
    db.execSQL("CREATE TABLE records (sourceString TEXT PRIMARY KEY, bookName TEXT,"
        + " chapterTitle TEXT, chapterIndex INTEGER, contentIndex INTEGER, lastReadingTime INTEGER)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }
}
