package com.lordarex.mibook.application;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.data.book.Comment;
import com.lordarex.mibook.data.book.MiBookCommentItemList;

/** The app's shared constants and callbacks. */
public class AppConstants {

  /** The signed-in user's own comment on a book. */
  public interface MyCommentCallback {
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
