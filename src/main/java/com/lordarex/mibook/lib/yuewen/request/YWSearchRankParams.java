/*
 * Request for one search-rank page; unlike the yw params it extends HttpGetParams directly and
 * passes a SearchUrlProvider to the base.
 */
package com.lordarex.mibook.lib.yuewen.request;

import com.lordarex.libcomm.http.requests.HttpGetParams;
import com.lordarex.libcomm.http.requests.annotations.GetParam;
import com.lordarex.mibook.lib.model.request.SearchUrlProvider;

/** One page of the search rank: the keywords by search count. */
public class YWSearchRankParams extends HttpGetParams {
  @GetParam
  private Integer page;
  @GetParam
  private Integer ctype;

  public YWSearchRankParams() {
    super(new SearchUrlProvider());
  }

  @Override
  public String getRequestMethod() {
    return "search/rank";
  }

  /**
   * The setters take int while the fields are Integer, so a field is null only until its setter
   * runs.
   */
  public void setPage(int page) {
    this.page = page;
  }

  public void setCtype(int ctype) {
    this.ctype = ctype;
  }
}
