package com.lordarex.mibook.utils;

import android.app.Activity;
import android.content.Intent;

import com.lordarex.mibook.lib.model.data.abs.Book;

/** Opens books in the reader. */
public class BookOpener {
  /** Opens {@code book} in the reader, read from its source. */
  public static void openBook(Activity activity, Book book) {
    Intent intent = new Intent().setClassName(activity,
        "com.lordarex.mibook.activity.reader.ReadingActivity");
    intent.putExtra("SourceName", book.getSourceName());
    intent.putExtra("SourceId", book.getSourceId());
    activity.startActivity(intent);
  }
}
