/*
 * Sends keywords and channel as query fields to the search server's recommend method; both stay
 * null until their setters run.
 */
package com.lordarex.mibook.lib.account.request;

import com.lordarex.libcomm.http.requests.HttpGetParams;
import com.lordarex.libcomm.http.requests.annotations.GetParam;
import com.lordarex.mibook.lib.model.request.SearchUrlProvider;

/** The recommendation shown above the results of a keyword search. */
public class SearchRecommendParams extends HttpGetParams {
  @GetParam
  private String keywords;
  @GetParam
  private Integer ctype;

  public SearchRecommendParams() {
    super(new SearchUrlProvider());
  }

  @Override
  public String getRequestMethod() {
    return "search/recommend";
  }

  public void setKeywords(String keywords) {
    this.keywords = keywords;
  }

  /**
   * The int is boxed into the Integer field, so once set it is never null.
   */
  public void setCtype(int ctype) {
    this.ctype = ctype;
  }
}
