/*
 * Narrows HttpTask to requests whose parameters are CommentParams, passing the parameters and the
 * expected data type straight to it.
 */
package com.lordarex.mibook.lib.model.task;

import com.lordarex.libcomm.http.task.HttpTask;
import com.lordarex.mibook.lib.model.request.CommentParams;

import java.lang.reflect.Type;

/** A request of the comment server; the data arrives as {@code D}. */
public abstract class CommentTask<P extends CommentParams, D> extends HttpTask<P, D> {
  public CommentTask(P params, Type dataType) {
    super(params, dataType);
  }
}
