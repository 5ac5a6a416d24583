/*
 * Read-only result of ExchangeMoneyTask, holding the coins and money of one exchange.
 */
package com.lordarex.mibook.lib.account.response;

/** A coins-to-money exchange done: the coins spent and the money (cents) gained. */
public class ExchangeMoney {
  private int coins;
  private int money;

  public int getCoins() {
    return coins;
  }

  public int getMoney() {
    return money;
  }
}
