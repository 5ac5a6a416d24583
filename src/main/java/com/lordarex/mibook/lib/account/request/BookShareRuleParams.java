package com.lordarex.mibook.lib.account.request;

import com.lordarex.libcomm.http.requests.HttpGetParams;

/** The address of the book-sharing rules page ("how to earn") on the account server. */
public class BookShareRuleParams extends HttpGetParams {
  public BookShareRuleParams() {
    super(new AccountUrlProvider());
  }

  @Override
  public String getRequestMethod() {
    return "share_rule.html";
  }
}
