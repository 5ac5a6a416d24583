/*
 * Gives the fixed base address that the account request params build their URLs on.
 */
package com.lordarex.mibook.lib.account.request;

import com.lordarex.libcomm.http.requests.BaseUrlProvider;

/** The account server's address. */
public class AccountUrlProvider extends BaseUrlProvider {
  @Override
  public String getBaseUrl() {
    return "https://account.bookapp.example/";
  }
}
