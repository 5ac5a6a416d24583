/*
 * Binds the detail request to ORBookParams as its parameter class and ORBook as the type the
 * answer is read into; subclasses supply the result handling.
 */
package com.lordarex.mibook.lib.original.http.task;

import com.lordarex.libcomm.http.task.HttpTask;
import com.lordarex.mibook.lib.original.data.ORBook;
import com.lordarex.mibook.lib.original.http.request.ORBookParams;

/** Fetches an original book's detail; the data is an {@link ORBook}. */
public abstract class ORBookDetailRequest extends HttpTask<ORBookParams, Object> {
  public ORBookDetailRequest() {
    super(ORBookParams.class, ORBook.class);
  }
}
