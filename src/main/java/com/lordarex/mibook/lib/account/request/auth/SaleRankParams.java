package com.lordarex.mibook.lib.account.request.auth;

import com.lordarex.libcomm.http.requests.annotations.GetParam;
import com.lordarex.mibook.lib.account.request.MiAuthParams;

/** Params of the account request "sale_rank": the books that earned the most commission for one channel. */
public class SaleRankParams extends MiAuthParams {
  @GetParam
  private Integer saleType;

  @Override
  public String getRequestMethod() {
    return "sale_rank";
  }

  public void setSaleType(int saleType) {
    this.saleType = saleType;
  }
}
