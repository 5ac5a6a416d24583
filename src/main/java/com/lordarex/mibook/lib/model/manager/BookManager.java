package com.lordarex.mibook.lib.model.manager;

import android.app.Activity;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.application.AppConstants;
import com.lordarex.mibook.data.book.Comment;
import com.lordarex.mibook.data.book.MiBookCommentItemList;
import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.request.CommentParams;
import com.lordarex.mibook.lib.model.task.CommentTask;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** The shelf and the books' comments (smallest form; the shelf issue owns this class). */
public class BookManager {
  private final Map<String, MiBook> miBooks = new HashMap<>();
  private final Map<String, Book> books = new HashMap<>();
  private final Map<String, MiBook> bookrack = new LinkedHashMap<>();

  public MiBook getMiBookById(String bookId) {
    return miBooks.get(bookId);
  }

  public void saveMiBook(MiBook miBook) {
    miBooks.put(miBook.getBookId(), miBook);
  }

  public void saveBook(Book book) {
    books.put(book.getSourceString(), book);
  }

  public void addToBookrack(MiBook miBook, Book book) {
    miBook.setSourceString(book.getSourceString());
    saveMiBook(miBook);
    bookrack.put(miBook.getBookId(), miBook);
  }

  public MiBook getBookrackItem(String bookId) {
    return bookrack.get(bookId);
  }

  /** The signed-in user's comment on the book named {@code bookName} by {@code author} (null: none). */
  public void getMyComment(Activity activity, String bookName, String author,
      final AppConstants.MyCommentCallback callback) {
    CommentParams params = new CommentParams("my_comment");
    params.setBook(bookName, author);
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
}
