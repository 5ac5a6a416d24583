/*
 * Two book-search mode values and two callback interfaces for loading a book's comments. Each
 * callback first gets a loading signal, then either the data or an ErrorResult.
 */
package com.lordarex.mibook.application;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.data.book.Comment;
import com.lordarex.mibook.data.book.MiBookCommentItemList;

/** The app's constants and shared callbacks. */
public class AppConstants {
  /** Book search mode: every book whose title or author contains the keyword. */
  public static final int SEARCH_SOURCE = 0;
  /** Book search mode: titles and authors starting with the typed text. */
  public static final int SUGGESTION_SEARCH_MODE = 1;

  /** The signed-in user's own comment on a book. */
  public interface MyCommentCallback {
    /**
     * toShowProgress tells the implementer whether this load should display a progress indicator.
     */
    void onCommentLoading(boolean toShowProgress);

    void onCommentLoaded(Comment comment);

    void onCommentError(ErrorResult error);
  }

  /** A book's comments with their summed scores. */
  public interface CommentSummaryCallback {
    void onSummaryLoading(boolean toShowProgress);

    void onSummaryLoaded(MiBookCommentItemList summary);

    void onSummaryError(ErrorResult error);
  }
}
