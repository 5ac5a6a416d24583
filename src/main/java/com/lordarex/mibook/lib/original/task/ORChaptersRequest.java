/*
 * Binds the chapters request to its params type and its answer type; the class is abstract, so
 * each caller subclasses it to handle the result.
 */
package com.lordarex.mibook.lib.original.task;

import com.lordarex.libcomm.http.task.HttpTask;
import com.lordarex.mibook.lib.original.request.CPORBooksChaptersParams;
import com.lordarex.mibook.lib.original.response.CPORBookChaptersList;

/** Fetches a page of an original book's chapters; the data is a {@link CPORBookChaptersList}. */
public abstract class ORChaptersRequest extends HttpTask<CPORBooksChaptersParams, Object> {
  public ORChaptersRequest() {
    super(CPORBooksChaptersParams.class, CPORBookChaptersList.class);
  }
}
