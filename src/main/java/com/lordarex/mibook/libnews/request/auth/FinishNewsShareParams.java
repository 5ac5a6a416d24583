/*
 * Same fields as the reading claim; only the request method, finish_news_share, differs.
 */
package com.lordarex.mibook.libnews.request.auth;

/** Claims the reward for sharing a news article. */
public class FinishNewsShareParams extends FinishNewsParams {
  @Override
  public String getRequestMethod() {
    return "finish_news_share";
  }
}
