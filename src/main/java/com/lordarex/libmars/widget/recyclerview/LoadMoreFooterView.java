/*
 * A footer text view whose status decides its visibility and message: GONE hides it, and the other
 * three show it with a matching string. IRecyclerView checks canLoadMore before asking for a page
 * and moves LOADING to GONE when rows arrive.
 */
package com.lordarex.libmars.widget.recyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordarex.mibook.R;

/** The footer of a paged list: hidden, loading, failed or at the end. */
public class LoadMoreFooterView extends TextView {
  public enum Status {
    GONE, LOADING, ERROR, THE_END
  }

  private Status status = Status.GONE;

  public LoadMoreFooterView(Context context) {
    super(context);
    setGravity(Gravity.CENTER);
    // 12 dp of padding, which is 24 px at density 2.
    int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
    setPadding(pad, pad, pad, pad);
    setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
        RecyclerView.LayoutParams.WRAP_CONTENT));
    setStatus(Status.GONE);
  }

  public Status getStatus() {
    return status;
  }

  public void setStatus(Status status) {
    this.status = status;
    // GONE keeps the previous text, which is unseen while hidden.
    setVisibility(status == Status.GONE ? View.GONE : View.VISIBLE);
    if (status == Status.LOADING) {
      setText(R.string.load_more_loading);
    } else if (status == Status.ERROR) {
      setText(R.string.load_more_error);
    } else if (status == Status.THE_END) {
      setText(R.string.load_more_end);
    }
  }

  /** A next page may be asked for: nothing is loading and the end is not reached. */
  public boolean canLoadMore() {
    // ERROR counts as loadable, so a later scroll to the end retries.
    return status == Status.GONE || status == Status.ERROR;
  }
}
