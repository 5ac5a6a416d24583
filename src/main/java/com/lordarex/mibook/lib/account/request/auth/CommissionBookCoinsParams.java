/*
 * Params for turning commission into book coins under commission_book_coins: how many book coins,
 * and the money they cost, each set through an int setter.
 */
package com.lordarex.mibook.lib.account.request.auth;

import com.lordarex.libcomm.http.requests.annotations.GetParam;
import com.lordarex.mibook.lib.account.request.MiAuthParams;

/** Params of the account request "commission_book_coins". */
public class CommissionBookCoinsParams extends MiAuthParams {
  /**
   * Boxed fields stay null until their setters run, although the setters take primitive ints.
   */
  @GetParam
  private Integer bookCoins;

  @GetParam
  private Integer money;

  @Override
  public String getRequestMethod() {
    return "commission_book_coins";
  }

  public void setBookCoins(int bookCoins) {
    this.bookCoins = bookCoins;
  }

  public void setMoney(int money) {
    this.money = money;
  }
}
