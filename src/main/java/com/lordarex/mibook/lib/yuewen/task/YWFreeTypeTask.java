/*
 * Binds the fieldless YWFreeTypeParams to the YWFreeTypeList answer class; the class is abstract,
 * so each caller subclasses it to handle the free types.
 */
package com.lordarex.mibook.lib.yuewen.task;

import com.lordarex.libcomm.http.task.HttpTask;
import com.lordarex.mibook.lib.yuewen.request.YWFreeTypeParams;
import com.lordarex.mibook.lib.yuewen.response.YWFreeTypeList;

/** Fetches the free types and their categories; the data is a {@link YWFreeTypeList}. */
public abstract class YWFreeTypeTask extends HttpTask<YWFreeTypeParams, Object> {
  public YWFreeTypeTask() {
    super(YWFreeTypeParams.class, YWFreeTypeList.class);
  }
}
