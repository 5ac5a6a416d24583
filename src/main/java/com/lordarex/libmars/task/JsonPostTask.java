/*
 * Adapts HttpTask's single-result callback into a list callback, so subclasses handle one shape of
 * data.
 */
package com.lordarex.libmars.task;

import android.content.Context;

import com.lordarex.libcomm.http.task.HttpTask;
import com.lordarex.libmars.comm.request.MTJsonPostParams;

import java.util.Collections;
import java.util.List;

/** Posts a JSON request and hands the answer's data on as a list of {@code T}. */
public abstract class JsonPostTask<T> extends HttpTask<MTJsonPostParams, T> {
  public JsonPostTask(Class<T> resultClass, Context context) {
    super(MTJsonPostParams.class, resultClass);
  }

  @Override
  public void onDataReceived(T data) {
    // A null result becomes an empty list and any other result a one-element list, so
    // onUDDataReceived never receives null.
    onUDDataReceived(data == null ? Collections.<T>emptyList() : Collections.singletonList(data));
  }

  public abstract void onUDDataReceived(List<T> data);
}
