package com.lordarex.mibook.utils;

import android.app.Activity;

import com.lordarex.mibook.activity.reader.ReadingActivity;
import com.lordarex.mibook.lib.model.data.abs.Book;

/** Opens books in the reader. */
public class BookOpener {
  /** Opens {@code book} in the reader, read from its source. */
  public static void openBook(Activity activity, Book book) {
    ReadingActivity.startReading(activity, book.buildMibook(), book);
  }
}
