/*
 * Keeps the shelf in three SQLite tables. mibooks holds shelf items by bookId. books holds each
 * source book as Gson JSON together with its class name, under its source string. shelf holds
 * bookId, addedOn, category and tag for what is actually on the shelf. Reads link them by hand: a
 * shelf row finds its item by bookId, and the item's source string finds its book. The other
 * methods wrap HTTP tasks for search, book details, comments and update checks, forwarding each
 * task's callbacks to the listener passed in.
 */
package com.lordarex.mibook.lib.model.manager;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.reflect.TypeToken;
import com.lordarex.libcomm.http.task.HttpTask;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.application.AppConstants;
import com.lordarex.mibook.data.book.Comment;
import com.lordarex.mibook.data.book.MiBookCommentItemList;
import com.lordarex.mibook.lib.model.callback.BookInfoCallback;
import com.lordarex.mibook.lib.model.callback.SearchBooksCallback;
import com.lordarex.mibook.lib.model.data.SourceBook;
import com.lordarex.mibook.data.book.listener.BookDetailListener;
import com.lordarex.mibook.lib.model.request.BookInfoParams;
import com.lordarex.mibook.lib.model.request.SourceBookParams;
import com.lordarex.mibook.lib.model.request.SourceSearchParams;
import com.lordarex.mibook.lib.model.request.CommentParams;
import com.lordarex.mibook.lib.model.request.SearchBooksParams;
import com.lordarex.mibook.lib.model.task.CommentTask;
import com.lordarex.mibook.logic.base.listener.BookSearchListener;
import com.lordarex.libcomm.utils.GsonUtils;
import com.lordarex.mibook.lib.model.data.BookStoreCategories;
import com.lordarex.mibook.lib.model.data.BookWrapper;
import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.lib.model.data.Source;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.provider.SourceProvider;
import com.lordarex.mibook.lib.model.storage.ReadingRecordStorage;
import com.lordarex.mibook.lib.model.storage.ShelfDatabase;
import com.maritan.libsupport.TagCounter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The bookshelf and the book sources: shelf items, the books read from each source, the shelf's
 * categories and tags, kept in the local shelf database.
 */
public class BookManager {
  private final Context context;
  /**
   * Created on first use and then reused, so callers holding the returned object see later
   * refreshes.
   */
  private BookStoreCategories categories;

  public BookManager(Context context) {
    this.context = context;
  }

  /**
   * The singleton is asked on every access rather than cached, so all methods share one writable
   * database.
   */
  private SQLiteDatabase db() {
    return ShelfDatabase.getInstance(context).getWritableDatabase();
  }

  // ---- shelf items

  public MiBook getMiBookById(String bookId) {
    // The query is parameterised, and try-with-resources closes the cursor even on the early
    // return.
    try (Cursor c = db().rawQuery("SELECT * FROM mibooks WHERE bookId = ?", new String[] {bookId})) {
      // A missing id gives null, which queryWrappers treats as a shelf row to skip.
      if (!c.moveToFirst()) {
        return null;
      }
      MiBook miBook = new MiBook();
      // getColumnIndexOrThrow makes a missing column fail loudly instead of reading the wrong one.
      miBook.setBookId(c.getString(c.getColumnIndexOrThrow("bookId")));
      miBook.setBookName(c.getString(c.getColumnIndexOrThrow("bookName")));
      miBook.setUrl(c.getString(c.getColumnIndexOrThrow("url")));
      miBook.setSourceString(c.getString(c.getColumnIndexOrThrow("sourceString")));
      return miBook;
    }
  }

  public void saveMiBook(MiBook miBook) {
    ContentValues values = new ContentValues();
    values.put("bookId", miBook.getBookId());
    values.put("bookName", miBook.getBookName());
    values.put("url", miBook.getUrl());
    values.put("sourceString", miBook.getSourceString());
    // CONFLICT_REPLACE swaps in this row when it clashes with an existing key, so saving the same
    // item again overwrites it instead of failing.
    db().insertWithOnConflict("mibooks", null, values, SQLiteDatabase.CONFLICT_REPLACE);
  }

  // ---- source books

  /** Keeps {@code book} (any Book class) under its source string. */
  public void saveBook(Book book) {
    // Without a source string there is no key to store under, so such a book is not saved.
    if (book == null || book.getSourceString() == null) {
      return;
    }
    ContentValues values = new ContentValues();
    values.put("sourceString", book.getSourceString());
    // The concrete class name is stored so getBook can rebuild the same subclass; the JSON alone
    // does not say which Book type to create.
    values.put("bookClass", book.getClass().getName());
    values.put("json", GsonUtils.getGson().toJson(book));
    db().insertWithOnConflict("books", null, values, SQLiteDatabase.CONFLICT_REPLACE);
  }

  public Book getBook(String sourceString) {
    if (sourceString == null) {
      return null;
    }
    try (Cursor c = db().rawQuery("SELECT bookClass, json FROM books WHERE sourceString = ?",
        new String[] {sourceString})) {
      if (!c.moveToFirst()) {
        return null;
      }
      // Column 0 is bookClass and column 1 is json, in the order of the select. An unknown class
      // name gives null instead of an exception.
      return (Book) GsonUtils.getGson().fromJson(c.getString(1), Class.forName(c.getString(0)));
    } catch (ClassNotFoundException e) {
      return null;
    }
  }

  public Book findBookBySource(SourceProvider source) {
    // Builds the same key that saveBook stored under.
    return getBook(Source.toSourceString(source.getSourceName(), source.getSourceId()));
  }

  // ---- the shelf

  /** Puts the book on the shelf, read from {@code book}'s source (replacing the one before). */
  public void addToBookrack(MiBook miBook, Book book) {
    // With a book, its copy is stored and the item is pointed at its source. Without one, as for a
    // web book, the item keeps whatever source string it had.
    if (book != null) {
      saveBook(book);
      miBook.setSourceString(book.getSourceString());
    }
    saveMiBook(miBook);
    ContentValues values = new ContentValues();
    values.put("bookId", miBook.getBookId());
    values.put("addedOn", System.currentTimeMillis());
    // When a row for the book already exists, CONFLICT_IGNORE keeps it. Re-adding a book therefore
    // refreshes mibooks and books but leaves its addedOn, category and tag as they were.
    db().insertWithOnConflict("shelf", null, values, SQLiteDatabase.CONFLICT_IGNORE);
  }

  /** The shelf's book of this id, or null when it is not on the shelf. */
  public BookWrapper getBookrackItem(String bookId) {
    // Reuses the list query with a filter and returns the first match.
    List<BookWrapper> wrappers = queryWrappers("WHERE s.bookId = ?", new String[] {bookId});
    return wrappers.isEmpty() ? null : wrappers.get(0);
  }

  /** Every book on the shelf, the latest added first. */
  public List<BookWrapper> getBookWrappers() {
    return queryWrappers("", null);
  }

  /**
   * where is pasted into the SQL, so callers pass a fixed clause with ? placeholders and put the
   * values in args. Each row then costs two more queries, one for the item and one for its book.
   */
  private List<BookWrapper> queryWrappers(String where, String[] args) {
    List<BookWrapper> wrappers = new ArrayList<>();
    try (Cursor c = db().rawQuery("SELECT s.bookId, s.category, s.tag FROM shelf s " + where
        + " ORDER BY s.addedOn DESC", args)) {
      while (c.moveToNext()) {
        MiBook miBook = getMiBookById(c.getString(0));
        // A shelf row whose mibooks entry is gone is dropped rather than returned half-filled.
        if (miBook == null) {
          continue;
        }
        // getBook gives null for a web book or for a missing or unloadable record, which leaves
        // wrapper.book null.
        BookWrapper wrapper = new BookWrapper(miBook, getBook(miBook.getSourceString()));
        wrapper.category = c.getString(1);
        wrapper.tag = c.getString(2);
        wrappers.add(wrapper);
      }
    }
    return wrappers;
  }

  // ---- update check (the bookshelf's update notifications)

  /** The books of {@code books} whose shelf id is not in {@code bookIds}. */
  public List<BookWrapper> excludeBooks(Set<String> bookIds, List<BookWrapper> books) {
    List<BookWrapper> left = new ArrayList<>();
    for (BookWrapper book : books) {
      // A null set excludes nothing; e.g. ids {x} over books x and y leave only y.
      if (bookIds == null || !bookIds.contains(book.mibook.getBookId())) {
        left.add(book);
      }
    }
    return left;
  }

  /**
   * Asks each book's source for its latest chapter (blocking: call it off the main thread) and
   * returns the first book whose latest chapter is not the one the shelf knows, its last chapter
   * brought up to date; null when none is. A book whose latest chapter the shelf never knew is
   * brought up to date without being reported.
   */
  public BookWrapper findUpdatedBook(List<BookWrapper> books) {
    for (BookWrapper wrapper : books) {
      if (wrapper.book == null || wrapper.book.getSourceName() == null) {
        continue;
      }
      // A one-slot array lets the anonymous callback hand out its result, since a captured local
      // must be effectively final.
      final SourceBook[] latest = new SourceBook[1];
      // The slot is read right after executeBlocking, which relies on the callback having run by
      // then. Errors are ignored and leave the slot null.
      new HttpTask<SourceBookParams, SourceBook>(new SourceBookParams(
          wrapper.book.getSourceName(), wrapper.book.getSourceId()), SourceBook.class) {
        @Override
        public void onDataReceived(SourceBook data) {
          latest[0] = data;
        }

        @Override
        public void onResultError(ErrorResult errorResult) {
        }
      }.executeBlocking();
      String known = wrapper.book.getLastChapter();
      // Skips books whose source returned nothing, returned no last chapter, or still has the
      // chapter already known.
      if (latest[0] == null || latest[0].getLastChapter() == null
          || latest[0].getLastChapter().equals(known)) {
        continue;
      }
      // The stored copy is updated before deciding whether to report it, so the next check
      // compares against the new chapter.
      wrapper.book.setLastChapter(latest[0].getLastChapter());
      saveBook(wrapper.book);
      // When the known chapter was null or empty, the new one is only recorded and the loop goes
      // on. E.g. known "" and latest "c9" just saves "c9", while known "c8" returns this book at
      // once and leaves later books unchecked.
      if (known != null && !known.isEmpty()) {
        return wrapper;
      }
    }
    return null;
  }

  // ---- categories and tags

  /** The shelf's categories: one object, brought up to date on each call and each change. */
  public BookStoreCategories getBookCategories() {
    // Categories come in the order of each one's earliest addedOn, and the LinkedHashMap keeps
    // that order.
    Map<String, Integer> counts = new LinkedHashMap<>();
    try (Cursor c = db().rawQuery(
        "SELECT category, COUNT(*) FROM shelf GROUP BY category ORDER BY MIN(addedOn)", null)) {
      while (c.moveToNext()) {
        // A null category arrives as a null key, which setCounts files under NO_CATEGORY.
        counts.put(c.getString(0), c.getInt(1));
      }
    }
    if (categories == null) {
      categories = new BookStoreCategories();
    }
    categories.setCounts(counts);
    return categories;
  }

  /** The tags in use, with the number of books under each. */
  public List<TagCounter.Entry> getTags() {
    List<TagCounter.Entry> tags = new ArrayList<>();
    // Books with no tag or an empty tag are left out, and the most-used tag comes first.
    try (Cursor c = db().rawQuery("SELECT tag, COUNT(*) FROM shelf WHERE tag IS NOT NULL"
        + " AND tag != '' GROUP BY tag ORDER BY COUNT(*) DESC", null)) {
      while (c.moveToNext()) {
        tags.add(new TagCounter.Entry(c.getString(0), c.getLong(1)));
      }
    }
    return tags;
  }

  public void setCategory(List<BookWrapper> books, String category) {
    for (BookWrapper book : books) {
      // Both the row and the in-memory wrapper change, so a list on screen stays in step without a
      // reload.
      updateShelf(book, "category", category);
      book.category = category;
    }
    // Refreshes the shared categories object so its counts reflect the move.
    getBookCategories();
  }

  public void setTag(List<BookWrapper> books, String tag) {
    // Unlike setCategory, nothing is refreshed afterwards; getTags reads the table anew on each
    // call.
    for (BookWrapper book : books) {
      updateShelf(book, "tag", tag);
      book.tag = tag;
    }
  }

  private void updateShelf(BookWrapper book, String column, String value) {
    ContentValues values = new ContentValues();
    values.put(column, value);
    // column goes straight into the update, so callers pass only shelf column names; every shelf
    // row with this bookId changes.
    db().update("shelf", values, "bookId = ?", new String[] {book.mibook.getBookId()});
  }

  /** Takes the books off the shelf; with {@code clearCache} their source book and reading record go too. */
  public void removeBooks(List<BookWrapper> books, boolean clearCache) {
    for (BookWrapper book : books) {
      String[] id = {book.mibook.getBookId()};
      // Both the shelf row and the item are removed, so queryWrappers and getBookrackItem no
      // longer find the book.
      db().delete("shelf", "bookId = ?", id);
      db().delete("mibooks", "bookId = ?", id);
      String sourceString = book.mibook.getSourceString();
      // Without clearCache the source book stays in books, so adding the same book again finds its
      // stored details.
      if (clearCache && sourceString != null) {
        db().delete("books", "sourceString = ?", new String[] {sourceString});
        ReadingRecordStorage.getInstance().delete(sourceString);
      }
    }
    // Refreshed once after the loop so the shared counts drop the removed books.
    getBookCategories();
  }

  // ---- search

  private static final Type SOURCE_BOOKS = new TypeToken<List<SourceBook>>() {}.getType();

  /**
   * Page {@code page} of the books whose title or author contains {@code keyword}
   * ({@link AppConstants#SEARCH_SOURCE}), or the titles and authors starting with it
   * ({@link AppConstants#SUGGESTION_SEARCH_MODE}).
   */
  public void searchBooks(String keyword, int page, int mode, final SearchBooksCallback callback) {
    // The reply is parsed as SourceBook items through SOURCE_BOOKS and handed over typed as a list
    // of Book.
    HttpTask<SearchBooksParams, List<Book>> task =
        new HttpTask<SearchBooksParams, List<Book>>(SearchBooksParams.class, SOURCE_BOOKS) {
      @Override
      public void onDataReceived(List<Book> books) {
        callback.onBooksLoaded(books);
      }

      @Override
      public void onResultError(ErrorResult errorResult) {
        callback.onError(errorResult);
      }

      @Override
      protected void showLoading(boolean show) {
        callback.onLoading(show);
      }
    };
    // The parameters are set on the task's own params object after it is built and before
    // executeParallel sends them.
    task.getParams().setKeywords(keyword);
    task.getParams().setPage(page);
    task.getParams().setMode(mode);
    task.executeParallel();
  }

  /** Page {@code page} ({@code pageSize} books) of the books matching {@code keyword}. */
  public void searchBooks(String keyword, int page, int pageSize, final BookSearchListener listener) {
    // Same request as the callback overload, but with a page size instead of a mode, reporting to
    // a BookSearchListener.
    HttpTask<SearchBooksParams, List<Book>> task =
        new HttpTask<SearchBooksParams, List<Book>>(SearchBooksParams.class, SOURCE_BOOKS) {
      @Override
      public void onDataReceived(List<Book> books) {
        listener.onBooksLoaded(books);
      }

      @Override
      public void onResultError(ErrorResult errorResult) {
        listener.onResultError(errorResult);
      }

      @Override
      protected void showLoading(boolean show) {
        listener.onLoading(show);
      }
    };
    task.getParams().setKeywords(keyword);
    task.getParams().setPage(page);
    task.getParams().setPageSize(pageSize);
    task.executeParallel();
  }

  /** The full record of a book that a search found. */
  public void fetchBookInfo(Book book, final BookInfoCallback callback) {
    // Only the book's source name and id are sent.
    HttpTask<BookInfoParams, SourceBook> task =
        new HttpTask<BookInfoParams, SourceBook>(BookInfoParams.class, SourceBook.class) {
      @Override
      public void onDataReceived(SourceBook data) {
        callback.onSuccess(data);
      }

      @Override
      public void onResultError(ErrorResult errorResult) {
        callback.onError(errorResult);
      }

      @Override
      protected void showLoading(boolean show) {
        callback.onLoading(show);
      }
    };
    task.getParams().setSourceName(book.getSourceName());
    task.getParams().setSourceId(book.getSourceId());
    task.executeParallel();
  }

  // ---- comments

  /** The signed-in user's comment on the book named {@code bookName} by {@code author} (null: none). */
  public void getMyComment(Activity activity, String bookName, String author,
      final AppConstants.MyCommentCallback callback) {
    // The string picks the kind of comment request: "my_comment" here and "comments" in
    // getCommentSummary.
    CommentParams params = new CommentParams("my_comment");
    params.setBook(bookName, author);
    // The reply is parsed as a Comment, and the task's three outcomes map one to one onto the
    // callback.
    new CommentTask<CommentParams, Comment>(params, Comment.class) {
      @Override
      public void onDataReceived(Comment comment) {
        callback.onCommentLoaded(comment);
      }

      @Override
      public void onResultError(ErrorResult errorResult) {
        callback.onCommentError(errorResult);
      }

      @Override
      protected void showLoading(boolean show) {
        callback.onCommentLoading(show);
      }
    }.executeParallel();
  }

  /** The comments on the book named {@code bookName} by {@code author}, with their summed scores. */
  public void getCommentSummary(String bookName, String author,
      final AppConstants.CommentSummaryCallback callback) {
    CommentParams params = new CommentParams("comments");
    params.setBook(bookName, author);
    // The reply is parsed as a MiBookCommentItemList, and each task outcome goes to the matching
    // summary callback.
    new CommentTask<CommentParams, MiBookCommentItemList>(params, MiBookCommentItemList.class) {
      @Override
      public void onDataReceived(MiBookCommentItemList summary) {
        callback.onSummaryLoaded(summary);
      }

      @Override
      public void onResultError(ErrorResult errorResult) {
        callback.onSummaryError(errorResult);
      }

      @Override
      protected void showLoading(boolean show) {
        callback.onSummaryLoading(show);
      }
    }.executeParallel();
  }

  // ---- other sources of a book

  /** Every source's book of {@code book}'s name (one page); the listener gets one list throughout. */
  public void searchBooks(Book book, int page,
      final com.lordarex.mibook.core.base.listener.BookSearchListener listener) {
    // Searching is flagged before the task starts, and both outcomes clear it before reporting
    // anything else.
    listener.onSearchingChanged(true);
    new HttpTask<SourceSearchParams, List<Book>>(
        new SourceSearchParams(book.getBookName(), page), SOURCE_BOOKS) {
      @Override
      public void onDataReceived(List<Book> books) {
        listener.onSearchingChanged(false);
        listener.onSearchResult(books);
        listener.onSearchFinished(books);
      }

      @Override
      public void onResultError(ErrorResult errorResult) {
        listener.onSearchingChanged(false);
        listener.onSearchError(errorResult);
      }
    }.executeParallel();
  }

  /** Page {@code page} of every source's books named {@code bookName}. */
  public void searchBooks(String bookName, int searchSource, int page, String author,
      String category, final com.lordarex.mibook.data.book.listener.BookSearchListener listener) {
    // Sends the same SourceSearchParams request as the overload above, but reports loading,
    // results and errors to the data-package listener.
    new HttpTask<SourceSearchParams, List<Book>>(new SourceSearchParams(bookName, page), SOURCE_BOOKS) {
      @Override
      public void onDataReceived(List<Book> books) {
        listener.onResult(books);
      }

      @Override
      public void onResultError(ErrorResult errorResult) {
        listener.onError(errorResult);
      }

      @Override
      protected void showLoading(boolean show) {
        listener.onLoading(show);
      }
    }.executeParallel();
  }

  /** The book's details as its source has them now. */
  public void loadBookInfo(Book book, final BookDetailListener listener) {
    // Asks the source for the book by its source key and reports to a BookDetailListener.
    new HttpTask<SourceBookParams, SourceBook>(
        new SourceBookParams(book.getSourceName(), book.getSourceId()), SourceBook.class) {
      @Override
      public void onDataReceived(SourceBook data) {
        listener.onSuccess(data);
      }

      @Override
      public void onResultError(ErrorResult errorResult) {
        listener.onResultError(errorResult);
      }

      @Override
      protected void showLoading(boolean show) {
        listener.onLoading(show);
      }
    }.executeParallel();
  }

  /** Keeps the book on the shelf as its web page (its url), with no source book. */
  public void addWebBook(MiBook miBook) {
    // Passing no book skips saveBook, so only mibooks and shelf get rows, and the item keeps its
    // own source string.
    addToBookrack(miBook, null);
  }
}
