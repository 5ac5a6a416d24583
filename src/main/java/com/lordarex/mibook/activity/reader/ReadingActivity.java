package com.lordarex.mibook.activity.reader;

import android.app.Activity;
import android.content.Intent;

import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.core.base.activity.MiActivityBase;
import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.lib.model.data.abs.Book;

/** The reader (smallest form; the shelf issue owns this screen). */
public class ReadingActivity extends MiActivityBase {
  public static final String INTENT_SOURCE_NAME = "SourceName";
  public static final String INTENT_SOURCE_ID = "SourceId";

  /** Opens the reader on {@code book} (kept by the shelf's book store first). */
  public static void startReading(Activity activity, MiBook miBook, Book book) {
    MiConfigSingleton.getInstance().bookManager.saveBook(book);
    Intent intent = new Intent(activity, ReadingActivity.class);
    intent.putExtra(INTENT_SOURCE_NAME, book.getSourceName());
    intent.putExtra(INTENT_SOURCE_ID, book.getSourceId());
    activity.startActivity(intent);
  }
}
