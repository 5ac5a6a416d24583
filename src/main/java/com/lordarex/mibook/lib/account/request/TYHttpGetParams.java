/*
 * Base for request params sent to one fixed server. The constructor passes the shared URL_PROVIDER
 * up to HttpGetParams, so every subclass gets the same base address.
 */
package com.lordarex.mibook.lib.account.request;

import com.lordarex.libcomm.http.requests.BaseUrlProvider;
import com.lordarex.libcomm.http.requests.HttpGetParams;

/** Params of a request to the book-mall server. */
public abstract class TYHttpGetParams extends HttpGetParams {
  /** The book-mall server's address. */
  public static final BaseUrlProvider URL_PROVIDER = new BaseUrlProvider() {
    @Override
    public String getBaseUrl() {
      return "https://bookmall.service.example/";
    }
  };

  public TYHttpGetParams() {
    super(URL_PROVIDER);
  }
}
