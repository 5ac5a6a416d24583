/*
 * Base for the account tasks. It keeps the data type so that parseData can turn a JSON array into
 * a private DataList of that type. onDataReceived then hands every answer on as a list: a DataList
 * whole, a single object as a list of one, and null as an empty list.
 */
package com.lordarex.mibook.lib.account.task;

import android.content.Context;

import com.google.gson.JsonElement;
import com.lordarex.libcomm.http.requests.HttpGetParams;
import com.lordarex.libcomm.http.task.HttpTask;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.utils.GsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A request of the signed-in user (its params carry uid and token, see MiAuthParams): the data
 * arrives typed in {@link #onDataReceived}, or as a list in {@link #onUDDataReceived}; errors
 * arrive in {@link #onResultError}, which hands them to {@link #onErrorResult}.
 */
public abstract class MiAuthTask<P extends HttpGetParams, D> extends HttpTask<P, D> {
  private final Context context;
  /**
   * Kept here because parseData parses each array element with it.
   */
  private final Type dataType;

  public MiAuthTask(Class<P> paramsClass, Type dataType, Context context) {
    super(paramsClass, dataType);
    this.dataType = dataType;
    this.context = context;
  }

  public Context getContext() {
    return context;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void onDataReceived(D data) {
    Object received = data;
    // The check is for DataList, not for List, so an array answer is told apart from a single
    // object even when D is itself a list type. For example, [a, b] gives two items and {a} gives
    // one.
    if (received instanceof DataList) {
      onUDDataReceived((List<D>) received);
    } else {
      onUDDataReceived(data == null ? Collections.<D>emptyList() : Collections.singletonList(data));
    }
  }

  /** The data as a list (an answer that is one object gives a list of one). */
  public void onUDDataReceived(List<D> data) {
  }

  @Override
  public void onResultError(ErrorResult errorResult) {
    onErrorResult(errorResult);
  }

  protected void onErrorResult(ErrorResult errorResult) {
  }

  @Override
  protected Object parseData(JsonElement data) {
    // Each element is parsed on its own, so an array of three objects gives a DataList of three;
    // null or non-array data goes to HttpTask instead.
    if (data != null && data.isJsonArray()) {
      DataList list = new DataList();
      for (JsonElement item : data.getAsJsonArray()) {
        list.add(GsonUtils.getGson().fromJson(item, dataType));
      }
      return list;
    }
    return super.parseData(data);
  }

  /** An answer that was a list. */
  private static class DataList extends ArrayList<Object> {
  }
}
