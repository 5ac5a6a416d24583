/*
 * Builds a GET to the app wall's mina/list method, adding versionCode to the query when it is set.
 */
package com.lordarex.appwall.request;

import com.lordarex.libcomm.http.requests.BaseUrlProvider;
import com.lordarex.libcomm.http.requests.HttpGetParams;
import com.lordarex.libcomm.http.requests.annotations.GetParam;

/**
 * The request for the mini-program tasks offered to this version of the app.
 */
public class MinaListParams extends HttpGetParams {
  /**
   * Boxed, so an unset value stays null and is left out of the query. With 120 set, the address
   * ends in mina/list?versionCode=120.
   */
  @GetParam
  private Integer versionCode;

  public MinaListParams() {
    super(new BaseUrlProvider() {
      @Override
      public String getBaseUrl() {
        return "https://appwall.bookapp.example/";
      }
    });
  }

  public void setVersionCode(Integer versionCode) {
    this.versionCode = versionCode;
  }

  @Override
  public String getRequestMethod() {
    return "mina/list";
  }
}
