/*
 * Fills a comment form from intent extras. On the post button it checks the form, converts the
 * stars to a 0–100 score and sends it with a CommentTask. The button is disabled while the request
 * runs. Success returns RESULT_OK and closes the screen, while an error re-enables the button and
 * shows the message.
 */
package com.lordarex.mibook.activity.book.comment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libsupport.StringUtils;
import com.lordarex.mibook.R;
import com.lordarex.mibook.core.base.activity.MiActivityBase;
import com.lordarex.mibook.data.book.Comment;
import com.lordarex.mibook.lib.model.request.PostCommentParams;
import com.lordarex.mibook.lib.model.task.CommentTask;

/**
 * Posts the signed-in user's comment on a book (extras BookName, intent_author; the earlier
 * commentScore, 0 to 100, and commentContent fill the form): five stars, twenty points each.
 */
public class PostCommentActivity extends MiActivityBase {
  private String bookName;
  private String author;
  private RatingBar ratingBar;
  private EditText contentView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_post_comment);
    setBackable(true);
    bookName = getStringExtra("BookName");
    author = getStringExtra("intent_author");
    ((TextView) findViewById(R.id.post_comment_book)).setText(bookName);
    ratingBar = findViewById(R.id.post_comment_rating);
    // Converts the score to stars, e.g. 70 / 20f gives 3.5 stars; a missing score gives 0.
    ratingBar.setRating(getIntent().getIntExtra("commentScore", 0) / 20f);
    contentView = findViewById(R.id.post_comment_content);
    contentView.setText(getStringExtra("commentContent"));
  }

  public void onPostClick(View view) {
    // The text is trimmed first, so a comment of only spaces counts as empty, and the trimmed text
    // is what gets sent.
    String content = contentView.getText().toString().trim();
    // Anything under one star counts as no score, so a half-star rating is rejected.
    if (ratingBar.getRating() < 1) {
      showMsg(getString(R.string.post_comment_need_score));
      return;
    }
    if (StringUtils.isEmpty(content)) {
      showMsg(getString(R.string.post_comment_need_content));
      return;
    }
    PostCommentParams params = new PostCommentParams();
    params.setBook(bookName, author);
    // Converts stars back to points with rounding: 3.5 stars becomes 70 and 4 stars becomes 80.
    params.setScore(Math.round(ratingBar.getRating() * 20));
    params.setContent(content);
    // Disabling the button blocks a second post while this one is in flight.
    view.setEnabled(false);
    new CommentTask<PostCommentParams, Comment>(params, Comment.class) {
      @Override
      public void onDataReceived(Comment comment) {
        showMsg(getString(R.string.post_comment_done));
        setResult(RESULT_OK);
        finish();
      }

      @Override
      public void onResultError(ErrorResult errorResult) {
        // The button is re-enabled only on error; on success the screen finishes instead.
        view.setEnabled(true);
        showMsg(errorResult.getErrorMsg());
      }
    }.executeParallel();
  }
}
