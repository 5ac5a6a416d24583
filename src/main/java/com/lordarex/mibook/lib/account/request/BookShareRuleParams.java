/*
 * Builds a GET for a static page on the account server, carrying no query fields of its own.
 */
package com.lordarex.mibook.lib.account.request;

import com.lordarex.libcomm.http.requests.HttpGetParams;

/** The address of the sales rules page ("how to earn"). */
public class BookShareRuleParams extends HttpGetParams {
  public BookShareRuleParams() {
    super(new AccountUrlProvider());
  }

  @Override
  public String getRequestMethod() {
    return "book_share_rule.html";
  }
}
