/*
 * Binds the books-list request to CPORBooksListParams and the answer class CPORBooksList; the
 * class is abstract, so each caller subclasses it to receive the page.
 */
package com.lordarex.mibook.lib.original.task;

import com.lordarex.libcomm.http.task.HttpTask;
import com.lordarex.mibook.lib.original.request.CPORBooksListParams;
import com.lordarex.mibook.lib.original.response.CPORBooksList;

/** Fetches a page of the original books list; the data is a {@link CPORBooksList}. */
public abstract class OriginalBooksTask extends HttpTask<CPORBooksListParams, Object> {
  public OriginalBooksTask() {
    super(CPORBooksListParams.class, CPORBooksList.class);
  }
}
