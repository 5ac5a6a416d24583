/*
 * Reuses all the FinishNewsParams fields; only the request method name, finish_news_reading,
 * differs.
 */
package com.lordarex.mibook.libnews.request.auth;

/** Claims the reward for reading a news article. */
public class FinishNewsReadingParams extends FinishNewsParams {
  @Override
  public String getRequestMethod() {
    return "finish_news_reading";
  }
}
