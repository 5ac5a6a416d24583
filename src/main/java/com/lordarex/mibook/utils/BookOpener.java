/*
 * Routes a book to the right screen. Original books go to their introduction page by source id;
 * all others go to the reader with a shelf record built from the book. The class also builds a
 * plain-text share intent and checks whether a package is installed.
 */
package com.lordarex.mibook.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ImageView;

import com.lordarex.libsupport.StringUtils;
import com.lordarex.mibook.activity.book.orbook.ORBookIntroduction;
import com.lordarex.mibook.activity.reader.ReadingActivity;
import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.original.data.ORBook;

/** Opens, shares and reads books. */
public class BookOpener {

  /** Opens a book from a list: an original book's detail page, any other in the reader. */
  public static void openBook(Activity activity, Book book) {
    // The type check picks the screen, so this method never sends an ORBook to the reader.
    if (book instanceof ORBook) {
      Intent intent = new Intent(activity, ORBookIntroduction.class);
      intent.putExtra("BookId", book.getSourceId());
      activity.startActivity(intent);
    } else {
      ReadingActivity.startReading(activity, book.buildMibook(), book);
    }
  }

  /** Opens {@code book} (kept on the shelf as {@code miBook}) in the reader. */
  public static void openBook(Activity activity, MiBook miBook, Book book) {
    ReadingActivity.startReading(activity, miBook, book);
  }

  /** Shares the book's name, author and address through the system's share sheet. */
  public static void shareBook(Activity activity, ImageView cover, ORBook book) {
    // The name goes in book-title brackets, then the author and the address are each added after
    // one space only when not empty. A book named N with no author and address U gives "《N》 U".
    StringBuilder text = new StringBuilder("《").append(book.getBookName()).append("》");
    if (!StringUtils.isEmpty(book.getAuthor())) {
      text.append(' ').append(book.getAuthor());
    }
    if (!StringUtils.isEmpty(book.getSourceUrl())) {
      text.append(' ').append(book.getSourceUrl());
    }
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_SUBJECT, book.getBookName());
    intent.putExtra(Intent.EXTRA_TEXT, text.toString());
    // The chooser makes the system ask which app to share with, each time.
    activity.startActivity(Intent.createChooser(intent, "分享"));
  }

  /**
   * Asks the package manager for the package info and treats NameNotFoundException as not
   * installed; any other exception is passed up.
   */
  public static boolean isAppInstalled(Context context, String packageName) {
    try {
      context.getPackageManager().getPackageInfo(packageName, 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }
}
