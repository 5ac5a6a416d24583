package com.lordarex.mibook.lib.account.task;

import android.content.Context;

import com.lordarex.libcomm.http.requests.HttpGetParams;

import java.lang.reflect.Type;

/** A request of the signed-in user made from a manager (a context, not a screen): a MiAuthTask. */
public abstract class AccountHttpTask<P extends HttpGetParams, D> extends MiAuthTask<P, D> {
  public AccountHttpTask(Class<P> paramsClass, Type dataType, Context context) {
    super(paramsClass, dataType, context);
  }
}
