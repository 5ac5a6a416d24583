/*
 * Sets the original-books list layout as the screen's content and turns on back navigation through
 * the base activity's setBackable.
 */
package com.lordarex.mibook.activity.book.orbook;

import android.os.Bundle;

import com.lordarex.mibook.R;
import com.lordarex.mibook.core.base.activity.MiActivityBase;

/** The original books list: holds {@code CPORBookListFragment}. */
public class CPORBooksListActivity extends MiActivityBase {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_orbooks_list);
    setBackable(true);
  }
}
