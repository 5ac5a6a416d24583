/*
 * Abstract HTTP task for one news article; it hands HttpTask the params class and RPNewsItem as
 * the class the response is read into.
 */
package com.lordarex.libnews.task;

import com.lordarex.libcomm.http.task.HttpTask;
import com.lordarex.libnews.request.NewsItemParams;
import com.lordarex.libnews.response.RPNewsItem;

/** Fetches one news article; the data is an {@link RPNewsItem}. */
public abstract class MartianGetNewsItemTask extends HttpTask<NewsItemParams, Object> {
  public MartianGetNewsItemTask() {
    super(NewsItemParams.class, RPNewsItem.class);
  }
}
