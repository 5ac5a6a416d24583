/*
 * Extends HttpTask directly rather than MiAuthTask, so it gets no list wrapping and no forwarding
 * to onErrorResult; the answer is parsed as an AppTask.
 */
package com.lordarex.mibook.lib.account.task;

import com.lordarex.apptask.data.AppTask;
import com.lordarex.libcomm.http.task.HttpTask;
import com.lordarex.mibook.lib.account.request.SearchRecommendParams;

/** The search recommendation (typed form), an {@link AppTask} or null. */
public abstract class SearchAppsTask extends HttpTask<SearchRecommendParams, AppTask> {
  public SearchAppsTask() {
    super(SearchRecommendParams.class, AppTask.class);
  }
}
