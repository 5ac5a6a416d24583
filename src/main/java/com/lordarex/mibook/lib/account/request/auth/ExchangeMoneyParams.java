/*
 * Params for trading coins for money under exchange_money: the coins given and the money expected,
 * each set through an int setter.
 */
package com.lordarex.mibook.lib.account.request.auth;

import com.lordarex.libcomm.http.requests.annotations.GetParam;
import com.lordarex.mibook.lib.account.request.MiAuthParams;

/** Params of the account request "exchange_money". */
public class ExchangeMoneyParams extends MiAuthParams {
  /**
   * Null until setCoins runs.
   */
  @GetParam
  private Integer coins;

  @GetParam
  private Integer money;

  @Override
  public String getRequestMethod() {
    return "exchange_money";
  }

  public void setCoins(int coins) {
    this.coins = coins;
  }

  public void setMoney(int money) {
    this.money = money;
  }
}
