/*
 * Adds the channel number to the signed-in user's uid and token; gender stays null until setGender
 * is called.
 */
package com.lordarex.mibook.lib.account.request;

import com.lordarex.libcomm.http.requests.annotations.GetParam;

/** Params of the sales ranking of one channel (1 boys, 2 girls). */
public class SaleRankParams extends MiAuthParams {
  @GetParam
  private Integer gender;

  @Override
  public String getRequestMethod() {
    return "sale_rank";
  }

  public void setGender(int gender) {
    this.gender = gender;
  }
}
