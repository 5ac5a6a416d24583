/*
 * Read-only pair of book coins and their price, one entry of WithdrawLimitation's bookCoinsList.
 */
package com.lordarex.mibook.lib.account.response;

/** A book-coin option: so many coins for so much money (cents). */
public class TYWithdrawBookCoins {
  private int bookCoins;
  private int money;

  public int getBookCoins() {
    return bookCoins;
  }

  public int getMoney() {
    return money;
  }
}
