/*
 * Params for withdraw_commission: a WeChat app id, a real name and an amount, each set through its
 * own setter.
 */
package com.lordarex.mibook.lib.account.request.auth;

import com.lordarex.libcomm.http.requests.annotations.GetParam;
import com.lordarex.mibook.lib.account.request.MiAuthParams;

/** Params of the account request "withdraw_commission". */
public class WithdrawCommissionParams extends MiAuthParams {
  @GetParam
  private String wx_appid;

  @GetParam
  private String realname;

  /**
   * Boxed, so it stays null until setMoney runs, although the setter takes an int.
   */
  @GetParam
  private Integer money;

  @Override
  public String getRequestMethod() {
    return "withdraw_commission";
  }

  public void setWx_appid(String wx_appid) {
    this.wx_appid = wx_appid;
  }

  public void setRealname(String realname) {
    this.realname = realname;
  }

  public void setMoney(int money) {
    this.money = money;
  }
}
