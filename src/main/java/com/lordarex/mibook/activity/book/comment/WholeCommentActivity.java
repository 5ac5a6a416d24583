/*
 * Asks the book manager for the comment summary of one book and lists each comment as a text row
 * of nickname, stars and content, with a count above the list. start builds the intent with the
 * book name, author and reader flag, and onCreate reads the name and author back. A failure puts
 * the error message in the summary line and leaves the list without an adapter.
 */
package com.lordarex.mibook.activity.book.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.R;
import com.lordarex.mibook.application.AppConstants;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.core.base.activity.MiActivityBase;
import com.lordarex.mibook.data.book.Comment;
import com.lordarex.mibook.data.book.MiBookCommentItemList;

import java.util.ArrayList;
import java.util.List;

/** All the comments on one book (extras BookName and intent_author), newest first. */
public class WholeCommentActivity extends MiActivityBase {

  /** Opens the comments on the book; {@code fromReading} tells that the reader opened them. */
  public static void start(Activity activity, String bookName, String author, boolean fromReading) {
    Intent intent = new Intent(activity, WholeCommentActivity.class);
    intent.putExtra("BookName", bookName);
    intent.putExtra("intent_author", author);
    intent.putExtra("FromReading", fromReading);
    activity.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_whole_comment);
    setBackable(true);
    final TextView summaryView = findViewById(R.id.whole_comment_summary);
    final ListView listView = findViewById(R.id.whole_comment_list);
    MiConfigSingleton.getInstance().bookManager.getCommentSummary(getStringExtra("BookName"),
        getStringExtra("intent_author"), new AppConstants.CommentSummaryCallback() {
          @Override
          public void onSummaryLoading(boolean toShowProgress) {
          }

          @Override
          public void onSummaryLoaded(MiBookCommentItemList summary) {
            List<String> rows = new ArrayList<>();
            // A null comment list yields no rows, so the count shows 0.
            if (summary.getComments() != null) {
              for (Comment comment : summary.getComments()) {
                // The score is divided by 20 to give stars, the same twenty points per star used
                // when posting.
                rows.add(comment.getNickname() + "  " + comment.getScore() / 20 + "星\n"
                    + comment.getContent());
              }
            }
            // The count is the number of rows built from this summary.
            summaryView.setText(getString(R.string.whole_comment_count, rows.size()));
            // Each load sets a fresh adapter over the new rows.
            listView.setAdapter(new ArrayAdapter<>(WholeCommentActivity.this,
                android.R.layout.simple_list_item_1, rows));
          }

          @Override
          public void onSummaryError(ErrorResult error) {
            summaryView.setText(error.getErrorMsg());
          }
        });
  }
}
