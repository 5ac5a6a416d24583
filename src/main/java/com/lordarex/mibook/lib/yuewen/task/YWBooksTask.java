/*
 * Binds YWBooksParams to the YWBookList answer; here the result type parameter is YWBookList
 * itself, and callers subclass the task to handle the page.
 */
package com.lordarex.mibook.lib.yuewen.task;

import com.lordarex.libcomm.http.task.HttpTask;
import com.lordarex.mibook.lib.yuewen.request.YWBooksParams;
import com.lordarex.mibook.lib.yuewen.response.YWBookList;

/** Fetches one page of a book-store list. */
public abstract class YWBooksTask extends HttpTask<YWBooksParams, YWBookList> {
  public YWBooksTask() {
    super(YWBooksParams.class, YWBookList.class);
  }
}
