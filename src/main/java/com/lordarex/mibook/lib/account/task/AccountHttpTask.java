package com.lordarex.mibook.lib.account.task;

import android.content.Context;

import com.lordarex.libcomm.http.requests.HttpGetParams;
import com.lordarex.libcomm.http.task.HttpTask;

import java.util.Collections;
import java.util.List;

/** A request made for the user: its answer's data handed on as a list of {@code R}. */
public abstract class AccountHttpTask<P extends HttpGetParams, R> extends HttpTask<P, R> {
  public AccountHttpTask(Class<P> paramsClass, Class<R> resultClass, Context context) {
    super(paramsClass, resultClass);
  }

  @Override
  public void onDataReceived(R data) {
    onUDDataReceived(data == null ? Collections.<R>emptyList() : Collections.singletonList(data));
  }

  public abstract void onUDDataReceived(List<R> data);
}
