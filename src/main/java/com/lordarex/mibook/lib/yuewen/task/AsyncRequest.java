/*
 * Binds the search-rank params to the TYSearchRankList answer class; the class is abstract, so
 * each caller subclasses it to handle the page.
 */
package com.lordarex.mibook.lib.yuewen.task;

import com.lordarex.libcomm.http.task.HttpTask;
import com.lordarex.mibook.lib.yuewen.request.YWSearchRankParams;
import com.lordarex.mibook.lib.yuewen.response.TYSearchRankList;

/** The search rank request: {@link YWSearchRankParams}, answered with a {@link TYSearchRankList}. */
public abstract class AsyncRequest extends HttpTask<YWSearchRankParams, Object> {
  public AsyncRequest() {
    super(YWSearchRankParams.class, TYSearchRankList.class);
  }
}
