/*
 * Fetches hot search keywords for the caller by running an HTTP task on one shared background
 * thread and waiting at most three seconds. A static page counter advances on every call, so
 * successive calls ask for pages 0, 1, 2 and so on.
 */
package com.lordarex.mibook.application;

import com.google.gson.reflect.TypeToken;
import com.lordarex.libcomm.http.task.HttpTask;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.model.request.HotWordsParams;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** The hot keywords from the search server; each call gives the next page of them. */
public class KeywordSource {
  private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
  private static int page = 0;

  /** The next page of hot keywords (empty when the server can't be reached within 3 s). */
  public static List<String> getHotKeywords() {
    final List<String> keywords = new ArrayList<>();
    final HttpTask<HotWordsParams, List<String>> task = new HttpTask<HotWordsParams, List<String>>(
        HotWordsParams.class, new TypeToken<List<String>>() {}.getType()) {
      @Override
      public void onDataReceived(List<String> data) {
        keywords.addAll(data);
      }

      @Override
      public void onResultError(ErrorResult errorResult) {
      }
    };
    // The page advances even when the request then fails or times out.
    task.getParams().setPage(page++);
    try {
      // A timeout, an interruption or a task exception all give an empty list. A server error
      // simply leaves keywords empty.
      EXECUTOR.submit(task::executeBlocking).get(3, TimeUnit.SECONDS);
    } catch (Exception e) {
      return new ArrayList<>();
    }
    return keywords;
  }
}
