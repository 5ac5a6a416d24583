/*
 * Params for the withdraw_list request, with two optional filters: mine and type.
 */
package com.lordarex.mibook.lib.account.request.auth;

import com.lordarex.libcomm.http.requests.annotations.GetParam;
import com.lordarex.mibook.lib.account.request.MiAuthParams;

/** Params of the withdrawals list: everyone's, or only the user's of one kind. */
public class GetWithdrawListParams extends MiAuthParams {
  /**
   * Unlike in its siblings, the setters take boxed values, so a caller can pass null to leave a
   * filter unset.
   */
  @GetParam
  private Boolean mine;

  /**
   * Boxed like mine; it stays null if setType is never called.
   */
  @GetParam
  private Integer type;

  @Override
  public String getRequestMethod() {
    return "withdraw_list";
  }

  public void setMine(Boolean mine) {
    this.mine = mine;
  }

  public void setType(Integer type) {
    this.type = type;
  }
}
